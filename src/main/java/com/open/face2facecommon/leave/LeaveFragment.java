/*
 * Fragment shell for the leave list: it inflates fragment_leave_list, is paired with
 * LeavePresenter, and adds no behaviour of its own beyond the base fragment.
 */
package com.open.face2facecommon.leave;

import android.os.Bundle;

import com.renlarel.base.BaseFragment;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.R;

/**
 * 请假
 */
@RequiresPresenter(LeavePresenter.class)
public class LeaveFragment extends BaseFragment<LeavePresenter> {

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_leave_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

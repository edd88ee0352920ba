package com.open.face2facestudent.business.baseandcommon;

import android.app.Activity;
import android.content.Context;

import com.renlarel.presenter.Presenter;

/**
 * The student app's base fragment: the library base plus the host activity and the reload hook
 * that MainActivity calls on each tab when the class changes.
 */
public abstract class BaseFragment<P extends Presenter> extends com.renlarel.base.BaseFragment<P> {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /** Reloads the fragment's data; each tab overrides it. */
    public void loadData() {
    }
}

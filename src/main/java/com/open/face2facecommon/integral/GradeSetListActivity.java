/*
 * Shows a list of grade adjustments, each with a reason, a creation time and a signed amount.
 * onCreate looks up the views, sets up the list adapter over mList, then registers a
 * pull-to-refresh callback and starts the first load through GradeSetPresenter. The presenter
 * later calls updateList with the result, which replaces the adapter data and shows or hides the
 * empty-state view. userId is the only request parameter, and it is the same for the first load
 * and every refresh.
 */
package com.open.face2facecommon.integral;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.GradeSetBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The presenter is created by the base activity from this annotation, which lets getPresenter()
 * return a GradeSetPresenter.
 */
@RequiresPresenter(GradeSetPresenter.class)
public class GradeSetListActivity extends BaseActivity<GradeSetPresenter> {

    private RecyclerView rlIntegrals;
    private List<GradeSetBean> mList = new ArrayList<>();
    private OnionRecycleAdapter onionRecycleAdapter;
    /**
     * Null in the student app, so the request then carries no userId field.
     */
    private String userId;
    private LinearLayout noDataView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_set_list);
        // Only non-student apps read the user whose adjustments are shown from the "userId" intent
        // extra.
        if (!BaseApplication.getInstance().getAppSettingOption().isStudentApp()) {
            userId = getIntent().getStringExtra("userId");
        }
        // initView has to run first because initList and updateList use rlIntegrals and
        // noDataView.
        initView();
        initTitleText("成绩调整");
        initList();
        initPtrFrameLayout();
    }

    private void initView() {
        rlIntegrals = (RecyclerView) findViewById(R.id.rl_integrals);
        noDataView = (LinearLayout) findViewById(R.id.no_data_view);
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlIntegrals.setLayoutManager(linearLayoutManager);
        rlIntegrals.setHasFixedSize(true);
        rlIntegrals.setItemAnimator(new DefaultItemAnimator());
        rlIntegrals.addItemDecoration(new RecyclerViewDecoration());

        onionRecycleAdapter = new OnionRecycleAdapter<GradeSetBean>(R.layout.item_grade_set_list
                , mList) {
            @Override
            protected void convert(BaseViewHolder holder, GradeSetBean gradeSetBean) {
                super.convert(holder, gradeSetBean);
                holder.setText(R.id.tv_name, gradeSetBean.getOperateReason());
                holder.setText(R.id.tv_time, gradeSetBean.getCreateDate());
                TextView tvCheat = (TextView) holder.getView(R.id.tv_cheat);
                // operateType 1 shows an orange "+grade". Any other value shows a grey-blue
                // "-grade", so a grade of 5 with type 2 reads "-5".
                if (gradeSetBean.getOperateType() == 1) {
                    tvCheat.setTextColor(Color.parseColor("#FD7E23"));
                    tvCheat.setText("+" + gradeSetBean.getGrade());
                } else {
                    tvCheat.setTextColor(Color.parseColor("#51607C"));
                    tvCheat.setText("-" + gradeSetBean.getGrade());
                }

            }
        };


        rlIntegrals.setAdapter(onionRecycleAdapter);
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }


    private void initPtrFrameLayout() {
        // A pull-to-refresh calls the presenter again with the same userId and reloads the whole
        // list.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getGrideList(userId);
            }
        });
        // The loading view is shown before the first request only; refreshes rely on the
        // pull-to-refresh indicator instead.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getGrideList(userId);
    }

    public void updateList(List<GradeSetBean> list) {
        // Ends the refresh indicator whether the data came from a pull-to-refresh or from the
        // first load.
        mPtrFrame.refreshComplete();
        onionRecycleAdapter.setAllNewData(list);
        // The count is read after the new data is set, so an empty result shows noDataView and
        // hides nothing else.
        if (onionRecycleAdapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }


}

/*
 * Shows the current user's points grouped by reason in a list, and tapping a group opens a detail
 * screen for that reason. onCreate binds views, sets up the title bar, builds the list and then
 * wires pull-to-refresh and the first load. The first load and every pull both go through the
 * presenter's getIntegralGroupInfo, whose success callback comes back here through updateList.
 * updateList replaces all rows, ends the refresh indicator and switches between the list and the
 * empty view.
 */
package com.open.face2facestudent.business.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.factory.integral.IntegralGroupBean;
import com.open.face2facecommon.factory.integral.IntegralGroupInfo;
import com.open.face2facecommon.integral.IntegralDetailActivity;
import com.open.face2facecommon.integral.IntegralGroupAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import rx.functions.Action1;

@RequiresPresenter(IntegralGroupPresenter.class)
public class IntegralGroupActivity extends BaseActivity<IntegralGroupPresenter> {

    /**
     * Inner list of point groups; it is filled only through integralGroupAdapter.
     */
    private RecyclerView rlIntegrals;
    /**
     * Shown in place of rows when the adapter holds no items after a load.
     */
    private LinearLayout noDataView;
    private IntegralGroupAdapter integralGroupAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_group);
        // Must run before initList, which calls methods on rlIntegrals and would fail while it is
        // still null.
        initView();
        setTitleLeftIcon(R.mipmap.back_arrow, new Action1<View>() {
            @Override
            public void call(View view) {
                finish();
            }
        });
        setTitleCenterTextIcon("积分详情", -1, 0, null);
        setTitleTitleBg(Color.parseColor("#3969D7"));
        initList();
        // Runs after initList so that integralGroupAdapter already exists when the request's
        // result reaches updateList.
        initPtrFrameLayout();
    }

    private void initView() {
        rlIntegrals = findViewById(R.id.rl_integrals);
        noDataView = findViewById(R.id.no_data_view);
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    private void initList() {
        integralGroupAdapter = new IntegralGroupAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlIntegrals.setLayoutManager(layoutManager);
        // Declares that changing the adapter's contents does not change the RecyclerView's own
        // size, so item updates need no full relayout.
        rlIntegrals.setHasFixedSize(true);
        rlIntegrals.setItemAnimator(new DefaultItemAnimator());
        rlIntegrals.addItemDecoration(new RecyclerViewDecoration());
        rlIntegrals.setAdapter(integralGroupAdapter);
        integralGroupAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // i is the clicked adapter position; the row's reason type and name go to the
                // detail screen as "type" and "typeName", together with the user's uid as
                // "identification".
                IntegralGroupBean item = integralGroupAdapter.getItem(i);
                Intent intent = new Intent(IntegralGroupActivity.this, IntegralDetailActivity.class);
                intent.putExtra("type", item.getIntegralReasonType());
                intent.putExtra("typeName", item.getIntegralReasonName());
                intent.putExtra("identification", TApplication.getInstance().getUid());
                startActivity(intent);
            }
        });
    }

    private void initPtrFrameLayout() {
        // A pull re-issues the same request; the String passed to the callback is ignored.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getIntegralGroupInfo();
            }
        });
        // The loading overlay is shown only for this first load, not for later pulls.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getIntegralGroupInfo();
    }

    /**
     * Success path of the presenter's request: the server's reason list replaces the current rows
     * wholesale instead of being appended.
     */
    public void updateList(IntegralGroupInfo info) {
        integralGroupAdapter.setAllNewData(info.getIntegralReasonVoList());
        // Also called after the first load, when no pull was started, to end the refresh state.
        mPtrFrame.refreshComplete();
        // For example, an empty reason list from the server leaves 0 items, so the empty view is
        // shown.
        if (integralGroupAdapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}

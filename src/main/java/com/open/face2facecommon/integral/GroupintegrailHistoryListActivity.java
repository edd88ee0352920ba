/*
 * Shows the history of one group's task completion as a list with sticky section headers. onCreate
 * reads groupId, builds the adapter, shows the loading view and asks the presenter for the list.
 * The response comes back through setIntegralList. That method converts the data with the
 * presenter's handlerActBean, adds a sticky header decoration built for the adapter, and then
 * replaces the adapter's data.
 */
package com.open.face2facecommon.integral;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.integral.IntegralListData;
import com.open.face2facecommon.factory.integral.IntegralListSubData;

import java.util.List;

@RequiresPresenter(GroupintegrailListPresenter.class)
public class GroupintegrailHistoryListActivity extends BaseActivity<GroupintegrailListPresenter> {

    RecyclerView mRecyclerView;
    LinearLayout noDataView;
    TextView tvEmpty;
    private GroupintegrailListAdapter activityAdapter;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_groupintegrail_history_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.contact_list);
        noDataView = (LinearLayout) findViewById(R.id.no_data_view);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // Read before initData because the adapter is constructed with groupId.
        groupId = getIntent().getStringExtra("groupId");
        initData();
        initTitleText("小组历史任务完成情况");
        DialogManager.getInstance().showNetLoadingView(this);
        // The list request is made once, at creation; there is no refresh path here.
        getPresenter().getIntegrailList(groupId,true);
        // Records a statistics event for opening this history screen.
        TongjiUtil.tongJiOnEvent(this, "id_group_assignmentHistroy");
    }

    private void initData() {
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        activityAdapter = new GroupintegrailListAdapter(groupId,this,mRecyclerView, appSettingOption,true);
        mRecyclerView.setAdapter(activityAdapter);
    }

    public void setIntegralList(IntegralListData integrailListData) {
        List<IntegralListSubData> data = getPresenter().handlerActBean(integrailListData, true);
        // The decoration is built from the adapter before the new rows are set on it.
        StickyDecoration decoration = getPresenter().getStickyDecoration(getApplicationContext(), activityAdapter);
        mRecyclerView.addItemDecoration(decoration);
        // Replaces all rows at once with the converted sub-items.
        activityAdapter.setAllNewData(data);
    }

}

/*
 * Lists all subgroups and lets the user pick one target group for the students passed in
 * "params1". If "params2" carries a group, the screen is in move mode: that source group shows a
 * detail label, cannot be picked, and a footer row for ungrouped students offers removal from it.
 * The selection lives in mSelectList, mCurrentGroupItem and deleteMember. The right-hand button
 * reads them to call addUser, moveUser or deletSomeBody on the presenter. The group list arrives
 * when the presenter's getPage calls setViewData.
 */
package com.open.face2facecommon.subgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DensityUtils;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.CommonAdapter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import java.util.ArrayList;
import java.util.List;

@Route("allsubgrouplistactivity")
@RequiresPresenter(AllSubGroupListPresenter.class)
public class AllSubGroupListActivity extends BaseActivity<AllSubGroupListPresenter> implements BaseMethodImp<List<GroupItemBean>> {
    RecyclerView mRecyclerView;
    List<GroupItemBean> mList = new ArrayList<GroupItemBean>();
    CommonAdapter<GroupItemBean> mAdapter;
    /**
     * Runs parallel to the adapter's data: index i is 1 when row i is marked and 0 otherwise.
     * setViewData rebuilds it, and a row tap leaves only the tapped row at 1.
     */
    ArrayList<Integer> mSelectList = new ArrayList<Integer>();
    /**
     * The student id string from "params1", sent unchanged as studentIds in every presenter call.
     */
    String mClazzMember;
    /**
     * The source group from "params2". It is null when students are being added rather than moved,
     * and that null is what selects add mode throughout.
     */
    GroupItemBean mGroupItemBean;
    /**
     * The target group picked by tapping a row. A footer tap sets it back to null.
     */
    GroupItemBean mCurrentGroupItem;
    LinearLayout noDataView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView because initView reads mGroupItemBean to decide whether to add the
        // footer.
        getIntentData();
        setContentView(R.layout.all_sub_group_list_activity);

        initView();
        addEvent();
    }

    @Override
    public void getIntentData() {
        Bundle mBundle = getIntent().getExtras();
        mClazzMember = mBundle.getString("params1");
        mGroupItemBean = (GroupItemBean) mBundle.getSerializable("params2");
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.no_data_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CommonAdapter<GroupItemBean>(mList, R.layout.subgroup_action_list_item) {
            @Override
            protected void convert(BaseViewHolder holder, GroupItemBean item) {
                TextView subgroup_item_name_tv = (TextView) holder.getView(R.id.subgroup_item_name_tv);
                subgroup_item_name_tv.setText(item.name);
                TextView all_number_tv = (TextView) holder.getView(R.id.all_number_tv);
                all_number_tv.setText(item.students.size() + "人");
                TextView detail_tv = (TextView) holder.getView(R.id.detail_tv);
                TextView select_tv = (TextView) holder.getView(R.id.select_tv);
                // Captured at bind time; the click handler uses it to index mSelectList.
                int position = holder.getAdapterPosition();
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row can be picked in add mode, or in move mode when it is not the
                        // source group. Tapping the source group does nothing.
                        if (EmptyUtil.isEmpty(mGroupItemBean) || !item.groupId.equals(mGroupItemBean.groupId)) {
                            select_tv.setVisibility(View.VISIBLE);
                            mCurrentGroupItem = item;
                            int size = mSelectList.size();
                            // Clears every flag so that only the tapped row ends up marked.
                            // Picking a row also leaves footer (delete) mode.
                            for (int i = 0; i < size; i++) {
                                if (mSelectList.get(i) == 1) {
                                    mSelectList.set(i, 0);
                                }
                            }
                            deleteMember = false;
                            mSelectList.set(position, 1);
                            // Rebinds every row, so each row's select_tv is recomputed from
                            // mSelectList by the code below.
                            notifyDataSetChanged();
                        }
                    }
                });
                // Reset on every bind because view holders are reused. A stale check mark would
                // otherwise show on a recycled row.
                select_tv.setVisibility(View.GONE);
                if (EmptyUtil.isEmpty(mGroupItemBean)) {
                    // In add mode the check mark simply follows the row's flag.
                    select_tv.setVisibility((mSelectList.get(position) == 1) ? View.VISIBLE : View.GONE);
                    detail_tv.setVisibility(View.GONE);
                } else {
                    // In move mode the source group shows the detail label and never a check mark,
                    // even though setViewData flags its row 1.
                    if (mGroupItemBean.groupId.equals(item.groupId)) {
                        detail_tv.setVisibility(View.VISIBLE);
                    } else {
                        detail_tv.setVisibility(View.GONE);
                        if (mSelectList.get(position) == 1 && !mGroupItemBean.groupId.equals(item.groupId)) {
                            select_tv.setVisibility(View.VISIBLE);
                            // When another group is marked, the footer's check mark is hidden, so
                            // the footer and a group never both look chosen.
                            if (mAdapter.haveFooterView()) {
                                View footView = mAdapter.getFooterView();
                                footView.findViewById(R.id.select_tv).setVisibility(View.GONE);
                            }

                        }


                    }

                }


            }


        };
        // The footer exists only in move mode. Tapping it clears every row flag and the target
        // group and sets deleteMember, so the right button removes the students instead.
        if (!EmptyUtil.isEmpty(mGroupItemBean)) {
            View footView = LayoutInflater.from(this).inflate(R.layout.subgroup_action_list_item_foot_view, null);
            ((TextView) footView.findViewById(R.id.subgroup_item_name_tv)).setText("未分组学员");
            View select_tv = footView.findViewById(R.id.select_tv);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int size = mSelectList.size();
                    for (int i = 0; i < size; i++) {
                        if (mSelectList.get(i) == 1) {
                            mSelectList.set(i, 0);
                        }
                    }
                    deleteMember = true;
                    mCurrentGroupItem = null;
                    select_tv.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
            });
            mAdapter.addFootView(footView);
            footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 60)));
        }
        mRecyclerView.setAdapter(mAdapter);
        // The cached "grouplist" entry is cleared before fetching. getPage saves the fresh list
        // under the same key.
        PreferencesUtils.getInstance().clearList("grouplist");
        getPresenter().getPage();
    }

    @Override
    public void setViewData(List<GroupItemBean> findedBables) {
        // Builds one flag per group, 1 for the source group. For example, groups g1, g2, g3 with
        // source g2 give 0, 1, 0. An empty or null list shows the no-data view and leaves no
        // flags.
        mSelectList.clear();
        if (EmptyUtil.isEmpty(findedBables)) {
            noDataView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        for (GroupItemBean itemBean : findedBables) {
            if (mGroupItemBean != null && itemBean.groupId != null && itemBean.groupId.equals(mGroupItemBean.groupId)) {
                mSelectList.add(1);
            } else {
                mSelectList.add(0);
            }
        }

        mAdapter.setData(findedBables);
    }
    /**
     * True only when the footer was the last thing tapped; a row tap sets it back to false.
     */
    private boolean deleteMember;
    @Override
    public void addEvent() {
        findViewById(R.id.right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A picked group means add when there is no source group, or move from the source
                // to the target. With no picked group, a footer choice removes the students from
                // the source group; otherwise a toast asks the user to choose a group.
                if (!EmptyUtil.isEmpty(mCurrentGroupItem)) {
                    if (mGroupItemBean == null) {
                        DialogManager.getInstance().showNetLoadingView(AllSubGroupListActivity.this);
                        getPresenter().addUser(mClazzMember, mCurrentGroupItem.groupId);
                    } else {
                        getPresenter().moveUser(mClazzMember, mGroupItemBean.groupId, mCurrentGroupItem.groupId);
                    }

                } else {
                    if (deleteMember) {
                        DialogManager.getInstance().showNetLoadingView(AllSubGroupListActivity.this);
                        getPresenter().deletSomeBody(mClazzMember, mGroupItemBean.groupId);
                    } else {
                        ToastUtils.showShort("请选择转入的组");
                    }


                }

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onEmptyView() {

    }

    /**
     * The group list arrives through setViewData, so this BaseMethodImp callback has nothing to do
     * here.
     */
    @Override
    public void onSucceed(List<GroupItemBean> entity) {

    }

    @Override
    public void onFailed() {

    }
}

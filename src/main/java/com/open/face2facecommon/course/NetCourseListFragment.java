/*
 * Builds and drives an expandable list of online course items. setCourseDataList turns a flat list
 * into top-level entries, which are either folders with their children or standalone leaf items,
 * and the adapter shows them through view holders that report clicks back to this fragment. For
 * students, an item flagged as last viewed starts selected and is remembered, and tapping a leaf
 * moves the single selection to it. Opening an item stores it in currentCourseDetail, then either
 * asks the host to check a URL resource, with checkLinkUrl acting on the result, or goes straight
 * to gotoDetail. The host must be a NetCourseDetailActivity, because several methods cast
 * getActivity() to it.
 */
package com.open.face2facecommon.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseFragment;
import com.renlarel.common.view.expandablerecyclerview.ExpandItemClickListener;
import com.renlarel.common.view.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.NetCourseCViewHolder;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.course.bean.NetCoursePViewHolder;
import com.open.face2facecommon.course.bean.NetCourseParent;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facecommon.utils.LearningTimeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:线上课程列表
 */
public class NetCourseListFragment extends BaseFragment implements ExpandItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private View noDataView;
    private NetCourseAdapter netCourseAdapter;
    /**
     * Parent id that marks a non-folder item as top level. Such items become entries with an empty
     * child list, while other non-folders appear only under a folder whose itemId matches their
     * parentItemId.
     */
    private String rootTag = "00000000-0000-0000-0000-000000000000";
    private boolean isStudent;
    /**
     * The item most recently opened. refreshClickNetCourse, checkLinkUrl and gotoDetail all act on
     * it, so forwardCourseDetailAct sets it before anything else.
     */
    public NetCourseDetailItem currentCourseDetail;
    private BaseApplication.AppSettingOption settingOption;
    private String netCourseId;

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_netcourse_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Student mode decides whether selection and the last-viewed marker apply. Without
        // settings, isStudent stays false and gotoDetail later returns without doing anything.
        settingOption = BaseApplication.getInstance().getAppSettingOption();
        if (settingOption != null) {
            isStudent = settingOption.isStudentApp();
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.no_data_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty and is filled only by setCourseDataList, which checks it for
        // null, so data passed before this point is not applied.
        netCourseAdapter = new NetCourseAdapter(getContext(), new ArrayList<NetCourseParent>());
        recyclerView.setAdapter(netCourseAdapter);
    }


    public void setNetCourseId(String netCourseId) {
        this.netCourseId = netCourseId;
    }

    /**
     * @param value-是扁平数据，而不是树结构
     */
    public void setCourseDataList(List<NetCourseDetailItem> value) {
        // Folders (directory == 1) are matched to their children by scanning the whole list once
        // per folder, so input order is kept and the cost grows with the square of the list size.
        // Example: [F(id a, folder), L1(parent a), L2(parent a), L3(parent rootTag)] gives two
        // entries: F with children L1 and L2, each given childSize 2, and L3 with an empty child
        // list.
        List<NetCourseParent> parentList = new ArrayList<>();
        if (value != null && !value.isEmpty()) {
            if (noDataView != null) {
                //有数据
                noDataView.setVisibility(View.GONE);
            }
            for (NetCourseDetailItem parent : value) {
                if (parent.getDirectory() == 1) {
                    //是目录
                    NetCourseParent netCourseParent = new NetCourseParent();
                    netCourseParent.setParentData(parent);
                    parentList.add(netCourseParent);
                    for (NetCourseDetailItem childBean : value) {
                        if (parent.getItemId().equals(childBean.getParentItemId())) {
                            //把所有的子目录添加到节点中
                            if (netCourseParent.getChildList() == null) {
                                netCourseParent.setChildListData(new ArrayList<NetCourseDetailItem>());
                            }
                            setSelectCache(childBean);
                            netCourseParent.getChildList().add(childBean);
                        }
                    }
                    //保存父类的子类个数
                    if (netCourseParent.getChildList() != null) {
                        for (NetCourseDetailItem recipeSimpleBean : netCourseParent.getChildList()) {
                            recipeSimpleBean.setChildSize(netCourseParent.getChildList().size());
                        }
                    }
                } else {
                    if (rootTag.equals(parent.getParentItemId())) {
                        NetCourseParent netCourseParent = new NetCourseParent();
                        setSelectCache(parent);
                        //空的子目录
                        netCourseParent.setChildListData(new ArrayList<NetCourseDetailItem>());
                        netCourseParent.setParentData(parent);
                        parentList.add(netCourseParent);
                    }
                }
            }
            if (netCourseAdapter != null) {
                netCourseAdapter.setParentList(parentList, true);
            }

            // setSelectCache set this during the loop above when an item is flagged as last
            // viewed, and the host then shows a preview of it.
            if (chCheDetailItem != null) {
                //默认显示预览图片
                ((NetCourseDetailActivity) getActivity()).showPreRecord(chCheDetailItem);
            }
        } else {
            // On null or empty input only the empty view is shown, and the adapter keeps the list
            // it already had.
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /*****
     * 上次查看的选中条目
     */
    private NetCourseDetailItem chCheDetailItem;

    @Override
    public void onClick(View v) {
        // Opens the remembered last-viewed item, if there is one, through the same path as a tap.
        if (chCheDetailItem != null) {
            forwardCourseDetailAct(chCheDetailItem);
        }
    }

    /***
     * 更新当前学习记录
     * 刷新条目状态
     */
    public void refreshClickNetCourse() {
        // Syncs the open item with the status LearningTimeManager holds, but only when both have
        // the same resourceId. For VIDEO, finished only moves from 0 to 1 and the break point is
        // copied. Any other type is marked finished outright.
        if (currentCourseDetail != null) {
            NetCourseDetailItem itemCurrentCourse = LearningTimeManager.getInstance().getCurrentNetCourseStatus();
            if (itemCurrentCourse != null && itemCurrentCourse.getResourceId() != null
                    && TextUtils.equals(itemCurrentCourse.getResourceId(), currentCourseDetail.getResourceId())) {
                if ("VIDEO".equals(currentCourseDetail.getResourceType())) {
                    //刷新视频记录
                    if (currentCourseDetail.getFinished() == 0 && itemCurrentCourse.getFinished() == 1) {
                        currentCourseDetail.setFinished(1);
                    }
                    currentCourseDetail.setBreakPoint(itemCurrentCourse.getBreakPoint());
                } else {
                    //非视频直接标记为已完成
                    currentCourseDetail.setFinished(1);
                }
                netCourseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only in student mode, an item with lastTimeView == 1 is marked selected and remembered. If
     * several items are flagged, the one the loop reaches last wins: children are reached when
     * their folder is, and top-level leaves at their own position.
     */
    private void setSelectCache(NetCourseDetailItem item) {
        //当前选中的条目
        if (isStudent && item.getLastTimeView() == 1) {
            item.setSelect(true);
            chCheDetailItem = item;
        }
    }


    /*****
     * 父类点击
     */
    @Override
    public void onParentItemClickListener(int parentPosition) {
        CommonUtils.systemOut("父类点击:" + parentPosition);
        List<NetCourseParent> list = netCourseAdapter.getParentList();
        if (parentPosition < list.size()) {
            // Folders are ignored here, so only top-level leaf items open. For students, choosing
            // a new item first clears every selection, which leaves exactly one selected, and the
            // choice is stored only when both ids are non-empty.
            NetCourseDetailItem bean = list.get(parentPosition).getParentData();
            if (bean != null && bean.getDirectory() != 1) {
                //非文件夹
                if (isStudent && !bean.isSelect()) {
                    //缓存选中的
                    cleanDataSelect(list);
                    bean.setSelect(true);
                    netCourseAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(netCourseId) && !TextUtils.isEmpty(bean.getResourceId())) {
                        saveInputInCache("" + bean.getResourceId(), netCourseId);
                    }
                }
                forwardCourseDetailAct(bean);
            }
        }
    }

    /****
     * 子类点击
     */
    @Override
    public void onChildItemClickListener(int parentPosition, int childPosition) {
        CommonUtils.systemOut("子类点击parentPosition:" + parentPosition + "，childPosition=" + childPosition);
        // Same selection flow as a parent click. Both positions are bounds-checked, and an
        // out-of-range click does nothing.
        List<NetCourseParent> allList = netCourseAdapter.getParentList();
        if (parentPosition >= 0 && parentPosition < allList.size()) {
            List<NetCourseDetailItem> cList = allList.get(parentPosition).getChildList();
            if (cList != null && childPosition < cList.size()) {
                NetCourseDetailItem bean = cList.get(childPosition);
                if (isStudent && !bean.isSelect()) {
                    //缓存选中的
                    cleanDataSelect(allList);
                    bean.setSelect(true);
                    netCourseAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(netCourseId) && !TextUtils.isEmpty(bean.getResourceId())) {
                        saveInputInCache(bean.getResourceId(), netCourseId);
                    }
                }
                forwardCourseDetailAct(bean);
            }
        }
    }

    /**
     * The preview is hidden in both cases. URL resources are sent to the host to be checked first,
     * and every other type opens directly.
     */
    private void forwardCourseDetailAct(NetCourseDetailItem detailItem) {
        currentCourseDetail = detailItem;
        ((NetCourseDetailActivity) getActivity()).hidePreRecord();
        if ("URL".equals(detailItem.getResourceType())) {
            ((NetCourseDetailActivity) getActivity()).requestCheckurl(detailItem.getResourceUrl());
        } else {
            gotoDetail();
        }
    }

    /***
     * 判断url是否异常
     */
    public void checkLinkUrl(String error) {
        // Error "1" opens NetCourseNoSupportActivity, passing the report flag, course id and
        // resource id under the keys that activity reads. Any other value continues as a normal
        // open. Both branches copy the course id and report status onto the item and flag the host
        // for refresh.
        if (currentCourseDetail != null) {
            if ("1".equals(error)) {
                Intent intent = new Intent(getContext(), NetCourseNoSupportActivity.class);
                NetCourseDetailActivity netCourseDetailActivity = (NetCourseDetailActivity) getActivity();
                currentCourseDetail.setNetCourseId(netCourseDetailActivity.getNetCourseId());
                currentCourseDetail.setReportStatus(netCourseDetailActivity.getReportStatus());
                netCourseDetailActivity.setNeedRefresh(true);
                intent.putExtra("report", netCourseDetailActivity.getReportStatus());
                intent.putExtra("netCourseId", netCourseDetailActivity.getNetCourseId());
                intent.putExtra("resourceId", currentCourseDetail.getResourceId());
                startActivity(intent);
            } else {
                gotoDetail();
            }
        }
    }

    private void gotoDetail() {
        // With no settings or no open item there is nothing to hand off. Otherwise the item gets
        // the host's course id and report status, the host is flagged for refresh, and
        // settingOption.onViewClick receives the item.
        if (settingOption == null || currentCourseDetail == null) {
            return;
        }
        NetCourseDetailActivity netCourseDetailActivity = (NetCourseDetailActivity) getActivity();
        currentCourseDetail.setNetCourseId(netCourseDetailActivity.getNetCourseId());
        currentCourseDetail.setReportStatus(netCourseDetailActivity.getReportStatus());
        netCourseDetailActivity.setNeedRefresh(true);
        settingOption.onViewClick(getActivity(), null, currentCourseDetail);
    }

    /**
     * Has one parent and one child view type. isParentViewType tells them apart by comparing with
     * PARENT_NORMAL, so the two constants must differ. Each view holder gets the fragment as its
     * click listener.
     */
    private class NetCourseAdapter extends ExpandableRecyclerAdapter<NetCourseParent, NetCourseDetailItem, NetCoursePViewHolder, NetCourseCViewHolder> {

        private static final int PARENT_NORMAL = 1;
        private static final int CHILD_NORMAL = 3;
        private LayoutInflater mInflater;
        private List<NetCourseParent> mRecipeList;

        public NetCourseAdapter(Context context, List<NetCourseParent> parentList) {
            super(parentList);
            mRecipeList = parentList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public NetCoursePViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
            View v = mInflater.inflate(R.layout.item_netcourse_parent_layout, parentViewGroup, false);
            return new NetCoursePViewHolder(v, NetCourseListFragment.this);
        }

        @Override
        public NetCourseCViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
            View v = mInflater.inflate(R.layout.item_netcourse_child_layout, childViewGroup, false);
            return new NetCourseCViewHolder(v, NetCourseListFragment.this);
        }

        @Override
        public void onBindParentViewHolder(NetCoursePViewHolder parentViewHolder, int position, NetCourseParent parent) {
            parentViewHolder.bind(parent, isStudent);
        }

        @Override
        public void onBindChildViewHolder(NetCourseCViewHolder childViewHolder, int parentPosition, int childPosition, NetCourseDetailItem child) {
            childViewHolder.bind(parentPosition, childPosition, child, isStudent);
        }

        public List<NetCourseParent> getDataList() {
            if (mRecipeList == null) {
                mRecipeList = new ArrayList<>();
            }
            return mRecipeList;
        }

        @Override
        public int getChildViewType(int parentPosition, int childPosition) {
            return CHILD_NORMAL;
        }

        @Override
        public int getParentViewType(int position) {
            return PARENT_NORMAL;
        }

        @Override
        public boolean isParentViewType(int viewType) {
            return viewType == PARENT_NORMAL;
        }
    }

    /***
     * 删除缓存
     */
    public void deleteCache(String key) {
        // The key is prefixed with the runtime class name and hashed with MD5 before deletion, so
        // a subclass works on its own entries.
        key = this.getClass().getName() + key;
        DBManager.deleteCache(StrUtils.string2md5(key));
    }

    /****
     * 设置选中的值
     */
    protected void saveInputInCache(String id, String parentId) {

    }

    //清除当前选中状态
    private void cleanDataSelect(List<NetCourseParent> lists) {
        // Clears the selection on every top-level leaf and every child. Folders are skipped
        // because neither setSelectCache nor the click handlers ever select one.
        if (lists == null) {
            return;
        }
        for (NetCourseParent parentItem : lists) {
            NetCourseDetailItem bean = parentItem.getParentData();
            if (bean != null && bean.getDirectory() != 1) {
                bean.setSelect(false);
            }
            List<NetCourseDetailItem> childBeanList = parentItem.getChildList();
            if (childBeanList != null) {
                for (NetCourseDetailItem childItem : childBeanList) {
                    childItem.setSelect(false);
                }
            }
        }
    }

}

/*
 * Describes one row of a multi-type list: getItemType returns beanType, which a caller sets to one
 * of the TYPE_ constants, and activityBean holds the EvaluationTaskListBean the row shows.
 * Alongside these sit per-row view state (expanded and load flags, a stored view height and a
 * more-open flag), the row's index and size within its group, a nested list of further rows of
 * this same class, and an adapter instance kept on the row. Every member is a plain field with no
 * logic beyond getItemType.
 */
package com.open.face2facecommon.factory.integral;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;
import com.open.face2facecommon.integral.GroupintegrailListAdapter;

import java.util.List;

public class IntegralListSubData implements MultiItemEntity {

    /**
     * Item-type codes 1 to 11; getItemType returns beanType unchanged, so a row whose type was
     * never set reports 0, which matches none of them.
     */
    public static final int TYPE_SING = 1;
    public static final int TYPE_RES = 2;
    public static final int TYPE_VOTE = 3;
    public static final int TYPE_QA = 4;
    public static final int TYPE_WORK = 5;
    public static final int TYPE_COM = 6;
    public static final int TYPE_THINK = 7;
    public static final int TYPE_RE_HOME = 8;
    public static final int TYPE_LOG = 9;
    public static final int TYPE_NET = 10;
    public static final int TYPE_EXAM = 11;

    private int beanType;
    private int isLeader;

    /**
     * Each row can carry its own adapter instance; nothing here creates, reuses or clears it, so
     * the row keeps referencing it until replaced.
     */
    private GroupintegrailListAdapter.GroupUserAdapter groupUserAdapter;
    private boolean moreOpen;//more open
    /**
     * Size and index are set separately from activityFirst and activityLast, and nothing derives
     * one from the other, so whoever fills a row must keep them consistent; for example, index 0
     * in a group of size 3 goes with activityFirst true and activityLast false.
     */
    private int activityGroupSize;//group 总个数
    private int activityGroupIndex;//group 中的位置
    private boolean activityFirst;
    private boolean activityLast;

    private boolean expanded;
    private boolean expendedLoad;
    /**
     * A stored height kept with the row so it can be read back later; nothing here measures or
     * recomputes it.
     */
    private int expandableViewHeight;
    /**
     * more
     */
    private List<IntegralListSubData> moreListBean;
    private IntegralListData.EvaluationTaskListBean activityBean;
    /**
     * groupLimit is only read and written through its accessors here; nothing in this class
     * applies it.
     */
    private int groupLimit;

    /**
     * Returns beanType, so getItemType and getBeanType always report the same value.
     */
    @Override
    public int getItemType() {
        return beanType;
    }

    public int getActivityType() {
        return activityType;
    }

    /**
     * activityType is separate from beanType; changing one does not change the row's item type.
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * 文档类型
     */
    private int activityType;

    public IntegralListData.EvaluationTaskListBean getActivityBean() {
        return activityBean;
    }

    public void setActivityBean(IntegralListData.EvaluationTaskListBean activityBean) {
        this.activityBean = activityBean;
    }

    public boolean isActivityFirst() {
        return activityFirst;
    }

    public void setActivityFirst(boolean activityFirst) {
        this.activityFirst = activityFirst;
    }

    public boolean isActivityLast() {
        return activityLast;
    }

    public void setActivityLast(boolean activityLast) {
        this.activityLast = activityLast;
    }

    public List<IntegralListSubData> getMoreListBean() {
        return moreListBean;
    }

    public void setMoreListBean(List<IntegralListSubData> moreListBean) {
        this.moreListBean = moreListBean;
    }

    public boolean isMoreOpen() {
        return moreOpen;
    }

    public void setMoreOpen(boolean moreOpen) {
        this.moreOpen = moreOpen;
    }

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public int getActivityGroupSize() {
        return activityGroupSize;
    }

    public void setActivityGroupSize(int activityGroupSize) {
        this.activityGroupSize = activityGroupSize;
    }

    public int getActivityGroupIndex() {
        return activityGroupIndex;
    }

    public void setActivityGroupIndex(int activityGroupIndex) {
        this.activityGroupIndex = activityGroupIndex;
    }


    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public GroupintegrailListAdapter.GroupUserAdapter getGroupUserAdapter() {
        return groupUserAdapter;
    }

    public void setGroupUserAdapter(GroupintegrailListAdapter.GroupUserAdapter groupUserAdapter) {
        this.groupUserAdapter = groupUserAdapter;
    }

    public boolean isExpendedLoad() {
        return expendedLoad;
    }

    public void setExpendedLoad(boolean expendedLoad) {
        this.expendedLoad = expendedLoad;
    }


    public int getGroupLimit() {
        return groupLimit;
    }

    public void setGroupLimit(int groupLimit) {
        this.groupLimit = groupLimit;
    }

    public int getExpandableViewHeight() {
        return expandableViewHeight;
    }

    public void setExpandableViewHeight(int expandableViewHeight) {
        this.expandableViewHeight = expandableViewHeight;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }
}

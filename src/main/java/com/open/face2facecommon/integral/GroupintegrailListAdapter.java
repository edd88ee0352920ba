/*
 * Renders a group's activity list from a flat list of IntegralListSubData rows, using four view
 * types registered by numeric key: activity rows (0), a "more"/collapse toggle row (131), a header
 * (132) and an empty-data view (133, which convert leaves unbound). The constructor installs its
 * own LinearLayoutManager on the given RecyclerView. The toggle row uses that manager to save the
 * scroll position when it expands and restore it when it collapses. Expanding splices the toggle
 * item's hidden sub-rows into getData() at the toggle's index, and collapsing removes them; both
 * reset lazy-load flags through setViewStatus and then refresh the whole list. Activity rows show
 * unfinished users as three tags plus a nested GroupUserAdapter grid, and a remind button that
 * reports to GroupAdapterListener; sendRmindFinish later updates the button recorded in
 * currentSendText and currentSendBean.
 */
package com.open.face2facecommon.integral;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.ExpandableLayoutBaseRecycleView;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.integral.IntegralListData;
import com.open.face2facecommon.factory.integral.IntegralListSubData;

import java.util.List;

public class GroupintegrailListAdapter extends BaseMultiItemQuickAdapter<IntegralListSubData> {

    /**
     * Receives remind-button clicks. It may stay unset, and then a click still runs its checks but
     * sends nothing.
     */
    private GroupAdapterListener groupAdapterListener;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Pixel offset passed to scrollToPositionWithOffset on collapse. It is set only when a toggle
     * expands.
     */
    private int offset;
    /**
     * Selects the sign-in title format: history rows prefix the sign date, current rows do not.
     */
    private boolean isHistory;
    /**
     * First completely visible position, recorded just before an expand and scrolled back to on
     * collapse. RecyclerView returns NO_POSITION here when no row is fully visible.
     */
    private int prePosition;
    /**
     * Read in the header to hide the history link in the student app, and in the remind click to
     * stop users reminding themselves.
     */
    private BaseApplication.AppSettingOption settingOption;
    /**
     * Passed to the history screen. When it is empty, the header hides the link that opens that
     * screen.
     */
    private String groupId;

    /**
     * Starts with no data (super(null)) and assigns the inherited mContext. It replaces any layout
     * manager the RecyclerView already had, because the toggle logic queries and scrolls through
     * this exact instance.
     */
    public GroupintegrailListAdapter(String groupId, Context mContext, RecyclerView recyclerView, BaseApplication.AppSettingOption settingOption, boolean isHistory) {
        super(null);
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.settingOption = settingOption;
        this.groupId = groupId;
        this.isHistory = isHistory;
        // These keys must match the type each IntegralListSubData reports, or a row falls to
        // convert's default branch and stays unbound.
        addItemType(0, R.layout.layout_integrali_item);
        addItemType(131, R.layout.layout_integrali_more_item);
        addItemType(132, R.layout.head_groupintegrail_status);
        addItemType(133, R.layout.group_nodata_view);
        // Kept in a field so the toggle click can call findFirstCompletelyVisibleItemPosition and
        // scrollToPositionWithOffset.
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    /**
     * Optional. With no listener set, remind clicks stop after the local checks.
     */
    public void setOnGroupListener(GroupAdapterListener l) {
        groupAdapterListener = l;
    }


    @Override
    public void setAllNewData(List<IntegralListSubData> data) {
        super.setAllNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralListSubData item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 131:
                TextView lookMoreText = helper.getView(R.id.lookMoreText);
                ImageView lookMoreIcon = helper.getView(R.id.lookMoreIcon);
                // Label and icon follow the item's own moreOpen flag, so a recycled toggle view
                // shows the state of the item now bound to it.
                if (item.isMoreOpen()) {
                    lookMoreText.setText("收起");
                    lookMoreIcon.setImageResource(R.drawable.icon_group_more_retract);
                } else {
                    lookMoreText.setText("查看更多");
                    lookMoreIcon.setImageResource(R.drawable.icon_group_more_look);
                }
                // The listener is reassigned on every bind, so it always captures the current item
                // and holder. The position is read at click time through getAdapterPosition, not
                // at bind time.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isMoreOpen()) {
                            // While open, the sub-rows sit between the activity row and this
                            // toggle. Example: the toggle was at index 6, three sub-rows were
                            // inserted there, so the toggle is now at 9, and 9 - 3 - 1 = 5 gives
                            // the row that was marked open on expand.
                            int position = helper.getAdapterPosition() - item.getMoreListBean().size() - 1;
                            // The range check skips the flag reset when the computed index falls
                            // outside the data, for example NO_POSITION (-1) from a holder that is
                            // no longer bound.
                            if (position < getData().size() && position >= 0) {
                                IntegralListSubData subData = getData().get(position);
                                if (subData != null) {
                                    subData.setMoreOpen(false);
                                }
                            }
                            List<IntegralListSubData> collapseChildPosition = getData();
                            // Removes every entry of getData() that matches an element of this
                            // item's sub-row list. The toggle row itself stays.
                            collapseChildPosition.removeAll(item.getMoreListBean());
                            item.setMoreOpen(false);
                            // Resets expendedLoad on rows that are not expanded before the full
                            // redraw. Expanded rows keep their flag.
                            setViewStatus(getData());
                            notifyDataSetChanged();
                            // Returns the list to the first fully visible row recorded at expand
                            // time, so the user is not left scrolled deep into the shrunken list.
                            linearLayoutManager.scrollToPositionWithOffset(prePosition, offset);
                        } else {
                            int position = helper.getAdapterPosition();
                            // Must run before the data changes, because afterwards positions shift
                            // by the number of inserted rows.
                            prePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            // The row just above the toggle is marked open. With moreOpen true,
                            // the activity branch no longer treats it as the cut-off row that
                            // hides its separators.
                            int last = position - 1;
                            if (last < getData().size() && last >= 0) {
                                IntegralListSubData subData = getData().get(last);
                                if (subData != null) {
                                    subData.setMoreOpen(true);
                                }
                            }
                            // Fixed offset later used when restoring the scroll on collapse.
                            offset = 50;
                            // Inserting at the toggle's own index places the sub-rows directly
                            // after the row above it and pushes the toggle down behind them.
                            getData().addAll(position, item.getMoreListBean());
                            item.setMoreOpen(true);
                            setViewStatus(getData());
                            // A full refresh rebinds every row, so separator visibility and toggle
                            // labels are recomputed for the new order.
                            notifyDataSetChanged();
                        }

                    }
                });
                break;
            case 132:
                TextView titleHistory = helper.getView(R.id.title_history);
                // This branch only ever hides the link: it is hidden in the student app or when
                // there is no groupId, and otherwise keeps the layout's visibility.
                if (settingOption.isStudentApp() || TextUtils.isEmpty(groupId)) {
                    titleHistory.setVisibility(View.GONE);
                }
                titleHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the history list for the same group, passing groupId under the
                        // "groupId" extra key.
                        Intent intent = new Intent(mContext, GroupintegrailHistoryListActivity.class);
                        intent.putExtra("groupId", groupId);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Activity row: separators first, then title, subtitle and status per activity type,
            // then unfinished-user tags, end time and the remind button.
            case 0:
                ImageView imgIcon = helper.getView(R.id.integarlItemIcon);
                TextView tvTitle = helper.getView(R.id.integarlItemTitle);
                TextView tvSubTitle = helper.getView(R.id.integarlItemSubTitle);
                TextView tvStatus = helper.getView(R.id.integarlItemStatus);

                View statusView = helper.getView(R.id.integarlItemTagLayout);
                TextView tagTwoTitle = helper.getView(R.id.integarlItemTag1);
                TextView tagThreeTitle = helper.getView(R.id.integarlItemTag2);
                TextView tagfourTitle = helper.getView(R.id.integarlItemTag3);
                View moreLayout = helper.getView(R.id.integarlItemMore);
                TextView tvMore = helper.getView(R.id.integarlItemMoreName);
                ImageView imgMore = helper.getView(R.id.integarlItemMoreIcon);
                ExpandableLayoutBaseRecycleView layout = helper.getView(R.id.integarlItemExpandableLayout);
                RecyclerView tagRecyclerview = helper.getView(R.id.integarlItemRecyclerView);
                TextView tvExpandlineTime = helper.getView(R.id.integarlItemDate);
                TextView tvExpandlineHint = helper.getView(R.id.integarlItemHint);
                View itemTopLine = helper.getView(R.id.integarlItemLine);
                View itemBottomView = helper.getView(R.id.integarlItemBottom);
                // activityBean is dereferenced straight away, so it must be present.
                // unFinishUserList may be null, and every check below treats null the same as
                // empty.
                IntegralListData.EvaluationTaskListBean activityBean = item.getActivityBean();
                List<IntegralListData.EvaluationTaskListBean.UnFinishUserListBean> unFinishUserList = activityBean.getUnFinishUserList();
                // Separator rules. Example for a row that is not last: with a group size of 7, a
                // limit of 5 and the group collapsed, the row at group index 4 hides both views. A
                // row with a following bean hides both, and otherwise only the top line shows.
                if (!item.isActivityLast()) {//不是最后一个
                    if (!item.isMoreOpen() && (item.getActivityGroupSize() > item.getGroupLimit() && item.getActivityGroupIndex() == 4)) {
                        itemBottomView.setVisibility(View.GONE);
                        itemTopLine.setVisibility(View.GONE);
                    } else {
                        if (activityBean.getNext() != null) {
                            itemBottomView.setVisibility(View.GONE);
                            itemTopLine.setVisibility(View.GONE);
                        } else {
                            itemBottomView.setVisibility(View.GONE);
                            itemTopLine.setVisibility(View.VISIBLE);
                        }
                    }
                } else {//活动最后一个
                    // The last row of an oversized group shows neither view. The last row of a
                    // group within the limit shows the bottom view instead of the line.
                    if (item.getActivityGroupSize() > item.getGroupLimit()) {
                        itemTopLine.setVisibility(View.GONE);
                        itemBottomView.setVisibility(View.GONE);
                    } else {
                        itemBottomView.setVisibility(View.VISIBLE);
                        itemTopLine.setVisibility(View.GONE);
                    }
                }
                // Picks title, subtitle and status text from the activity type. The status text
                // depends only on whether any unfinished users remain. Numbered titles use the
                // zero-based group index plus one.
                switch (item.getActivityType()) {
                    case 1:
                        imgIcon.setVisibility(View.VISIBLE);
                        tvTitle.setVisibility(View.VISIBLE);

                        // History sign rows add the sign date before the begin–end time range.
                        // Current rows show only the time range.
                        if (isHistory) {
                            tvTitle.setText("签到时间 " + activityBean.getSignDate() + " " + activityBean.getBeginTime() + "-" + activityBean.getEndTime());
                        } else {
                            tvTitle.setText("当前签到时间 " + activityBean.getBeginTime() + "-" + activityBean.getEndTime());
                        }
                        tvSubTitle.setVisibility(View.GONE);

                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未签到");
                        } else {
                            tvStatus.setText("全部签到");
                        }
                        break;
                    case 2:
                        imgIcon.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.GONE);
                        tvSubTitle.setVisibility(View.GONE);
                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未完成");
                        } else {
                            tvStatus.setText("全员完成");
                        }
                        break;
                    case 3:
                        imgIcon.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        // Example: group index 2 with activity title "Quiz" renders "3.Quiz",
                        // followed by the course name on the subtitle.
                        tvTitle.setText((item.getActivityGroupIndex() + 1) + "." + activityBean.getActivityTitle());

                        tvSubTitle.setVisibility(View.VISIBLE);
                        tvSubTitle.setText("课程:" + activityBean.getCourseName());

                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未提交");
                        } else {
                            tvStatus.setText("全员完成");
                        }
                        break;
                    case 4:
                    // Types 4 and 11 share exactly the binding used for type 3.
                    case 11:
                        imgIcon.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText((item.getActivityGroupIndex() + 1) + "." + activityBean.getActivityTitle());

                        tvSubTitle.setVisibility(View.VISIBLE);
                        tvSubTitle.setText("课程:" + activityBean.getCourseName());

                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未提交");
                        } else {
                            tvStatus.setText("全员完成");
                        }
                        break;
                    case 5:
                        imgIcon.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText((item.getActivityGroupIndex() + 1) + "." + activityBean.getActivityTitle());
                        tvSubTitle.setVisibility(View.GONE);
                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未提交");
                        } else {
                            tvStatus.setText("全员完成");
                        }
                        break;
                    case 6:
                        imgIcon.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText((item.getActivityGroupIndex() + 1) + "." + activityBean.getActivityTitle());
                        tvSubTitle.setVisibility(View.GONE);
                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未提交");
                        } else {
                            tvStatus.setText("全员完成");
                        }
                        break;
                    case 7:
                        imgIcon.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText((item.getActivityGroupIndex() + 1) + "." + activityBean.getActivityTitle());
                        tvSubTitle.setVisibility(View.GONE);
                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未提交");
                        } else {
                            tvStatus.setText("全员完成");
                        }
                        break;
                    case 8:
                        imgIcon.setVisibility(View.GONE);
                        // isNotCommitType splits type 8 into submission and review stages. The two
                        // stages use different status texts, and isShowTitle decides whether title
                        // and subtitle appear in both.
                        if (activityBean.isNotCommitType()) {
                            if (activityBean.isShowTitle()) {
                                tvTitle.setVisibility(View.VISIBLE);
                                tvSubTitle.setVisibility(View.VISIBLE);
                                tvTitle.setText((item.getActivityGroupIndex() + 1) + "." + activityBean.getActivityTitle());
                                tvSubTitle.setText("课程:" + activityBean.getCourseName());
                            } else {
                                tvTitle.setVisibility(View.GONE);
                                tvSubTitle.setVisibility(View.GONE);
                            }
                            if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                                tvStatus.setText("未提交");
                            } else {
                                tvStatus.setText("全员已提交，待评阅");
                            }
                        } else {
                            if (activityBean.isShowTitle()) {
                                tvTitle.setVisibility(View.VISIBLE);
                                tvSubTitle.setVisibility(View.VISIBLE);
                                tvTitle.setText((item.getActivityGroupIndex() + 1) + "." + activityBean.getActivityTitle());
                                tvSubTitle.setText("课程:" + activityBean.getCourseName());
                            } else {
                                tvTitle.setVisibility(View.GONE);
                                tvSubTitle.setVisibility(View.GONE);
                            }
                            if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                                tvStatus.setText("未评阅");
                            } else {
                                tvStatus.setText("全员评阅");
                            }
                        }
                        break;
                    case 9:
                        imgIcon.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvSubTitle.setVisibility(View.GONE);
                        // The title is built from the bean's minimum log count and minimum word
                        // count.
                        tvTitle.setText("日志要求:至少完成" + activityBean.getMinCountLimit() + "篇日志,最低" + activityBean.getMinWordLimit() + "字");
                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未完成");
                        } else {
                            tvStatus.setText("全员完成");
                        }
                        break;
                    case 10:
                        imgIcon.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvSubTitle.setVisibility(View.GONE);

                        if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                            tvStatus.setText("未完成");
                        } else {
                            tvStatus.setText("全员完成");
                        }

                        // isRequestNet selects the required or optional course figures. The
                        // finished-course count is appended only when it is above zero.
                        if (activityBean.isRequestNet()) {
                            if (activityBean.getRequiredCourseFinishedCount() > 0) {
                                tvTitle.setText("必修：最低要求" + activityBean.getMinRequiredCourseLearnTime() + "学时，完成门数"
                                        + activityBean.getRequiredCourseFinishedCount() + "门");
                            } else {
                                tvTitle.setText("必修：最低要求" + activityBean.getMinRequiredCourseLearnTime() + "学时");
                            }
                            // This overrides the separator visibility set at the top of the
                            // branch. It must stay after that block, or the earlier rules would
                            // undo it.
                            if (activityBean.isShowTitle()) {
                                itemBottomView.setVisibility(View.GONE);
                                itemTopLine.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (activityBean.getOptionalCourseFinishedCount() > 0) {
                                tvTitle.setText("选修：最低要求" + activityBean.getMinOptionalCourseLearnTime() + "学时，完成门数"
                                        + activityBean.getOptionalCourseFinishedCount() + "门");
                            } else {
                                tvTitle.setText("选修：最低要求" + activityBean.getMinOptionalCourseLearnTime() + "学时");
                            }
                        }

                        break;
                }

                if (unFinishUserList != null && !unFinishUserList.isEmpty()) {
                    statusView.setVisibility(View.VISIBLE);

                    // More than three unfinished users: the first three go into the fixed tags and
                    // the rest into the grid. Example: 7 users put indices 0–2 in tags and 4 users
                    // in the grid, which fills one row of four.
                    if (unFinishUserList.size() > 3) {//超过三人显示更多
                        moreLayout.setVisibility(View.VISIBLE);

                        IntegralListData.EvaluationTaskListBean.UnFinishUserListBean unFinishUserListBean1 = unFinishUserList.get(0);//  坐标1
                        IntegralListData.EvaluationTaskListBean.UnFinishUserListBean unFinishUserListBean2 = unFinishUserList.get(1);//  坐标2
                        IntegralListData.EvaluationTaskListBean.UnFinishUserListBean unFinishUserListBean3 = unFinishUserList.get(2);//  坐标3

                        tagTwoTitle.setText(unFinishUserListBean1.getName());//坐标1
                        tagThreeTitle.setText(unFinishUserListBean2.getName());//坐标2
                        tagfourTitle.setText(unFinishUserListBean3.getName());//坐标3

                        tagTwoTitle.setVisibility(View.VISIBLE);
                        tagThreeTitle.setVisibility(View.VISIBLE);
                        tagfourTitle.setVisibility(View.VISIBLE);


                        // subList is a view backed by unFinishUserList, not a separate list.
                        List<IntegralListData.EvaluationTaskListBean.UnFinishUserListBean> groupTagList = unFinishUserList.subList(3, unFinishUserList.size());//更多
                        tagRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
                        tagRecyclerview.setNestedScrollingEnabled(false);//顺滑
                        // The grid adapter is created once and cached on the item, so rebinding
                        // reuses it and the users captured at first bind.
                        if (item.getGroupUserAdapter() == null) {
                            item.setGroupUserAdapter(new GroupUserAdapter(groupTagList));
                        }
                        tagRecyclerview.setAdapter(item.getGroupUserAdapter());
                        // A cached height of 0 means it has not been measured yet. It is computed
                        // once from the grid adapter and stored on the item.
                        if (item.getExpandableViewHeight() == 0) {//自动计算高度
                            item.setExpandableViewHeight(getGridViewHeight(item.getGroupUserAdapter()));
                        }
                        layout.setInRecyclerView(true);
                        // Text and icon follow the item's stored expansion state, not the state of
                        // the recycled view.
                        if (item.isExpanded()) {//伸缩图标处理
                            tvMore.setText("收起");
                            imgMore.setImageResource(R.drawable.bj_groupdetails_namemore_close);
                        } else {
                            tvMore.setText("更多");
                            imgMore.setImageResource(R.drawable.img_name_more_group);
                        }

                        // Keeps item.isExpanded in step with the layout and rotates the arrow
                        // between 0 and 180 degrees. The listener is replaced on every bind so it
                        // always refers to the current item.
                        layout.setListener(new ExpandableLayoutListenerAdapter() {//展开监听
                            @Override
                            public void onPreOpen() {
                                item.setExpanded(true);
                                createRotateAnimator(imgMore, 0F, 180F).start();
                                tvMore.setText("收起");
                            }

                            @Override
                            public void onPreClose() {
                                createRotateAnimator(imgMore, 180F, 0F).start();
                                item.setExpanded(false);
                                tvMore.setText("更多");
                            }
                        });

                        // Tapping the "more" area toggles the layout, which fires the listener
                        // above.
                        moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layout.toggle();//展开更多
                            }
                        });
                        // Applies the stored state and the cached grid height without waiting for
                        // a tap.
                        layout.setExpanded(item.isExpanded(), item.getExpandableViewHeight());//设置高度
                    } else {
                        // Three users or fewer: INVISIBLE keeps the "more" area's space in the
                        // row. The grid adapter is detached, and a no-op listener replaces any
                        // listener left by a previous item so a stale callback cannot change
                        // another item's state.
                        moreLayout.setVisibility(View.INVISIBLE);
                        tagRecyclerview.setAdapter(null);
                        layout.setListener(new ExpandableLayoutListenerAdapter() {
                        });
                        layout.setExpanded(false, 0);
                        // The list is known to be non-empty here, so only sizes 1 to 3 occur.
                        // Unused tags are made INVISIBLE rather than GONE.
                        switch (unFinishUserList.size()) {
                            case 1:
                                tagTwoTitle.setText(unFinishUserList.get(0).getName());
                                tagTwoTitle.setVisibility(View.VISIBLE);
                                tagThreeTitle.setVisibility(View.INVISIBLE);
                                tagfourTitle.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                IntegralListData.EvaluationTaskListBean.UnFinishUserListBean unFinishUserListBean23 = unFinishUserList.get(0);
                                IntegralListData.EvaluationTaskListBean.UnFinishUserListBean unFinishUserListBean33 = unFinishUserList.get(1);
                                tagTwoTitle.setText(unFinishUserListBean23.getName());
                                tagThreeTitle.setText(unFinishUserListBean33.getName());
                                tagTwoTitle.setVisibility(View.VISIBLE);
                                tagThreeTitle.setVisibility(View.VISIBLE);
                                tagfourTitle.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                IntegralListData.EvaluationTaskListBean.UnFinishUserListBean unFinishUserListBean3 = unFinishUserList.get(0);//  坐标1
                                IntegralListData.EvaluationTaskListBean.UnFinishUserListBean unFinishUserListBean2 = unFinishUserList.get(1);//  坐标2
                                IntegralListData.EvaluationTaskListBean.UnFinishUserListBean unFinishUserListBean = unFinishUserList.get(2);//  坐标3
                                tagTwoTitle.setText(unFinishUserListBean3.getName());//坐标1
                                tagThreeTitle.setText(unFinishUserListBean2.getName());//坐标2
                                tagfourTitle.setText(unFinishUserListBean.getName());//坐标3
                                tagTwoTitle.setVisibility(View.VISIBLE);
                                tagThreeTitle.setVisibility(View.VISIBLE);
                                tagfourTitle.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } else {
                    statusView.setVisibility(View.GONE);
                }

                String endTime = activityBean.getEndTime();
                // A null or empty end time hides the deadline label.
                if (TextUtils.isEmpty(endTime)) {
                    tvExpandlineTime.setVisibility(View.GONE);
                } else {
                    tvExpandlineTime.setVisibility(View.VISIBLE);
                    tvExpandlineTime.setText(activityBean.getEndTime() + "截止");
                }

                // Only a leader (getIsLeader() == 1) with a non-negative remaining count sees the
                // button. A count of 0 still shows it, styled as used up.
                if (item.getIsLeader() == 1 && activityBean.getRemainRemindTimes() >= 0) {
                    tvExpandlineHint.setVisibility(View.VISIBLE);//是组长提醒

                    if (activityBean.getRemainRemindTimes() == 0) {//按钮可用状态
                        tvExpandlineHint.setBackgroundResource(R.drawable.work_activity_edit_work_none_bg);
                        tvExpandlineHint.setTextColor(Color.parseColor("#FFC1C1C1"));
                    } else {
                        tvExpandlineHint.setBackgroundResource(R.drawable.work_activity_edit_work_bg);
                        tvExpandlineHint.setTextColor(Color.parseColor("#FFFD7E23"));
                    }

                    tvExpandlineHint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The statistics event is logged before either refusal below, so
                            // refused taps are counted too.
                            TongjiUtil.tongJiOnEvent(mContext, "id_group_remind");
                            if (activityBean.getRemainRemindTimes() == 0) {
                                ToastUtils.show(mContext, "今日提醒次数已用完");
                                return;
                            }
                            // With exactly one unfinished user who is the current user, the
                            // reminder is refused. With several users the request still goes out.
                            if (unFinishUserList != null && unFinishUserList.size() == 1) {
                                String userId = unFinishUserList.get(0).getUserId();
                                if (settingOption != null && settingOption.getUid().equals(userId)) {
                                    ToastUtils.show(mContext, "您不能给自己发送提醒");
                                    return;
                                }
                            }

                            // Records the button and bean so sendRmindFinish can update them once
                            // the request returns. Only the most recent click is kept.
                            currentSendText = tvExpandlineHint;
                            currentSendBean = activityBean;
                            String type = null;
                            String voicId = null;
                            String courseType = null;
                            String id = null;
                            // Maps the activity type to the request type. Type 8 adds "submit" or
                            // "review", type 10 adds the required or optional course type, and
                            // type 1 adds the sign id. Unknown types leave type null.
                            switch (item.getActivityType()) {
                                case 2:
                                    type = "RESOURCE";
                                    break;
                                case 3:
                                    type = "VOTE";
                                    break;
                                case 4:
                                    type = "QUESTIONNAIRE";
                                    break;
                                case 5:
                                    type = "HOMEWORK";
                                    break;
                                case 8:
                                    type = "REVIEWHOMEWORK";
                                    if (activityBean.isNotCommitType()) {//待提交
                                        voicId = "submit";
                                    } else {
                                        voicId = "review";
                                    }
                                    break;
                                case 6:
                                    type = "EVALUATION";
                                    break;
                                case 7:
                                    type = "INTROSPECTION";
                                    break;
                                case 9:
                                    type = "USER_LOG";
                                    break;
                                case 1:
                                    type = "SIGN";
                                    id = activityBean.getSignId();
                                    break;
                                case 10:
                                    type = "ONLINECOURSE";
                                    if (currentSendBean.isRequestNet()) {
                                        courseType = "REQUIRED";
                                    } else {
                                        courseType = "OPTIONAL";
                                    }
                                    break;
                                case 11:
                                    type = "EXAM";
                                    break;
                                default:
                                    break;
                            }
                            if (groupAdapterListener != null) {
                                // The activity id is always passed last, whatever the type.
                                groupAdapterListener.onSendNotifyClick(type, voicId, courseType, id, activityBean.getActivityId());
                            }
                        }
                    });
                } else {
                    tvExpandlineHint.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }



    /**
     * The grid has four columns, so rows = ceil(size / 4), each 30dp converted to pixels. Example:
     * 5 users gives ceil(1.25) = 2 rows, which is 60dp.
     */
    public int getGridViewHeight(GroupUserAdapter myGridViewAdapter) {
        int size = myGridViewAdapter.getData().size();
        float size1 = size / 4F;
        float ceil = (float) Math.ceil(size1);
        int gridViewHeight = (int) ceil * ScreenUtils.dip2px(mContext, 30F);
        return gridViewHeight;
    }

    /**
     * Clears expendedLoad on every row that is not expanded. Expanded rows keep it, and a null
     * list is ignored.
     */
    private void setViewStatus(List<IntegralListSubData> data) {
        if (data != null) {
            for (IntegralListSubData subData : data) {
                if (!subData.isExpanded()) {
                    subData.setExpendedLoad(false);
                }
            }
        }
    }

    /**
     * Returns an unstarted 300 ms rotation animator on the view's "rotation" property. The caller
     * starts it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    /**
     * Set by the remind click and read by sendRmindFinish. Both stay null until the first remind
     * click.
     */
    private TextView currentSendText;
    private IntegralListData.EvaluationTaskListBean currentSendBean;

    /**
     * Arguments arrive in the order request type, review stage, online-course type, sign id and
     * activity id. Any of the first four may be null.
     */
    public interface GroupAdapterListener {
        void onSendNotifyClick(String type, String voicId, String submit, String signId, String activityId);
    }


    /**
     * The toast shows for any result. Only a result of 0 sets the remaining count to 0 and applies
     * the same background and text color used for an exhausted count in convert. result is
     * unboxed, so it must not be null.
     */
    public void sendRmindFinish(Integer result) {
        ToastUtils.show(mContext, "消息提醒已发送");
        if (result.intValue() == 0) {
            if (currentSendBean != null && currentSendText != null) {
                currentSendBean.setRemainRemindTimes(0);
                currentSendText.setBackgroundResource(R.drawable.work_activity_edit_work_none_bg);
                currentSendText.setTextColor(Color.parseColor("#FFC1C1C1"));
            }
        }
    }

    /**
     * Inner adapter for the expandable grid. Each cell shows one unfinished user's name.
     */
    public class GroupUserAdapter extends OnionRecycleAdapter<IntegralListData.EvaluationTaskListBean.UnFinishUserListBean> {

        public GroupUserAdapter(List<IntegralListData.EvaluationTaskListBean.UnFinishUserListBean> list) {
            super(R.layout.item_group_user_info, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, IntegralListData.EvaluationTaskListBean.UnFinishUserListBean tagTitle) {
            TextView groupUserName = baseViewHolder.getView(R.id.groupUserName);
            groupUserName.setText(tagTitle.getName());

        }
    }

}

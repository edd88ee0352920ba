/*
 * Binds the live room's member list, where each row shows a user's role label, link status and
 * avatar, and lets the local assistant or broadcaster act on that user. refreshNewDataList
 * rebuilds the rows from given or current data: it prunes and merges, drops blacklisted users,
 * recomputes each user's mute flag and numeric status from the controller's queue, online and
 * loading state, sorts by sort order and pins the broadcaster first. convert maps that status (0
 * to 4) to button text, colour and avatar style, and its click handler sends link commands through
 * the controller. Marking a user as loading both rewrites the row and registers the id with the
 * controller, so the next refresh keeps status 4.
 */
package com.open.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.LivingSwitchBroadcasterListener;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.view.LivingPopUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllManagerListAdapter extends BaseQuickAdapter<LivingUserInfo> {

    /**
     * Only used to build the popup helper.
     */
    private Context context;
    /**
     * Whether non-broadcaster rows show the online-check option; true until setShowOption changes
     * it.
     */
    private boolean showOption = true;
    private LivingPopUtil livingPopUtil;
    /**
     * When true, a merge refresh drops every offline user, not only offline assistants.
     */
    private boolean deleteOffLine;
    /**
     * Source of the presenter and live controller used for all status lookups and link commands.
     */
    private LivingCenterController mCenterController;

    public AllManagerListAdapter(Context mContext, LivingCenterController mCenterController, boolean deleteOffLine) {
        // Rows use the item_all_student layout; the adapter starts with no data.
        super(R.layout.item_all_student, null);
        this.context = mContext;
        this.mCenterController = mCenterController;
        livingPopUtil = new LivingPopUtil(context);
        this.deleteOffLine = deleteOffLine;
    }

    public void setShowOption(boolean showOption) {
        this.showOption = showOption;
    }

    /**
     * Passing null as the list puts refreshNewDataList in merge mode against the current rows.
     */
    public void updateSourceData(LivingUserInfo livingUserInfo) {
        refreshNewDataList(null,livingUserInfo);
    }

    /**
     * With a non-null list the rows are replaced outright, with no offline pruning, and
     * newUserInfo is ignored; with null the current rows are pruned and newUserInfo is appended if
     * its id is absent.
     */
    public void refreshNewDataList(List<LivingUserInfo> data,LivingUserInfo newUserInfo) {
        boolean addNewItem = true;
        if (data == null) {
            data = getData();
            if (data != null) {
                Iterator<LivingUserInfo> iterator = data.iterator();
                while (iterator.hasNext()) {
                    LivingUserInfo livingUserInfo = iterator.next();
                    // A match by user id blocks the append even if that same entry is removed
                    // below as offline, so the new user is then not re-added.
                    if (newUserInfo!=null && newUserInfo.getUserId().equals(livingUserInfo.getUserId())){
                        addNewItem = false;
                    }
                    // Removal goes through the iterator so the loop can keep walking the same
                    // list.
                    if (deleteOffLine && mCenterController.getLiPresenter().getOnlineStatusbyId(livingUserInfo.getUserId()) == false) {
                        iterator.remove();
                    }else if (TextUtils.equals("Assistant",livingUserInfo.getLiveRole())){//判断是否是助教
                        if(!mCenterController.getLiPresenter().getOnlineStatusbyId(livingUserInfo.getUserId())) {//若不在线则移除
                            iterator.remove();
                            continue;
                        }
                    }
                }
                // Appended at the end; the sort below decides its final position.
                if (newUserInfo!=null && addNewItem){
                    data.add(newUserInfo);
                }
            }
        }
        if (data != null) {
            Map<String, LivingUserInfo> waitAndLineUserMap = mCenterController.getLiPresenter().getWaitAndLineUserMap();
            Map<String, String> blackMap = mCenterController.getLiController().getBlacklistUsermap();
            Map<String, LivingUserInfo> noSpeackMap = mCenterController.getLiController().getNoSpeakUsermap();
            Iterator<LivingUserInfo> iterator = data.iterator();
            LivingUserInfo broadcastUser = null;
            while (iterator.hasNext()) {
                LivingUserInfo livingUserInfo = iterator.next();
                // Null entries are skipped here and stay in the list for the sort.
                if (livingUserInfo == null) continue;
                if (blackMap.get(livingUserInfo.getUserId()) != null) {//拉黑用户丢弃
                    iterator.remove();
                } else if (mCenterController.getLiPresenter().getBroadcasterId().equals(livingUserInfo.getUserId())) {//主播稍后放在首位
                    iterator.remove();
                    broadcastUser = livingUserInfo;
                } else {
                    if (noSpeackMap.get(livingUserInfo.getUserId()) != null) {//禁言标记
                        livingUserInfo.setNospeaker(true);
                    }else {
                        livingUserInfo.setNospeaker(false);
                    }
                    // A queued state takes precedence; otherwise the status becomes 1 if online
                    // and 0 if not.
                    LivingUserInfo info = waitAndLineUserMap.get(livingUserInfo.getUserId());//使用队列中用户的状态
                    if (info != null) {
                        livingUserInfo.setCurrentStatus(info.getCurrentStatus());
                    }else {
                        if(mCenterController.getLiPresenter().getOnlineStatusbyId(livingUserInfo.getUserId())){
                            livingUserInfo.setCurrentStatus(1);
                        }else {
                            livingUserInfo.setCurrentStatus(0);
                        }
                    }
                    boolean isLoadingStatus = mCenterController.getLiController().isLoadingUserById(livingUserInfo.getUserId());
                    // Loading (4) overrides both the queue and the online status until the
                    // controller drops the id.
                    if(isLoadingStatus) livingUserInfo.setCurrentStatus(4);//处理中
                }
            }
            // Sorts by sortOrder, highest first: orders 2, 5, 3 become 5, 3, 2, and equal orders
            // compare as 0.
            Collections.sort(data, new Comparator<LivingUserInfo>() {
                @Override
                public int compare(LivingUserInfo o1, LivingUserInfo o2) {
                    // A null on either side always reports 1.
                    if (o1 == null || o2 == null) return 1;
                    if (o1.getSortOrder() > o2.getSortOrder()) {
                        return -1;
                    } else if (o1.getSortOrder() == o2.getSortOrder()) {
                        return 0;
                    }
                    return 1;
                }
            });
            if (broadcastUser != null) {
                // The broadcaster row goes ahead of every sorted entry.
                data.add(0, broadcastUser);
            }
        }
        // Can pass null when no list was given and the adapter holds none.
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivingUserInfo item) {
        SimpleDraweeView waitAndLineHead = (SimpleDraweeView) helper.getView(R.id.waitLineHead);
        TextView waitAndLineName = (TextView) helper.getView(R.id.waitLineName);
        TextView waitAndLineStatus = (TextView) helper.getView(R.id.waitLineStatus);
        ImageView cameraIconView = (ImageView) helper.getView(R.id.cameraDivIcon);
        ImageView microPhoneIconView = (ImageView) helper.getView(R.id.microphoneDivIcon);
        TextView waitAndLineRole = (TextView) helper.getView(R.id.waitLineRole);
        View waitAndLineOption = helper.getView(R.id.waitLineOption);
        // A row counts as broadcaster by id or by role string; such rows hide the status button,
        // so they get no link actions.
        if (item.getUserId().equals(mCenterController.getLiPresenter().getBroadcasterId())
                || "Broadcaster".equals(item.getLiveRole())) {
            waitAndLineRole.setVisibility(View.VISIBLE);
            waitAndLineRole.setText("主播");
            waitAndLineStatus.setVisibility(View.INVISIBLE);
            waitAndLineOption.setVisibility(View.GONE);
        } else {
            // Assistant and ordinary rows differ only in the role label; both follow showOption.
            if ("Assistant".equals(item.getLiveRole())) {
                waitAndLineRole.setVisibility(View.VISIBLE);
                waitAndLineRole.setText("助教");
                waitAndLineStatus.setVisibility(View.VISIBLE);
                if (showOption) {
                    waitAndLineOption.setVisibility(View.VISIBLE);
                }else {
                    waitAndLineOption.setVisibility(View.GONE);
                }
            } else {
                waitAndLineRole.setVisibility(View.INVISIBLE);
                waitAndLineStatus.setVisibility(View.VISIBLE);
                if (showOption) {
                    waitAndLineOption.setVisibility(View.VISIBLE);
                }else {
                    waitAndLineOption.setVisibility(View.GONE);
                }
            }
        }
        waitAndLineName.setText(item.getName());
        // Status codes: 0 and 1 show the link text, 2 the connect text, 3 the offline text, 4 the
        // processing text; with no default, other values leave the recycled view's previous text
        // and avatar.
        switch (item.getCurrentStatus()) {
            case 0:
                waitAndLineStatus.setText("连线");
                waitAndLineStatus.setTextColor(Color.parseColor("#333333"));
                // Only status 0 passes false as the last avatar flag; every other handled status
                // passes true.
                FrecoFactory.getInstance().disPlayLiveAvatar(waitAndLineHead, item.getAvatar(), item.getRole(), false);
                break;
            case 1:
                waitAndLineStatus.setText("连线");
                waitAndLineStatus.setTextColor(Color.WHITE);
                FrecoFactory.getInstance().disPlayLiveAvatar(waitAndLineHead, item.getAvatar(), item.getRole(), true);
                break;
            case 2:
                waitAndLineStatus.setText("接通");
                waitAndLineStatus.setTextColor(Color.parseColor("#06CA96"));
                FrecoFactory.getInstance().disPlayLiveAvatar(waitAndLineHead, item.getAvatar(), item.getRole(), true);
                break;
            case 4:
                waitAndLineStatus.setText("处理中");
                waitAndLineStatus.setTextColor(Color.parseColor("#333333"));
                FrecoFactory.getInstance().disPlayLiveAvatar(waitAndLineHead, item.getAvatar(), item.getRole(), true);
                break;
            case 3:
                waitAndLineStatus.setText("下线");
                waitAndLineStatus.setTextColor(Color.parseColor("#F5A623"));
                FrecoFactory.getInstance().disPlayLiveAvatar(waitAndLineHead, item.getAvatar(), item.getRole(), true);
                break;
        }
        //在线检查
        waitAndLineOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                livingPopUtil.showView(v, "在线检查", null, null, new LivingPopUtil.LivingOperationListener() {
                    @Override
                    public void Operation1() {
                        // Queries by RTM id, not user id; the controller handles the result.
                        String userRtmId = item.getRtmId();
                        mCenterController.getLiController().queryPeersOnlineStatus(userRtmId);
                    }

                    @Override
                    public void Operation2() {

                    }

                    @Override
                    public void Operation3() {

                    }
                });
            }
        });
        waitAndLineStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the throttle check returns false, the click is rejected with a toast and
                // nothing changes.
                if (StrUtils.isFastClick(2000)==false){
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                    return;
                }
                // Acts by the local user's role; other roles do nothing, and status 4 is ignored
                // in both branches.
                if ("Assistant".equals(mCenterController.getCurrentRoleStatus())) {
                    if (item.getCurrentStatus() == 3) {//处于直播当中
                        // If the row is the local assistant, it leaves broadcasting only while RTC
                        // is active, and no loading state is set.
                        if (mCenterController.getLiPresenter().getCurrentUid().equals(item.getUserId())){
                            if (mCenterController.getLiController().isRtcStatus()){
                                mCenterController.getLiController().anynSwitchBroadcaster(false,null,null);//助教切换成听课
                            }
                        }else {
                            // Ending another user's link registers loading with the controller but
                            // leaves this row's text untouched until the next refresh.
                            mCenterController.getLiController().manageInviteEnd(item.getUserId(),item.getRtmId());
                            mCenterController.getLiController().addLoadingUserOnId(item.getUserId());
                        }
                    } else if (item.getCurrentStatus() == 2) {
                        if (!mCenterController.getLiController().isCourseStart()){
                            ToastUtils.showShort("主播没有上课哦");
                            return;
                        }
                        // Rejected only when the count exceeds 6, so a count of 6 still lets the
                        // request through.
                        if (mCenterController.getLiController().getLinkuserCount() > 6){
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        // Accepts by sending the command message straight to that user's RTM id.
                        ChatMessageModel chatMessageModel = mCenterController.buildCommandMsgChatModel("mgr_accept_link", item.getRtmId());
                        mCenterController.getLiController().sendMsg2Instant(item.getRtmId(), chatMessageModel);
                        addLoadingStatus(waitAndLineStatus,item,item.getUserId());
                    } else if (item.getCurrentStatus() == 1 || item.getCurrentStatus() == 0) {
                        if (!mCenterController.getLiController().isCourseStart()){
                            ToastUtils.showShort("主播没有上课哦");
                            return;
                        }
                        if (mCenterController.getLiController().getLinkuserCount() > 6){
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        if (!mCenterController.getLiPresenter().getOnlineStatusbyId(item.getUserId())){
                            ToastUtils.showShort("当前用户已下线");
                            return;
                        }
                        // Self is detected here by RTM account, whereas the linked-state branch
                        // compares user ids.
                        if(item.getRtmId().equals(mCenterController.getLiPresenter().getRtmAccount())){//助教切换成直播
                            if (mCenterController.getLiController().isRtcStatus()==false){
                                // The switch is asynchronous; AssAcceptSelfLink runs only when the
                                // callback reports true, and no loading state is set.
                                mCenterController.getLiController().anynSwitchBroadcaster(true, item.getRtmId(), new LivingSwitchBroadcasterListener() {
                                    @Override
                                    public void switchSuccess(boolean b) {
                                        if (b){
                                            mCenterController.getLiController().AssAcceptSelfLink();
                                        }
                                    }
                                });
                            }
                        }else {
                            ChatMessageModel chatMessageModel = mCenterController.buildCommandMsgChatModel("mgr_invite_link", item.getRtmId());
                            mCenterController.getLiController().sendMsg2Instant(item.getRtmId(), chatMessageModel);
                            addLoadingStatus(waitAndLineStatus,item,item.getUserId());
                        }
                    }
                } else if ("Broadcaster".equals(mCenterController.getCurrentRoleStatus())) {
                    // The broadcaster goes through the controller's manage methods instead of
                    // building command messages.
                    if (item.getCurrentStatus() == 3) {//处于直播当中
                        mCenterController.getLiController().manageInviteEnd(item.getUserId(),item.getRtmId());
                        addLoadingStatus(waitAndLineStatus,item,item.getUserId());
                    } else if (item.getCurrentStatus() == 2) {
                        // Unlike the other branches, accepting a request skips the course-start
                        // check.
                        if (mCenterController.getLiController().getLinkuserCount() > 6){
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        mCenterController.getLiController().managerInviteAccept(item.getUserId(),item.getRtmId());
                        addLoadingStatus(waitAndLineStatus,item,item.getUserId());
                    } else if (item.getCurrentStatus() == 1 || item.getCurrentStatus() == 0) {
                        if (!mCenterController.getLiController().isCourseStart()){
                            ToastUtils.showShort("主播没有上课哦");
                            return;
                        }
                        if (mCenterController.getLiController().getLinkuserCount() > 6){
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        if (!mCenterController.getLiPresenter().getOnlineStatusbyId(item.getUserId())){
                            ToastUtils.showShort("当前用户不在线");
                            return;
                        }
                        mCenterController.getLiController().manageInviteStudent(item.getRtmId());
                        addLoadingStatus(waitAndLineStatus,item,item.getUserId());
                    }
                }
            }
        });
    }

    /**
     * 设置处理中的状态
     *
     * @param waitAndLineStatus
     * @param userInfo
     * @param userId
     */
    private void addLoadingStatus(TextView waitAndLineStatus, LivingUserInfo userInfo, String userId) {
        // Updates the clicked view at once instead of waiting for a refresh.
        waitAndLineStatus.setText("处理中");
        waitAndLineStatus.setTextColor(Color.parseColor("#333333"));
        userInfo.setCurrentStatus(4);//处理中
        // Registering the id makes later refreshes keep this user at status 4.
        mCenterController.getLiController().addLoadingUserOnId(userId);
    }


    /**
     * 重新排列位置，断线的用户插入到第一个在线或下线用户的前面，都没有则放到最后
     *
     * @param removePoint
     */
    private void resetOffLinkPosition(int removePoint) {
        // No range check: an out-of-range index makes the remove throw IndexOutOfBoundsException.
        List<LivingUserInfo> dataList = getData();
        LivingUserInfo removeUserInfo = dataList.remove(removePoint);
        removeUserInfo.setCurrentStatus(1);//默认设置在线
        int insertPoint = -1, defPoint = -1;
        // The scan stops at the first row whose status is 1 or 0 and inserts there; statuses 3, 3,
        // 2, 1, 0 after removal put the user at index 3.
        for (int i = 0; i < dataList.size(); i++) {
            LivingUserInfo livingUserInfo = dataList.get(i);
            if (livingUserInfo.getCurrentStatus() == 1) {//在线
                insertPoint = i;
                break;
            } else if (livingUserInfo.getCurrentStatus() == 0) {//先遇到下线的，排在下线的前面
                defPoint = i;
                break;
            }
        }
        if (insertPoint != -1) {
            dataList.add(insertPoint, removeUserInfo);
        } else if (defPoint != -1) {
            dataList.add(defPoint, removeUserInfo);
        } else {
            // With no status 1 or 0 row, the user goes to the end.
            dataList.add(removeUserInfo);
        }
        // The whole list is redrawn, since positions shifted.
        notifyDataSetChanged();
    }

    /**
     * 重新排列位置，连线中的用户放到第二位
     *
     * @param upPoint
     */
    private void resetOnLinkPosition(int upPoint) {
        // Out-of-range indexes are ignored.
        if (upPoint<0||upPoint>=getItemCount()) return;
        List<LivingUserInfo> dataList = getData();
        LivingUserInfo removeUserInfo = dataList.remove(upPoint);
        removeUserInfo.setCurrentStatus(3);//连线中
        // Index 1 keeps the broadcaster at 0; at least one entry must remain after removal, or the
        // insert throws.
        dataList.add(1, removeUserInfo);
        notifyDataSetChanged();
    }

    /**
     * 重新排列位置，下线的用户放到最后
     *
     * @param upPoint
     */
    private void resetOffLinePosition(int upPoint) {
        if (upPoint<0||upPoint>=getItemCount()) return;
        List<LivingUserInfo> dataList = getData();
        LivingUserInfo removeUserInfo = dataList.remove(upPoint);
        removeUserInfo.setCurrentStatus(0);//默认设置下线
        // Offline users always move to the end.
        dataList.add(removeUserInfo);
        notifyDataSetChanged();
    }
}

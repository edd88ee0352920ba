/*
 * Shows the students of a live class as rows with avatar, name, mic and camera icons, a status
 * button and an options menu, and runs the teacher-side actions on them. A full list passed to
 * refreshNewDataList is rebuilt at once by resetDataSource and handed to the LivingAsyncDiffer. A
 * null list makes the differ rebuild the current rows in the background, diff them and commit on
 * the main thread. The rebuild drops blacklisted users, marks muted ones, derives a status from 0
 * to 4 and sorts. convert binds each row by that status, and clicks call the controller and mark
 * the user as status 4.
 */
package com.open.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.view.LivingPopUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllStudentListAdapter extends BaseQuickAdapter<LivingUserInfo> {
    /**
     * Popup with three entries, opened by the options button of every row; one instance is shared
     * by all rows.
     */
    private LivingPopUtil livingPopUtil;
    private Context mContext;
    /**
     * 封装的CenterController
     */
    private LivingCenterController mCenterController;
    /**
     * Owns the committed list for this adapter; both refresh paths go through it, and its commit
     * callbacks point mData at its read-only list.
     */
    private LivingAsyncDiffer<LivingUserInfo> livingAsyncDiffer;

    /**
     * Starts with null data; the differ is built around this adapter, so its diff results arrive
     * as item change notifications on it.
     */
    public AllStudentListAdapter(Context context, LivingCenterController centerController) {
        super(R.layout.item_all_student, null);
        mContext = context;
        livingPopUtil = new LivingPopUtil(context);
        this.mCenterController = centerController;
        livingAsyncDiffer = new LivingAsyncDiffer<>(this, new LivingUserDiffItemCallBack());
    }
    /**
     * Adds one user through the asynchronous path: the current rows are rebuilt with
     * livingUserInfo appended, unless a row with the same user id is already there, in which case
     * that row stays and the argument is ignored.
     */
    public void updateSourceData(LivingUserInfo livingUserInfo) {
        refreshNewDataList(null, livingUserInfo);
    }
    /**
     * 组装排序
     */
    public List<LivingUserInfo> resetDataSource(List<LivingUserInfo> livingUserInfoList, LivingUserInfo livingUserInfo) {
        // Builds a new list, or returns null when the input list, the controller or either of its
        // two helpers is missing. It runs on the calling thread from refreshNewDataList and on the
        // differ's background thread for asynchronous updates. Example: input A (sortOrder 5), B
        // (2) and blacklisted C, with extra user D (3): C is dropped and the result is A, D, B.
        boolean addUserFlag = true;
        List<LivingUserInfo> tempList = null;
        if (livingUserInfoList != null && mCenterController != null&&mCenterController.getLiController()!=null&&mCenterController.getLiPresenter()!=null) {
            Map<String, String> blackMap = mCenterController.getLiController().getBlacklistUsermap();
            Map<String, LivingUserInfo> statusMap = mCenterController.getLiPresenter().getWaitAndLineUserMap();
            Map<String, LivingUserInfo> nospeakUserMap = mCenterController.getLiController().getNoSpeakUsermap();
            Iterator<LivingUserInfo> iter = livingUserInfoList.iterator();
            tempList = new ArrayList<>();
            while (iter.hasNext()) {
                LivingUserInfo info = iter.next();
                // Blacklisted ids are left out; the kick confirmation adds the user to the
                // blacklist and then refreshes, which sends the current rows back through this
                // filter.
                if (blackMap.get(info.getUserId()) != null) {
                    continue;
                }
                LivingUserInfo u = null;
                // Each row is written as info.clone(), not info; if cloning throws, the stack
                // trace is printed and the row is dropped from the result.
                try {
                    u = info.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (u == null) {
                    continue;
                }
                // The mute flag is set on every kept row, true or false, from the no-speak map.
                if (nospeakUserMap.get(u.getUserId()) != null) {
                    u.setNospeaker(true);
                } else {
                    u.setNospeaker(false);
                }
                // Status precedence: the wait-and-line map's status wins; otherwise 1 if the
                // presenter reports the user online and 0 if not; a user in the controller's
                // loading set is then forced to 4. Example: online, not in the map, loading gives
                // 4; online and not loading gives 1.
                LivingUserInfo info1 = statusMap.get(u.getUserId());
                if (info1 != null) {
                    u.setCurrentStatus(info1.getCurrentStatus());
                } else {
                    boolean isOnline = mCenterController.getLiPresenter().getOnlineStatusbyId(u.getUserId());
                    if (isOnline) {
                        u.setCurrentStatus(1);
                    } else {
                        u.setCurrentStatus(0);
                    }
                }
                if (mCenterController.getLiController().isLoadingUserById(u.getUserId())) {
                    u.setCurrentStatus(4);
                }
                // addUserFlag turns false once any input row shares the extra user's id, which
                // keeps that user from being listed twice.
                if (livingUserInfo != null && livingUserInfo.getUserId().equals(u.getUserId())) {
                    addUserFlag = false;
                }
                tempList.add(u);
            }
            // The extra user is appended as passed, without the blacklist check or the status
            // derivation that input rows get.
            if (livingUserInfo != null && addUserFlag) {
                tempList.add(livingUserInfo);
            }
            // Sorts by sortOrder, highest first; Collections.sort is stable, so rows with equal
            // sortOrder keep their input order.
            Collections.sort(tempList, new Comparator<LivingUserInfo>() {
                @Override
                public int compare(LivingUserInfo livingUserInfo, LivingUserInfo t1) {
                    if (livingUserInfo.getSortOrder() > t1.getSortOrder()) {
                        return -1;
                    } else if (livingUserInfo.getSortOrder() == t1.getSortOrder()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return tempList;
    }
    /**
     * 刷新列表数据
     */
    public void refreshNewDataList(List<LivingUserInfo> livingUserInfoList, LivingUserInfo livingUserInfo) {
        // With a list, the rows are rebuilt here on the calling thread and swapped in by
        // setDataSource without diffing. With null, the differ rebuilds from getData() in the
        // background and diffs against its committed list. Its commit callback then repoints mData
        // at the differ's read-only list before the change notifications are sent.
        if (livingUserInfoList == null) {
            livingAsyncDiffer.asyncUpdateList(this, getData(), livingUserInfo, new Runnable() {
                @Override
                public void run() {
                    // mData becomes the differ's unmodifiable list, so adding or removing through
                    // mData would throw UnsupportedOperationException; list changes have to go
                    // through the differ.
                    mData = livingAsyncDiffer.getCurrentList();
                }
            });
        } else {
            List<LivingUserInfo> tempList = resetDataSource(livingUserInfoList, livingUserInfo);
            livingAsyncDiffer.setDataSource(this, tempList);
        }
    }

    /**
     * Runs for each bound row. The click listeners are recreated on every bind and capture this
     * item, so they act on the object that was in the list at bind time.
     */
    @Override
    protected void convert(BaseViewHolder helper, LivingUserInfo item) {
        SimpleDraweeView waitLineHead = (SimpleDraweeView) helper.getView(R.id.waitLineHead);
        TextView waitLineName = helper.getView(R.id.waitLineName);
        TextView waitLineStatus = helper.getView(R.id.waitLineStatus);
        waitLineName.setText(item.getName());
        ImageView mCameraDisableIv = helper.getView(R.id.cameraDivIcon);
        ImageView mMicdivIcon = helper.getView(R.id.microphoneDivIcon);
        // Mic and camera icons are visible only when the value is exactly 1; any other value hides
        // them.
        if (item.getMic() == 1) {
            mMicdivIcon.setVisibility(View.VISIBLE);
        } else {
            mMicdivIcon.setVisibility(View.GONE);
        }
        if (item.getCamera() == 1) {
            mCameraDisableIv.setVisibility(View.VISIBLE);
        } else {
            mCameraDisableIv.setVisibility(View.GONE);
        }
        // The second menu label is chosen on each open from the item's current mute flag, because
        // Operation2 flips that flag without rebinding the row.
        helper.getView(R.id.waitLineOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String statusText = item.isNospeaker() ? "解除禁言" : "禁言";
                // 在线检查   禁言    踢出
                livingPopUtil.showView(v, "在线检查", statusText, "踢出", new LivingPopUtil.LivingOperationListener() {
                    @Override
                    public void Operation1() {
                        // Queries online state by the user's RTM id, not the user id.
                        String rtcUid = item.getRtmId();
                        mCenterController.getLiController().queryPeersOnlineStatus(rtcUid);
                    }

                    @Override
                    public void Operation2() {
                        String rtcUid = item.getRtmId();
                        ChatMessageModel messageModel = mCenterController.buildCommandMsgChatModel("banned_msg_states", rtcUid);
                        if (item.isNospeaker()) {
                            mCenterController.getLiController().removeUser2Nospeak(item.getUserId());
                            item.setNospeaker(false);
                            messageModel.getBasicInfo().setStatus(1);
                            mCenterController.getLiController().sendMsg2Instant(rtcUid, messageModel);
                        } else {
                            // A true result from checkAttrNumber for the no-speak attribute
                            // refuses the mute with a toast before any state changes.
                            boolean isOverInt = mCenterController.getLiController().checkAttrNumber("non_speak_users");
                            if (isOverInt) {
                                ToastUtils.showShort("禁言人员过多，无法再禁言");
                                return;
                            }
                            mCenterController.getLiPresenter().nomessage(item.getUserId());
                            mCenterController.getLiController().addUser2Nospeak(item.getUserId());
                            item.setNospeaker(true);
                            messageModel.getBasicInfo().setStatus(0);
                            mCenterController.getLiController().sendMsg2Instant(rtcUid, messageModel);
                        }
                    }

                    @Override
                    public void Operation3() {
                        // Kicking is refused, each case with its own toast and before the dialog
                        // is built, while the user is linked, while a link request is pending, or
                        // when the kick attribute check returns true.
                        boolean isConnected = mCenterController.getLiController().getUserOnlinkStatus(item.getUserId());
                        if (isConnected) {
                            ToastUtils.showShort("连麦中不能踢出");
                            return;
                        }
                        boolean isAutoConnecting = mCenterController.getLiController().getUserRequestStatus(item.getUserId());
                        if (isAutoConnecting) {
                            ToastUtils.showShort("申请连麦中不能踢出");
                            return;
                        }
                        boolean isOverInt = mCenterController.getLiController().checkAttrNumber("non_access_users");
                        if (isOverInt) {
                            ToastUtils.showShort("踢出人员过多，无法再踢出");
                            return;
                        }
                        CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.setModel(2);
                        // Dialog width is the shorter screen side, so it fits in either
                        // orientation; for example, 1920 by 1080 gives 1080.
                        int dialogW = ScreenUtils.getScreenWidth(mContext);
                        int dialogH = ScreenUtils.getScreenHeight(mContext);
                        int width = dialogW > dialogH ? dialogH : dialogW;
                        customDialog.setDialogWidth(width);
                        customDialog.setTitle("温馨提示");
                        customDialog.setMessage("是否要将此学员踢出课堂？");
                        customDialog.setLeftBtnListener("踢出", new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button btn, CustomDialog customDialog) {
                                // Kick order: presenter kick and blacklist, controller blacklist,
                                // a force_kickout command to the user's RTM id, then an
                                // asynchronous rebuild of the current rows through
                                // resetDataSource's blacklist filter.
                                mCenterController.getLiPresenter().kickout(item.getUserId());
                                mCenterController.getLiPresenter().addBlackList(item.getUserId());
                                mCenterController.getLiController().addUser2Blacklist(item.getUserId());
                                String rtcUid = item.getRtmId();
                                mCenterController.getLiController().sendMsg2Instant(rtcUid, mCenterController.buildCommandMsgChatModel("force_kickout", rtcUid));
                                livingAsyncDiffer.refreshDataList(AllStudentListAdapter.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        mData = livingAsyncDiffer.getCurrentList();
                                    }
                                });
                            }
                        });
                        customDialog.setRightBtnListener("取消", null);
                        customDialog.show();
                    }
                });
            }
        });
        waitLineStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttle: when isFastClick(2000) returns false, the click only shows a toast.
                if (!StrUtils.isFastClick(2000)) {
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                    return;
                }
                // Only the Assistant and Broadcaster roles act on this button; for any other role,
                // and for status 4 in either role, the click does nothing beyond the throttle.
                String role = mCenterController.getCurrentRoleStatus();
                if ("Assistant".equals(role)) {
                    // An Assistant at status 3 ends the link through the controller and shows the
                    // row as processing.
                    if (item.getCurrentStatus() == 3) {
                        mCenterController.getLiController().manageInviteEnd(item.getUserId(), item.getRtmId());
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    } else if (item.getCurrentStatus() == 2) {
                        // An Assistant at status 2 sends an invite command to the user's RTM id
                        // once the course has started and the link count is at most 6; a count of
                        // 7 or more is refused.
                        boolean isOpenCourse = mCenterController.getLiController().isCourseStart();
                        if (!isOpenCourse) {
                            ToastUtils.showShort("主播没有上课哦");
                            return;
                        }
                        int userNum = mCenterController.getLiController().getLinkuserCount();
                        if (userNum > 6) {
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        ChatMessageModel messageModel = mCenterController.buildCommandMsgChatModel("mgr_invite_link", item.getRtmId());
                        mCenterController.getLiController().sendMsg2Instant(item.getRtmId(), messageModel);
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    } else if (item.getCurrentStatus() == 1 || item.getCurrentStatus() == 0) {
                        //邀请连麦
                        boolean isOpenCourse = mCenterController.getLiController().isCourseStart();
                        if (!isOpenCourse) {
                            ToastUtils.showShort("主播没有上课哦");
                            return;
                        }
                        int userNum = mCenterController.getLiController().getLinkuserCount();
                        if (userNum > 6) {
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        // Statuses 0 and 1 add an online check after the course and count checks;
                        // only then is the same invite command sent as for status 2.
                        boolean isOnline = mCenterController.getLiPresenter().getOnlineStatusbyId(item.getUserId());
                        if (!isOnline) {
                            ToastUtils.showShort("当前用户不在线");
                            return;
                        }
                        ChatMessageModel messageModel = mCenterController.buildCommandMsgChatModel("mgr_invite_link", item.getRtmId());
                        mCenterController.getLiController().sendMsg2Instant(item.getRtmId(), messageModel);
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    }
                } else if ("Broadcaster".equals(role)) {
                    if (item.getCurrentStatus() == 3) {
                        // Like addLoadingStatus, this sets 4 on the item and registers the user
                        // as loading. The next rebuild in resetDataSource therefore keeps the
                        // status at 4.
                        mCenterController.getLiController().manageInviteEnd(item.getUserId(), item.getRtmId());
                        waitLineStatus.setText("处理中");
                        waitLineStatus.setTextColor(Color.parseColor("#333333"));
                        item.setCurrentStatus(4);
                        mCenterController.getLiController().addLoadingUserOnId(item.getUserId());
                    } else if (item.getCurrentStatus() == 2) {
                        // A Broadcaster at status 2 skips the course check and accepts the request
                        // directly through the controller, subject only to the link limit.
                        int userNum = mCenterController.getLiController().getLinkuserCount();
                        if (userNum > 6) {
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        mCenterController.getLiController().managerInviteAccept(item.getUserId(), item.getRtmId());
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    } else if (item.getCurrentStatus() == 1 || item.getCurrentStatus() == 0) {
                        // For statuses 0 and 1 the Broadcaster's checks run count, then online,
                        // then course, and the invite goes through manageInviteStudent instead of
                        // a command message.
                        int userNum = mCenterController.getLiController().getLinkuserCount();
                        if (userNum > 6) {
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        boolean isOnline = mCenterController.getLiPresenter().getOnlineStatusbyId(item.getUserId());
                        if (!isOnline) {
                            ToastUtils.showShort("当前用户不在线");
                            return;
                        }
                        boolean isOpenCourse = mCenterController.getLiController().isCourseStart();
                        if (!isOpenCourse) {
                            ToastUtils.showShort("还没有上课哦");
                            return;
                        }
                        mCenterController.getLiController().manageInviteStudent(item.getRtmId());
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    }
                }
            }
        });
        // Label, colour and avatar follow the status; only status 0 passes false as the avatar's
        // last argument. A status outside 0 to 4 matches no case and leaves the recycled view's
        // previous label and avatar in place.
        switch (item.getCurrentStatus()) {
            case 0: {
                waitLineStatus.setText("连线");
                waitLineStatus.setTextColor(Color.parseColor("#333333"));
                FrecoFactory.getInstance().disPlayLiveAvatar(waitLineHead, item.getAvatar(), item.getRole(), false);
                break;
            }
            case 1: {
                waitLineStatus.setText("连线");
                waitLineStatus.setTextColor(Color.WHITE);
                FrecoFactory.getInstance().disPlayLiveAvatar(waitLineHead, item.getAvatar(), item.getRole(), true);
                break;
            }
            case 2: {
                waitLineStatus.setText("接通");
                waitLineStatus.setTextColor(Color.parseColor("#06CA96"));
                FrecoFactory.getInstance().disPlayLiveAvatar(waitLineHead, item.getAvatar(), item.getRole(), true);
                break;
            }
            case 3: {
                waitLineStatus.setText("下线");
                waitLineStatus.setTextColor(Color.parseColor("#F5A623"));
                FrecoFactory.getInstance().disPlayLiveAvatar(waitLineHead, item.getAvatar(), item.getRole(), true);
                break;
            }
            case 4: {
                waitLineStatus.setText("处理中");
                waitLineStatus.setTextColor(Color.parseColor("#333333"));
                FrecoFactory.getInstance().disPlayLiveAvatar(waitLineHead, item.getAvatar(), item.getRole(), true);
                break;
            }
        }
    }
    /**
     * 添加loading状态
     */
    private void addLoadingStatus(TextView waitLineStatus, LivingUserInfo item, String userId) {
        // Updates the bound TextView directly, without notifying the adapter. It also registers
        // the user as loading, so resetDataSource, which checks isLoadingUserById last, keeps
        // status 4 on later rebuilds.
        waitLineStatus.setText("处理中");
        waitLineStatus.setTextColor(Color.parseColor("#333333"));
        item.setCurrentStatus(4);
        mCenterController.getLiController().addLoadingUserOnId(userId);
    }
}

/*
 * Splits a live-class screen into three nested interfaces: a controller, a business (model) layer
 * and a view, in the roles the Javadoc arrows describe. Each of the three receives a
 * LivingCenterController through its init method, so that object is what connects an
 * implementation of one part to the others. The controller side covers video mode, camera, audio,
 * channel messages, link-up requests and member maps. The business side exposes room, course, user
 * and sign data and server requests, and the view side draws the results. Several results are
 * handed to RxJava Action callbacks or listener objects instead of being returned.
 */
package com.open.live.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import com.renlarel.base.BaseFragment;
import com.renlarel.common.view.LivingConfirmDialog;
import com.open.live.base.model.ActivityInfoDetail;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.LivingCDNInfo;
import com.open.live.base.model.LivingMsgBean;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.base.model.StudentLiveDataBean;
import com.open.live.base.model.ZoomInfo;
import com.open.live.base.model.sign.SignDetailBean;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.view.LivingFaceScanDialog;
import com.open.live.view.LivingRtmpVideoView;
import com.open.live.view.mergeclass.LivingMergeSignDialog;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Contract: Controller<--Model | Controller-->View;
 * custom V-M-P;
 */
public interface LivingContract {
    /**
     * Mixes commands such as switching, sending and muting with queries that return member maps,
     * counts and flags. Most per-user methods key on a uid string.
     */
    interface LivingController {
        //--------UI 交互---------
        float getAspectRatio();

        void updateCellAnimStatus();

        //-----麦克风开关--------
        boolean isAllMemberNospeak();

        //------登录课堂-------

        //------outside: Controller call Models
        public void init(LivingCenterController centerController);

        public void AssAcceptSelfLink();

        /**
         * Takes the same kind of CDN-or-not flag that isCdnModel() returns and that
         * anynSwitchCdnModel() accepts.
         */
        public void setCurrentVideoConfig(boolean isCdnModel);

        public void destroySdkData();

        public boolean isCdnModel();

        public boolean isRtcStatus();

        /**
         * Pairs with isLoadingUserById below; both take a user id string, the key type of
         * getLoadingUserMap().
         */
        public void addLoadingUserOnId(String userId);

        boolean isLoadingUserById(String userId);

        void switchCamera();

        void initSdkData(int Id, String channel, String token, String account);

        /**
         * Focus takes two float coordinates and zoom one float factor, but getZoomInfo() returns a
         * ZoomInfo object rather than the bare factor.
         */
        void setCameraFocus(float focusX, float focusY);

        void setCameraZoom(float factor);

        ZoomInfo getZoomInfo();

        /**
         * The snapshot string reaches the caller only through the Action1<String> callback; the
         * method returns nothing, so code that needs the string must run inside that callback.
         */
        void saveRenderVideoSnapshot(Action1<String> uploadTokenCallback);

        /**
         * Takes the target channel id explicitly and a list of ChatAttrModel.
         * sendMsg2BusinessChannel and sendMsg2ImChannel take only the message and a single
         * ChatAttrModel.
         */
        void sendMsg2Channel(String channelID, ChatMessageModel model, List<ChatAttrModel> danmakuModelList);

        void managerJoinChannel();

        //---------调用这个方法 生效-------
        void muteLocalAudioStream(boolean mute);

        /**
         * Keyed by a uid string, as are getAttrModel, getUserRequestStatus and
         * getUserOnlinkStatus.
         */
        boolean linkUserMicrophoneOpen(String uid);

        // ----------form v2----------------

        void getRtmOnlineMemberAccountList(String uid);

        void destroyRtcCanvasByUid(String uid);

        LivingRtmpVideoView getCdnPlayVideoView();

        /**
         * manageInviteStudent, manageInviteEnd and managerInviteAccept all take a topic string;
         * the last two also take the uid involved.
         */
        void manageInviteStudent(String topic);

        void manageInviteEnd(String topic, String uid);

        void studentStopLink();

        void managerInviteAccept(String topic, String uid);

        /**
         * manualAccept is the only parameter among the three student link methods studentStopLink,
         * studentCancelLink and studentRequestLink.
         */
        void studentCancelLink(boolean manualAccept);

        void studentRequestLink();

        ChatAttrModel getAttrModel(String uid);

        /**
         * Both this and getCourseStatusResult take a LivingCDNInfo, so CDN info and course status
         * arrive as the same model type.
         */
        void getCdnInfoResult(LivingCDNInfo cdnInfo);

        void getCourseStatusResult(LivingCDNInfo cdnInfo);

        /**
         * Completion comes through LivingSwitchCDNListener.switchSuccess(), which takes no
         * arguments. The broadcaster switch below instead passes a boolean status to its listener.
         */
        void anynSwitchCdnModel(boolean isCdnModel, LivingSwitchCDNListener switchListener);

        void anynSwitchBroadcaster(boolean isSwitch, String uid, LivingSwitchBroadcasterListener switchListener);

        /**
         * Blacklist and no-speak changes each take one user string; of these, only no-speak has a
         * remove method here.
         */
        void addUser2Blacklist(String user);

        void addUser2Nospeak(String user);

        void removeUser2Nospeak(String user);

        void getBlackListResult(List<String> blackList);

        /**
         * Pairs with isAllMemberNospeak() above, just as setOpenOnline pairs with isOpenOnline.
         */
        void setAllMemberNospeak(boolean isAllnospeak);

        boolean isOpenOnline();

        void setOpenOnline(boolean isOpenOnline);

        /**
         * The callbacks are varargs, so callers may pass none, one or several Action2<Boolean,
         * Integer>. Because the element type is generic, Java reports an unchecked generic array
         * creation warning at call sites.
         */
        void queryPeersOnlineStatus(String account, Action2<Boolean, Integer>... callbackAction);

        void sendMsg2BusinessChannel(ChatMessageModel chatMessageModel, ChatAttrModel attrModels);

        void onLivePause(int pauseStatus);

        void sendMsg2ImChannel(ChatMessageModel chatMessageModel, ChatAttrModel attrModels);

        boolean checkAttrNumber(String fromId);

        void sendMsg2Instant(String fromId, ChatMessageModel chatMessageModel);

        /**
         * Stores the Dialog that getLivePauseDialog() returns.
         */
        void setLivePauseDialog(Dialog livePauseDialog);

        Dialog getLivePauseDialog();

        /**
         * Both counts are returned as plain int.
         */
        int getLinkuserCount();

        int getLolineSum();

        // ----------360 ai----------------
        boolean isRelease360AiView();

        /**
         * get360AiView, declared next, has a type parameter bound only by BaseFragment and
         * inferred from the call site. Assigning its result to the wrong fragment subtype compiles
         * but throws ClassCastException at runtime.
         */
        void release360AiView();

        <T extends BaseFragment> T get360AiView();

        /**
         * All four member maps are keyed by String; their values are String, LivingUserInfo,
         * SurfaceView and String. getOnlineUserList returns a Map despite its name.
         */
        Map<String, String> getBlacklistUsermap();

        Map<String, LivingUserInfo> getNoSpeakUsermap();

        Map<String, SurfaceView> getOnlineUserList();

        Map<String, String> getLoadingUserMap();

        void checkBigViewDisVideoStatus();

        boolean isCourseStart();

        boolean getUserRequestStatus(String uid);

        boolean getUserOnlinkStatus(String uid);

        void setNotRemoveLoading(boolean bind);

        void sendMsg2System(ChatMessageModel chatMessageModel);

        /**
         * The start-course success and failure hooks and the end-course success hook take no
         * parameters.
         */
        void onStartCourseSuccess();

        void onStartCourseFailure();

        void onEndCourseSuccess();

        /**
         * Returned as an int code, matching the int that LivingView.setLinkStatusUI takes as
         * studentLinkStatus.
         */
        int getStudentLinkStatus();

        boolean isTourClassOpen();

        /**
         * Returns the tour class list itself; isTourClassOpen reports the flag and
         * checkTourRemoveByUserId checks a single user id.
         */
        List<String> tourClassList();

        boolean checkTourRemoveByUserId(String clientLoginUserId);

        List<String> getNoSpeakUserIds();

        void reconnectingSign();

        void reSetTranscoding();

        void requestChannelAttributes();

        /**
         * getSwitchBigUser and setSwitchBigUser read and write one uid string.
         */
        String getSwitchBigUser();

        void setSwitchBigUser(String uid);

        boolean isPauseSignEnd();

        void setPauseSignEnd(boolean pauseSignEnd);
    }

    /**
     * M--contact-->P;
     */
    interface LivingBusiness {
        //--------get from Model: 获取model 的完整数据-----------

        boolean isBroadcasterRole();

        /**
         * isOpen360AI and set360AiStatus form a boolean query and update pair.
         */
        boolean isOpen360AI();

        void set360AiStatus(boolean isOpen);

        public String getCurrentClassId();

        public String getListenerAccount();

        public String getRobotAccount();

        /**
         * The role checks isBroadcasterRole, isAttendeeRole, isOptionRole, isStudentAttendeeRole
         * and isManagerAttendeeRole return boolean, while getUserRole and getLivingRole return
         * strings.
         */
        public boolean isAttendeeRole();

        public boolean isOptionRole();

        boolean isMergeClassType();

        String getUserRole();

        void init(LivingCenterController centerController);

        void connect();

        public String getRoomCode();

        String getBroadcasterId();

        String getCourseId();

        String getCurrentCourseName();

        String getCurrentCourseTime();

        String getCurrentCourseTeacher();

        String getCurrentCourseDescription();

        String getCurrentCourseType();

        String getCurrentUserToken();

        String getCurrentUid();

        String getCurrentAvatar();

        String getRtcToken();

        String getIMAppId();

        String getAppId();

        String getRtmAccount();

        void setStartRoom();

        void setEndRoom();

        String getLivingRole();

        public String getCourseBeanStr();

        String getBroadcasterAccount();

        boolean getBroadcasterOnlineStatus();

        void refreshSignList(String mSignId);

        void signEnd(String signId);

        void signStart(String signId);

        void signStuDoing(String signId);

        String getUserName();

        /**
         * The sign user list is passed to the Action1 callback rather than returned.
         */
        void getSignUserList(String signId, Action1<List<SignUserBean>> signUserBeanAction);

        void signProcess(boolean currentStatus);

        String getSignToken();

        /**
         * Delivers two lists of LivingUserInfo together to one Action2 callback for the given
         * class id.
         */
        void processUserListForClassId(String classId, Action2<List<LivingUserInfo>, List<LivingUserInfo>> callback);

        void loadTourClassStatus();

        /**
         * All four arguments are strings, including the start and end times.
         */
        void uploadTourClassStatus(String schoolClassId, String status, String startTime, String endTime);

        void endTourClass(String schoolClassId);

        List<String> getChannelList();

        void checkAndInsertMember(String classId, ChatMessageModel chatMessageModel);

        boolean isBlacklistIn();

        /**
         * Maps a ChannelType value to one channel string; getChannelList returns the channels as a
         * list of strings.
         */
        String getChannelByType(ChannelType channel);

        int getVisitorSwitch();

        void setOnLineStatus(String userId);

        void removeUserFormServer(String userId);

        void setOffLineStatus(String userId);

        void liveReport(String roomCode, String report);

        void getRoomInfoDetail(String roomCode);

        void liveData();

        void getBlackList();

        void addBlackList(String uid);

        void kickout(String uid);

        void nomessage(String userId);

        boolean getOnlineStatusbyId(String currentAccount);

        /**
         * The Action0 callback takes no arguments, so it passes no online statuses to the caller;
         * its call is only a signal.
         */
        void getOnlineStatusByGroup(List<LivingUserInfo> onlineTmplineList, Action0 action0);

        List<LivingUserInfo> getLoadingUserlist();

        /**
         * The wait-and-line users are offered both as a String-keyed map and as a list.
         */
        Map<String, LivingUserInfo> getWaitAndLineUserMap();

        List<LivingUserInfo> getWaitAndLineUserlist();

        void getTourClassList();

        void getMsgRecord();

        boolean isStudentAttendeeRole();

        boolean isManagerAttendeeRole();

        /**
         * Takes a list of strings plus question id and options strings; endAnswerQuestion takes
         * the question id alone.
         */
        void answerQuestion(List<String> list, String questionId, String options);

        void endAnswerQuestion(String questionId);

        void getAnswerInProgress();

        /**
         * Returns void here, and LivingView.isShowRedPoint takes an int, so despite the "is"
         * prefix neither form returns a boolean.
         */
        void isShowRedPoint();

        void getOnloneUserIds();

        /**
         * Receives a list of strings as an argument instead of returning one.
         */
        void getOnlineMemberUserListRsult(List<String> result);

        LivingUserInfo getLivingUserfromId(String fromUserId);

    }

    /**
     * p--Contact-->M;
     */
    interface LivingView {
        //---------View 是控制器的展示结果

        void init(LivingCenterController localController);

        /**
         * broadcasterUI and audienceUI take no arguments, so the caller chooses which layout to
         * apply.
         */
        void broadcasterUI();

        public void audienceUI();

        void updateLineOpenBtnStatus();

        /**
         * Overloaded: a boolean argument selects this form and a LivingUserInfo the next. A null
         * literal resolves to the LivingUserInfo form, because a primitive boolean cannot be null.
         */
        void updateShowViewData(boolean isBroadcasterDisvideo);

        void updateShowViewData(LivingUserInfo livingUserInfo);

        boolean isCdnModelUI();

        boolean isOrientationLand();

        void showLoadingView(String msg);

        int getLayoutId();

        void hideRTMTimeOutDialog();

        void dismissLoadingView();

        void dismissAllLiveDialog();

        void setStartCourseUI();

        void exitLivingRoomActivity();


        public void finishActivity();

        void showToastText(String msg);

        void isShowRedPoint(int appDetailManager);

        void showExitRoomDialog(String msg);

        //-----直播/课堂------
        void liveData(StudentLiveDataBean body);

        /**
         * The big view is set three ways: by account string, by a LivingRtmpVideoView for CDN
         * playback, or by a SurfaceView. removeBigViewUser takes an int position instead.
         */
        void switchRtcBigView(String currentBigViewUserAccount);

        void showBigViewByCDN(LivingRtmpVideoView livingRtmpVideoView);

        void showBigViewUser(SurfaceView videoSurface);

        void showLineViewUsers();

        void removeBigViewUser(int position);

        void setSmallVideoGone();

        /**
         * Receives both the old and the new ChatAttrModel, alongside the list of line user ids.
         */
        void refreshLineUserStatus(List<String> lineUserIds, ChatAttrModel oldAttrModel, ChatAttrModel newAttrModel);

        /**
         * Messages reach the view as LivingMsgBean through four methods: danmaku, list, in-or-out
         * and notice.
         */
        void showMessage2Danmaku(LivingMsgBean livingMsgBean);

        void showMessage2List(LivingMsgBean livingMsgBean);

        void showInOrOutMsgUI(LivingMsgBean livingMsgBean);

        void showNoticeView(LivingMsgBean livingMsgBean);

        boolean keyBoardVisible();

        /**
         * The end time is a long, as is leftTime in signRemind.
         */
        void stuSignUpdateView(String signId, List<SignUserBean> signBeanList, long endTime);

        void setAnminCellRemind(boolean removeAnim);

        void setCurrentChannelSum(int count);

        void startClock();

        void endClock();

        void checkTourClassAndUpload();

        void signRemind(SignDetailBean signBean, long leftTime, boolean signStart);

        void signAnmiation();

        void signRemindDissmiss();

        /**
         * The confirm dialog, the face scan dialog and both merge sign dialogs are obtained from
         * the view through getters.
         */
        LivingConfirmDialog getLivingConfirmDialog();

        void loadRoomInfoReady();

        void getCdnInfo();

        void getCourseStatusFromServer();

        void cancelDownTimer();

        void isBroadcasterDisVideo(boolean closeCamera);

        void setEndCourseUI();

        void endCourseClick();

        /**
         * Both getLivingContext and getContextInstance return a Context.
         */
        Context getLivingContext();

        Intent getIntentData();

        void loadChatMsgRecordSuccess(List<LivingMsgBean> success);

        List<LivingMsgBean> getMessagesByClassId(String classId);

        LivingFaceScanDialog getLivingFaceScanDialog();

        LivingMergeSignDialog getSignEndDialog();

        LivingMergeSignDialog getSignDoingDialog();

        Context getContextInstance();

        void tourClassOpen(boolean isOpen, String schoolClassId, String address);

        void setLinkStatusUI(int studentLinkStatus);

        void onDescClick();

        void onStudentActivityListClick();

        /**
         * Task callbacks carry an ActivityInfoDetail, except answerSuccess, which takes a
         * ChatMessageModel and an options string.
         */
        void closeAnswerTask(ActivityInfoDetail activityInfoDetail);

        void broadcasterOverTask(ActivityInfoDetail activityInfoDetail);

        void broadcasterPublishTask(ActivityInfoDetail taskDetailInfo);

        void answerSuccess(ChatMessageModel successInfo, String options);

        void refreshSignView();

        /**
         * The per-user status setters take a uid and a hasAccept flag; setOpenMicroUI takes the
         * flag alone.
         */
        void setLinkMicroStatusByUid(String uid, boolean hasAccept);

        void setLinkPictureStatusByUid(String uid, boolean hasAccept);

        void setOpenMicroUI(boolean hasAccept);

        void setBlacklistViewUI();
    }
}

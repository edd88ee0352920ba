/*
 * Keeps a live class running in a small floating window after the room activity is left, by taking
 * over the live controller and message adapter and registering itself as the controller's view.
 * initFloatView builds the window: a full-size container for the big video (an RTC SurfaceView or
 * the CDN player), plus enlarge and close icons. Tapping the window or the enlarge icon dismisses
 * it and reopens the room activity, which reads the controller, adapter, intent and auth info back
 * through the getters. Closing the window, being removed from the room or an RTM timeout all end
 * in destoryAllRescource, which tears down the SDK and learning-time tracking and drops the
 * references.
 */
package com.open.face2facecommon.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.LivingConfirmDialog;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.live.LiveAuthInfo;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.utils.LearningTimeManager;
import com.open.live.adapter.LivingMsgListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.LivingContract;
import com.open.live.base.model.ActivityInfoDetail;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.LivingCDNInfo;
import com.open.live.base.model.LivingMsgBean;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.base.model.StudentLiveDataBean;
import com.open.live.base.model.TourClassReport;
import com.open.live.base.model.TourClassStatus;
import com.open.live.base.model.sign.SignDetailBean;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.util.LivingUtils;
import com.open.live.view.LivingFaceScanDialog;
import com.open.live.view.LivingRtmpVideoView;
import com.open.live.view.mergeclass.LivingMergeSignDialog;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LivingFloatView extends FrameLayout implements LivingContract.LivingView {
    /**
     * Context given at construction; used to build child views and to start the room activity.
     */
    private Context mContext;
    private LivingMsgListAdapter msgListAdapter;
    private FrameLayout rootLayout;
    /**
     * Intent of the room activity, returned by getIntentData so the reopened room can restore it.
     */
    private Intent intentData;
    private LiveAuthInfo liveAuthInfo;
    /**
     * Shared with the room activity and set to null by destoryAllRescource. Of the methods below,
     * only destoryAllRescource and the error callbacks of getCdnInfo and getCourseStatusFromServer
     * check it for null.
     */
    protected LivingCenterController centerController;
    /**
     * Last CDN player shown, kept so teardown can drop the reference.
     */
    private LivingRtmpVideoView livingControlVideo;

    /**
     * Message codes handled by floatHandler.
     */
    private static final int FINISH_FLOAT = 1;
    private static final int EXIT_DIALOG_TOAST = 2;
    private static final int RTM_TIMEOUT_TOAST = 3;


    public LivingFloatView(Context context) {
        super(context);
        this.mContext=context;
    }

    public LivingFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
    }

    public LivingFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }
    /**
     * Expects a controller whose live controller is active. Switching on float mode and making
     * this view the controller's view comes first, so the controller's view callbacks arrive here
     * while the window shows.
     */
    public void initFloatView(Intent intentData,LiveAuthInfo liveAuthInfo,LivingCenterController centerController,LivingMsgListAdapter msgListAdapter) {
        this.liveAuthInfo=liveAuthInfo;
        this.intentData=intentData;
        // Dark fill shows behind the video, or alone when there is nothing to play.
        this.setBackgroundColor(Color.parseColor("#292929"));
        this.centerController=centerController;
        this.msgListAdapter=msgListAdapter;
        centerController.setFloatWindowModel(true);
        centerController.setLiView(this);

        // rootLayout holds only the video or the offline text, so removeAllViewsStopPlay can clear
        // it without removing the two icons added directly to this view.
        rootLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params1);
        this.addView(rootLayout);

        ImageView iconFullScreen = new ImageView(mContext);
        iconFullScreen.setImageResource(R.mipmap.icon_suspend_upright_enlarge);
        LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        iconFullScreen.setLayoutParams(lp);

        // 8dp padding on each side enlarges the icons' touch area.
        int dp8=ScreenUtils.dip2px(mContext,8);
        iconFullScreen.setPadding(dp8,dp8,dp8,dp8);
        iconFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreenClick();

            }
        });


        ImageView colseView = new ImageView(mContext);
        colseView.setImageResource(R.mipmap.icon_suspend_upright_closs);
        FrameLayout.LayoutParams flp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        flp.gravity= Gravity.RIGHT;
        colseView.setPadding(dp8,dp8,dp8,dp8);
        colseView.setLayoutParams(flp);
        colseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the student's link with false, then tears everything down. Both steps
                // are skipped unless StrUtils.isFastClick(2000) returns true.
                if(StrUtils.isFastClick(2000)){
                    LivingFloatView.this.centerController.getLiController().studentCancelLink(false);
                    destoryAllRescource();
                }
            }
        });

        // In RTC mode, shows the SurfaceView stored under the key of the user switched to the big
        // view. Otherwise it reuses the controller's CDN player. If the lookup returns null,
        // showBigViewUser adds nothing.
        if(centerController.getLiController().isRtcStatus()){
            SurfaceView bigView=centerController.getLiController().getOnlineUserList().get(centerController.getLiController().getSwitchBigUser());
            showBigViewUser(bigView);
         }else {
            LivingRtmpVideoView bigVideoView= centerController.getLiController().getCdnPlayVideoView();
            showBigViewByCDN(bigVideoView);
        }

        // Restarts learning-time tracking for the floating session, using the room code and class
        // id from the auth info. destoryAllRescource closes it with pause, stop and destroy.
        if(centerController.needReportLearnTime()){
            LearningTimeManager.getInstance().initLivingRoomManager(liveAuthInfo.roomCode, Integer.toString(liveAuthInfo.liveCourseInfo.clazzId));
            LearningTimeManager.getInstance().onViewCreate();
            LearningTimeManager.getInstance().onViewResume();
        }
        // Added after rootLayout, so the icons sit above it in drawing order.
        this.addView(iconFullScreen);
        this.addView(colseView);
        // A tap anywhere on the window also enlarges it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreenClick();
            }
        });

    }

    /**
     * Reads the top activity before the window is dismissed. The window is only dismissed here;
     * the room activity destroys it in onCreate after taking over its state.
     */
    private void fullScreenClick(){
        Activity topActivity= BaseApplication.getInstance().getTopActivity();
        FloatWindow.dismiss();
        // Drops the controller's pause dialog before the room activity is recreated.
        centerController.getLiController().setLivePauseDialog(null);
        Intent intent=new Intent(mContext,LivingRoomActivity.class);
        intent.putExtra("fromFloatWindow",true);
        // Without a top activity the start goes through the view's context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        if(topActivity==null){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }else {
            topActivity.startActivity(intent);
        }
    }

    public LivingMsgListAdapter getMsgListAdapter(){
         return msgListAdapter;
    }
    public LivingCenterController getCenterController(){
        return centerController;
    }
    /**
     * Turns off float mode and destroys the SDK data first, then closes learning time while the
     * controller is still referenced, then removes the window and clears the fields. On a second
     * call centerController is null, so only the window calls and the field clearing run again.
     */
    public void destoryAllRescource(){
        if(centerController!=null){
            centerController.setFloatWindowModel(false);
            if(centerController.getLiController()!=null){
                 centerController.getLiController().destroySdkData();
            }
         }
        if(centerController!=null && centerController.needReportLearnTime()){
            LearningTimeManager.getInstance().onViewPause();
            LearningTimeManager.getInstance().onViewStop();
            LearningTimeManager.getInstance().onViewDestroy();
        }
        FloatWindow.dismiss();
        FloatWindow.destory();
        centerController=null;
        msgListAdapter=null;
        livingControlVideo=null;
        rootLayout=null;
    }

    /**
     * A view can have only one parent, so a surface or player still inside another container is
     * removed before rootLayout adds it. The cast assumes that parent is a FrameLayout.
     */
    private  final void stripSurfaceView(View v) {
        ViewParent viewParent = v.getParent();
        if (viewParent != null) {
            FrameLayout container = (FrameLayout)viewParent;
            container.removeView(v);
        }
    }

    /**
     * Messages keep flowing into the shared adapter while floating, so the reopened room shows
     * them.
     */
    @Override
    public void showMessage2List(LivingMsgBean livingMsgBean) {
        if(msgListAdapter!=null){
            msgListAdapter.appendMsg(livingMsgBean);
        }
    }


    /**
     * Built with the looper of the thread that constructs the view. showExitRoomDialog,
     * hideRTMTimeOutDialog and setBlacklistViewUI post here, so the toasts and teardown run on
     * that thread whichever thread calls them.
     */
    private Handler floatHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case FINISH_FLOAT:
                    // Tears down first and then shows the toast; it needs no context from the
                    // view.
                    destoryAllRescource();
                    ToastUtils.showShort("您已被提出房间");
                    break;
                case EXIT_DIALOG_TOAST:
                    ToastUtils.showShort((String) msg.obj);
                   break;
                case RTM_TIMEOUT_TOAST:
                    ToastUtils.showShort("连接异常，请尝试重新进入直播间");
                    destoryAllRescource();
                    break;
            }

        }
    };



    /**
     * Controller callbacks that the float window has no UI for are accepted and ignored. Those
     * below that return a value give null, false or 0.
     */
    @Override
    public void init(LivingCenterController centerController) {

    }

    @Override
    public void setLinkPictureStatusByUid(String toUid, boolean on) {

    }

    @Override
    public void setLinkMicroStatusByUid(String toUid, boolean on) {

    }

    @Override
    public void showLineViewUsers() {

    }

    @Override
    public void dismissAllLiveDialog() {

    }

    @Override
    public void setSmallVideoGone() {

    }


    @Override
    public void startClock() {

    }

    @Override
    public void endClock() {

    }

    @Override
    public void cancelDownTimer() {

    }

    @Override
    public void setEndCourseUI() {

    }

    @Override
    public boolean keyBoardVisible() {
        return false;
    }

    @Override
    public void checkTourClassAndUpload() {

    }

    @Override
    public void isBroadcasterDisVideo(boolean isDis) {

    }

    @Override
    public void setAnminCellRemind(boolean on) {

    }

    @Override
    public void setOpenMicroUI(boolean on) {

    }

    @Override
    public void updateLineOpenBtnStatus() {

    }

    @Override
    public void onStudentActivityListClick() {

    }

    @Override
    public void onDescClick() {

    }

    @Override
    public void setLinkStatusUI(int linkStatus) {

    }

    @Override
    public void exitLivingRoomActivity() {

    }

    @Override
    public void showNoticeView(LivingMsgBean livingMsgBean) {

    }

    @Override
    public void refreshSignView() {

    }

    @Override
    public void dismissLoadingView() {

    }

    @Override
    public void broadcasterOverTask(ActivityInfoDetail activityInfoDetail) {

    }

    @Override
    public void stuSignUpdateView(String signName, List<SignUserBean> signUserBeanList, long allTime) {

    }

    @Override
    public void refreshLineUserStatus(List<String> sortList, ChatAttrModel myModel, ChatAttrModel toModel) {

    }

    @Override
    public void signRemindDissmiss() {

    }

    @Override
    public void signRemind(SignDetailBean signData, long currentTimeMillis, boolean isFirstOpen) {

    }

    @Override
    public void closeAnswerTask(ActivityInfoDetail activityInfoData) {

    }

    @Override
    public void endCourseClick() {

    }

    @Override
    public void loadRoomInfoReady() {

    }

    @Override
    public void showLoadingView(String info) {

    }

    @Override
    public void setCurrentChannelSum(int channelSum) {

    }

    @Override
    public void isShowRedPoint(int lineUserSum) {

    }

    @Override
    public void audienceUI() {

    }

    @Override
    public void broadcasterUI() {

    }

    @Override
    public void loadChatMsgRecordSuccess(List<LivingMsgBean> list) {

    }

    @Override
    public LivingMergeSignDialog getSignDoingDialog() {
        return null;
    }

    @Override
    public LivingMergeSignDialog getSignEndDialog() {
        return null;
    }

    @Override
    public void liveData(StudentLiveDataBean studentLiveDataBean) {

    }

    @Override
    public void showToastText(String errMsg) {

    }

    @Override
    public void showMessage2Danmaku(LivingMsgBean livingMsgBean) {

    }

    @Override
    public void showInOrOutMsgUI(LivingMsgBean livingMsgBean) {

    }



    @Override
    public void updateShowViewData(LivingUserInfo liveAuthInfo) {

    }

    @Override
    public void updateShowViewData(boolean isOpenSuccess) {

    }

    @Override
    public void broadcasterPublishTask(ActivityInfoDetail activityInfoData) {

    }


    @Override
    public List<LivingMsgBean> getMessagesByClassId(String classId) {
              return null;
    }

    @Override
    public Intent getIntentData() {
        return intentData;
    }

    @Override
    public void answerSuccess(ChatMessageModel messageData, String str) {

    }

    @Override
    public void signAnmiation() {

    }

    /**
     * Clears and stops whatever rootLayout shows. It then turns off media-overlay z-order so the
     * surface renders as the base layer, detaches the surface from its old container and adds it
     * at full size. A null surface leaves the current content as it is.
     */
    @Override
    public void showBigViewUser(SurfaceView surfaceView) {
        if(surfaceView!=null){
            centerController.removeAllViewsStopPlay(rootLayout);
            surfaceView.setZOrderMediaOverlay(false);
            stripSurfaceView(surfaceView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(surfaceView,params);
        }
    }

    @Override
    public void switchRtcBigView(String num) {
        // num is the key of the user in the online user list; a missing entry is handled by the
        // null check in showBigViewUser.
        SurfaceView bigView=centerController.getLiController().getOnlineUserList().get(num);
        showBigViewUser(bigView);
    }

    /**
     * Acts only when tourClass is true. The status query has no observeOn, so its callback runs on
     * an io scheduler thread. A report follows only for status 1 with submitState 0. The report's
     * result is delivered on the main thread and sent on through the controller. Null data or any
     * other status pair ends the flow with nothing sent.
     */
    @Override
    public void tourClassOpen(boolean tourClass, String classId, String courseName) {
        if(tourClass){
            HashMap<String, String> reqMap= new HashMap<>();
            reqMap.put("roomCode", centerController.getLiPresenter().getRoomCode());
            HttpMethods.getInstance().getCommonServerAPI().loadTourClass(HttpMethods.getInstance().
                    signForm(reqMap)).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<OpenResponse<TourClassStatus>>() {
                        @Override
                        public void call(OpenResponse<TourClassStatus> response) {
                            TourClassStatus reportStatusResult=response.getData();
                            if(reportStatusResult==null)return;
                            LivingUtils.printLog("float查询到当前巡课状态:getStatus:" + reportStatusResult.getStatus() + ",getSubmitState:" + reportStatusResult.getSubmitState());
                            if(reportStatusResult.getStatus() ==1&&reportStatusResult.getSubmitState() == 0){
                                // Reports abnormalStatus "5" for this room, with the patrol user
                                // id and patrol id from the status response.
                                HashMap<String, String> reqMap= new HashMap<>();
                                reqMap.put("abnormalStatus", "5");
                                reqMap.put("roomCode",centerController.getLiPresenter().getRoomCode());
                                reqMap.put("avatar", "");
                                reqMap.put("id", reportStatusResult.getLivePatrolUserId());
                                reqMap.put("livePatrolId", reportStatusResult.getLivePatrolId());
                                HttpMethods.getInstance()
                                        .getCommonServerAPI().reportTourClass(HttpMethods.getInstance()
                                        .signForm(reqMap)).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<OpenResponse<TourClassReport>>() {
                                            @Override
                                            public void call(OpenResponse<TourClassReport> response) {
                                                TourClassReport rocords=response.getData();
                                                if(rocords != null){
                                                    centerController.sendTourClassStatus(rocords);
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                LivingUtils.printLog("float巡课上报失败:" + throwable);
                                            }
                                        });

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            LivingUtils.printLog("float巡课状态查询失败:" + e);
                        }
                    });
        }
    }



    @Override
    public void showBigViewByCDN(LivingRtmpVideoView v) {
        // Stored even when null, replacing any earlier player.
        livingControlVideo=v;
        if(livingControlVideo!=null){
            centerController.removeAllViewsStopPlay(rootLayout);
            stripSurfaceView(livingControlVideo);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Starts playback only when the player is not already playing, so a stream carried
            // over from the room is not restarted.
            if(!livingControlVideo.isInPlayingState()){
                livingControlVideo.startPlay();
            }
            rootLayout.addView(livingControlVideo,params);
        }
    }

    /**
     * Replaces the video with centered white text; the icons stay on top because they are not in
     * rootLayout.
     */
    @Override
    public void removeBigViewUser(int client) {
        centerController.removeAllViewsStopPlay(rootLayout);
        TextView ti_zhu_t=new TextView(mContext);
        ti_zhu_t.setGravity(Gravity.CENTER);
        ti_zhu_t.setText("主播已下线");
        ti_zhu_t.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(ti_zhu_t,params);
    }

    @Override
    public boolean isCdnModelUI() {
        // Always false here.
        return false;
    }

    @Override
    public void showExitRoomDialog(String meg) {
        // The message text travels as the Message obj and is shown as a toast, not as a dialog.
        floatHandler.obtainMessage(EXIT_DIALOG_TOAST,meg).sendToTarget();
    }

    @Override
    public void hideRTMTimeOutDialog() {
        // Besides the toast, this tears the window down through the handler.
        floatHandler.obtainMessage(RTM_TIMEOUT_TOAST).sendToTarget();
    }

    @Override
    public void setStartCourseUI() {

    }


    /**
     * Requests CDN info for the current room and hands the data, which may be null, to the live
     * controller on the main thread. On failure, broadcasters get onStartCourseFailure and a retry
     * toast, and others get a load-failure toast, both with errorCode appended.
     */
    @Override
    public void getCdnInfo() {
        HashMap<String, String> reqMap= new HashMap<>();
        reqMap.put("roomCode", centerController.getLiPresenter().getRoomCode());
        HttpMethods .getInstance().getCommonServerAPI().getCdnInfo(HttpMethods .getInstance().signForm(reqMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<OpenResponse<LivingCDNInfo>>() {
                    @Override
                    public void call(OpenResponse<LivingCDNInfo> livingCDNInfoOpenResponse) {
                        LivingCDNInfo cdnInfo=livingCDNInfoOpenResponse.getData();
                         centerController.getLiController().getCdnInfoResult(cdnInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LivingUtils.printLog("float获取CDN信息失败:" + throwable);
                        // Same answer as the room's own REQUEST_PUSHURL_INFO error handler.
                        String errorCode = "0x600000";
                        if (centerController != null && centerController.getLiPresenter().isBroadcasterRole()) {
                            centerController.getLiController().onStartCourseFailure();
                            ToastUtils.showShort("上课失败请重试" + errorCode);
                        } else {
                            ToastUtils.showShort("获取直播间信息失败，请稍后重试" + errorCode);
                        }
                    }
                });
    }

    /**
     * Uses the same getCdnInfo request as above but routes the result to getCourseStatusResult. On
     * failure it passes null, so the controller still receives an answer.
     */
    @Override
    public void getCourseStatusFromServer() {
        HashMap<String, String> reqMap= new HashMap<>();
        reqMap.put("roomCode", centerController.getLiPresenter().getRoomCode());
        HttpMethods .getInstance().getCommonServerAPI().getCdnInfo(HttpMethods .getInstance().signForm(reqMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<OpenResponse<LivingCDNInfo>>() {
                    @Override
                    public void call(OpenResponse<LivingCDNInfo> livingCDNInfoOpenResponse) {
                        LivingCDNInfo cdnInfo=livingCDNInfoOpenResponse.getData();
                         centerController.getLiController().getCourseStatusResult(cdnInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LivingUtils.printLog("float获取课程状态失败:" + throwable);
                        if(centerController!=null && centerController.getLiController()!=null){
                            centerController.getLiController().getCourseStatusResult(null);
                        }
                    }
                });
    }

    @Override
    public Context getLivingContext() {
        return mContext;
    }

    @Override
    public Context getContextInstance() {
        // The application context, for callers that need a context outliving this view.
        return mContext.getApplicationContext();
    }

    @Override
    public void setBlacklistViewUI() {
        // Goes through FINISH_FLOAT, so teardown and the removal toast run on the handler's
        // thread.
        floatHandler.sendEmptyMessage(FINISH_FLOAT);
    }

    @Override
    public void finishActivity() {
        // There is no activity to finish, so tearing down the window takes its place.
        destoryAllRescource();
    }

    public LiveAuthInfo getLiveAuthInfo() {
        return liveAuthInfo;
    }

    @Override
    public LivingConfirmDialog getLivingConfirmDialog() {
        return null;
    }

    @Override
    public LivingFaceScanDialog getLivingFaceScanDialog() {
        return null;
    }

    /**
     * Returns 0 because this view is never inflated as a layout. BaseLivingActivity rebinds the
     * controller to its own view before asking for the layout id.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isOrientationLand() {
        return false;
    }

}

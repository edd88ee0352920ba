/*
 * Runs a dedicated Looper thread that owns the RTC engine and the signaling session kept by
 * CmdProcessor. Most public methods check the calling thread: from any other thread they pack
 * their arguments into a Message for WorkerThreadHandler, which unpacks them and calls the same
 * method again, now on the worker, where the real work happens. run() prepares the Looper, creates
 * the handler, creates the engine and signaling, marks the thread ready and then loops. initData
 * stores the user's credentials in EngineConfig, which later joins and logins read. exit destroys
 * the engine, recycles signaling and stops the loop.
 */
package com.open.live.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.renlarel.rtm.ChannelAttributeOptions;
import com.renlarel.rtm.LocalInvitation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.open.live.base.cmd.CmdProcessor;
import com.open.live.base.cmd.V2TIMCmdImpl;
import com.open.live.util.ConfigInterface;
import com.open.live.util.LivingUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action2;

/**
 * 声网的工作线程：负责音视频及信令的初始化和调用
 */
public class LivingWorkerThread extends Thread {

    /**
     * 工作线程准备完毕的回调接口
     */
    public interface LivingThreadWorkReady{
        /**
         * Called on the main thread when initRTC finishes, or directly on the caller's thread from
         * initData when the engine and signaling already exist.
         */
        void workReady();
    }


    // 任务定义
    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit

    /**
     * Message codes dispatched by the switch in WorkerThreadHandler; each value only has to differ
     * from the others.
     */
    private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0X2012;
    private static final int ACTION_WORKER_PREVIEW = 0X2014;
    private static final int ACTION_WORKER_RECONSIGN = 0X2016;
    private static final int ACTION_WORKER_SENDMSG = 0X2018;

    private static final int ACTION_WORKER_SENDIVN = 0X2020;
    private static final int ACTION_WORKER_INVITE2 = 0X2021;
    private static final int ACTION_WORKER_INVITE_ACCEPT = 0X2022;
    private static final int ACTION_WORKER_INVITE_REFUSE = 0X2023;
    private static final int ACTION_WORKER_INVITE_END = 0X2024;
    private static final int ACTION_WORKER_USER_ATTR = 0X2025;
    private static final int INIT_RTC = 0X2026;

    /*** 查询频道成员列表*/
    private static final int QUERY_ONLINE_MEMBER = 0X2027;

    /*** 查询channel属性的值*/
    private static final int QUERY_CHANNEL_ATTR = 0x2028;

    /*** 退出并回收资源*/
    private static final int LOGIN_OUT_AND_RECYCLE = 0x2029;


    /** 全局上下文 */
    private final Context mContext;

    /**工作线程准备完毕的回调*/
    private LivingThreadWorkReady livingThreadWorkReady;

    /** 声网rtc的appId */
    private String appId;

    /** im的appId */
    private String imAppId;
    /** worker线程的消息处理器 */
    private WorkerThreadHandler mWorkerHandler;

    /** rtc事件处理器 */
    private final LivingEventHandler mEngineEventHandler;

    /** 声网rtc的SDK */
    private RtcEngine mRtcEngine;

    /** 声网初始化的配置信息：token值、userId等 */
    private EngineConfig mEngineConfig;

    /** worker任务线程是否准备就绪 */
    private volatile boolean workReady;

    /**工作线程的Looper*/
    private static Looper livingWorkLooper;

    /**
     * Only stores arguments and creates the config and event handler; the engine and signaling are
     * created later inside run(), so the thread must be started before posting work.
     */
    public LivingWorkerThread(Context context, String appId, String imAppId, LivingThreadWorkReady livingThreadWorkReady){
        this.livingThreadWorkReady = livingThreadWorkReady;
        this.mContext = context;
        this.appId = appId;
        this.imAppId = imAppId;
        mEngineConfig = new EngineConfig();
        mEngineEventHandler = new LivingEventHandler();
    }

    /**
     * Overwrites the callback first, so a readiness post that initRTC makes later calls this newer
     * callback.
     */
    public void initData(int localAccount, String localName, String signToken, String rtcToken,
                         String classId, String rtmAccount, String faceURL, String liveRole
            , String sxbRole, LivingThreadWorkReady livingThreadWorkReady) {
        this.livingThreadWorkReady = livingThreadWorkReady;
        if (mEngineConfig == null) {
            mEngineConfig = new EngineConfig();
        }
        mEngineConfig.setUserid(localAccount);
        mEngineConfig.setUserName(localName);
        mEngineConfig.setSignToken(signToken);
        mEngineConfig.setRtcToken(rtcToken);
        mEngineConfig.setClassId(classId);
        mEngineConfig.setRtmAccount(rtmAccount);
        mEngineConfig.setFaceURL(faceURL);
        mEngineConfig.setLiveRole(liveRole);
        mEngineConfig.setSxbRole(sxbRole);
        // If the engine or signaling is missing, INIT_RTC is queued only when workReady is set;
        // before that, run() itself is about to call initRTC, so nothing more is needed. If both
        // exist, the callback fires at once on the caller's thread.
        if (mRtcEngine == null || CmdProcessor.get().getProcessor() == null) {
            if (workReady) {
                initRtcData();
            }
        } else {
            if (this.livingThreadWorkReady != null) {
                LivingUtils.printLog("工作线程准备完毕====" + mRtcEngine);
                this.livingThreadWorkReady.workReady();
            }
        }
    }

    /**
     * Relies on mWorkerHandler, which exists only after run() has started; initData calls this
     * only once workReady is true.
     */
    private void initRtcData() {
        mWorkerHandler.sendEmptyMessage(INIT_RTC);
    }

    /**
     * Order matters: Looper.prepare must come before the Handler is built so the handler binds to
     * this thread's looper, and workReady is set only after initRTC so initData cannot queue a
     * second init while the first is running. Looper.loop blocks until exit quits it.
     */
    @Override
    public void run() {
        LivingUtils.printLog("工作线程开始工作");
        Looper.prepare();
        livingWorkLooper = Looper.myLooper();
        mWorkerHandler = new WorkerThreadHandler(this);

        initRTC();

        workReady = true;
        Looper.loop();
    }

    /**
     * Both ensure methods do nothing for parts that already exist, so repeated INIT_RTC messages
     * only re-send the readiness callback. Signaling is set up here without logging in.
     */
    private void initRTC(){
        LivingUtils.printLog("调用initRTC======================" + Thread.currentThread().getName());
        // 确保RTC初始化完成
        ensureRtcEngineReadyLock();
        // 确保rtm初始化完成
        ensureSignalingSDKReadyLock(false);
        if (livingThreadWorkReady != null) {
            // The field is read again inside the runnable because preview(false) or rtcDestroy may
            // null it before the main thread runs this.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LivingUtils.printLog("工作线程准备完毕======" + mRtcEngine);
                    if (livingThreadWorkReady != null) {
                        livingThreadWorkReady.workReady();
                    }
                }
            });
        }
    }

    /**
     * 开启或关闭本地音频
     * @param enable true 开启
     */
    public void muteLocalAudioAndVideoStream(boolean enable) {
        // Calls the engine directly on the calling thread instead of posting to the worker, and
        // only local audio capture is switched.
        getRtcEngine().enableLocalAudio(enable);
    }

    /**
     * 设置属性
     *
     * @param attributeKey  key值
     * @param attributeVale value值
     */
    public void setUserAttr(String attributeKey, String attributeVale) {
        // The String[] order must match how the ACTION_WORKER_USER_ATTR case reads it back: key at
        // index 0, value at index 1.
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = ACTION_WORKER_USER_ATTR;
            message.obj = new String[]{attributeKey, attributeVale};
            mWorkerHandler.sendMessage(message);
            return;
        }
        // Wraps the single key and value into the attribute form CmdProcessor expects, then adds
        // or updates it on the local user.
        CmdProcessor.get().addOrUpdateLocalUserAttributes(CmdProcessor.get().getAttributes(attributeKey, attributeVale));
    }

    /**
     * 直接邀请通话
     */
    public void inviteUser2(String calleeId, String channelName, String content) {
        if (Thread.currentThread() != this){
            Message message = new Message();
            message.what = ACTION_WORKER_INVITE2;
            message.obj = new String[]{calleeId, channelName, content};
            mWorkerHandler.sendMessage(message);
            return;
        }
        // Builds the invitation from callee, channel and content, then sends it from the worker
        // thread.
        LocalInvitation localInvitation = CmdProcessor.get().getLocalInvitation(calleeId, channelName, content, null);
        CmdProcessor.get().sendLocalInvitation(localInvitation);
    }

    /**
     * 接收邀请
     */
    public void inviteAccept(String callerId, String calleeId, String channelId) {
        if (Thread.currentThread() != this){
            Message message = new Message();
            message.what = ACTION_WORKER_INVITE_ACCEPT;
            message.obj = new String[]{callerId, calleeId, channelId};
            mWorkerHandler.sendMessage(message);
            return;
        }
        // Rebuilds the remote invitation from the three ids and accepts it through CmdProcessor.
        CmdProcessor.get().acceptRemoteInvitation(CmdProcessor.get().getRemoteInvitation(callerId, calleeId, channelId, null));
    }

    /**
     * 拒绝邀请
     */
    public void inviteRefuse(String callerId, String localId, String extraInfo) {
        if (Thread.currentThread() != this){
            Message message = new Message();
            message.what = ACTION_WORKER_INVITE_REFUSE;
            message.obj = new String[]{callerId, localId, extraInfo};
            mWorkerHandler.sendMessage(message);
            return;
        }
        // extraInfo goes into the third slot, where inviteAccept passes a channel id.
        CmdProcessor.get().refuseRemoteInvitation(CmdProcessor.get().getRemoteInvitation(callerId, localId, extraInfo, null));
    }

    /*** 查询频道内的成员
     * @param channelId 频道*/
    public void getOnlineMemberByChannel(String channelId) {
        // Always posted, even from the worker thread itself; the handler then queries CmdProcessor
        // directly.
        Message message = mWorkerHandler.obtainMessage(QUERY_ONLINE_MEMBER);
        message.obj = channelId;
        mWorkerHandler.sendMessage(message);
    }

    /*** 查询channel中的属性
     * @param channelId 频道*/
    public void getChannelAttributes(String channelId) {
        Message message = mWorkerHandler.obtainMessage(QUERY_CHANNEL_ATTR);
        message.obj = channelId;
        // The query runs on the worker about 200 ms after this call returns.
        mWorkerHandler.sendMessageDelayed(message, 200);
    }

    /**
     * 邀请界面取消拨打电话
     */
    public void inviteEnd(String msgId, String msgContent) {
        if (Thread.currentThread() != this){
            Message message = new Message();
            message.what = ACTION_WORKER_INVITE_END;
            message.obj = new String[]{msgId, msgContent};
            mWorkerHandler.sendMessage(message);
            return;
        }
        // Rebuilds the local invitation with an empty third argument and cancels it.
        LocalInvitation localInvitation = CmdProcessor.get().getLocalInvitation(msgId, msgContent, "", null);
        CmdProcessor.get().cancelLocalInvitation(localInvitation);
    }

    /**
     * Built in run(), so it handles messages on the worker's looper; it keeps an explicit thread
     * reference that release() clears.
     */
    private static final class WorkerThreadHandler extends Handler {

        private LivingWorkerThread mWorkerThread;

        WorkerThreadHandler(LivingWorkerThread thread) {
            this.mWorkerThread = thread;
        }

        public void release() {
            mWorkerThread = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // After exit calls release(), any message still handled is logged and dropped.
            if (mWorkerThread == null) {
                LivingUtils.printLog("工作线程没有初始化完毕 " + msg.what);
                return;
            }
            switch (msg.what) {
                case ACTION_WORKER_THREAD_QUIT: // exit
                    mWorkerThread.exit();
                    break;
                case ACTION_WORKER_JOIN_CHANNEL:
                    // Array layouts must match what each producer method packs; for a join, uid
                    // travels in arg1, not in the array.
                    Object[] obj = (Object[]) msg.obj;
                    mWorkerThread.joinChannel((String) obj[0], (List<String>) obj[1], msg.arg1, (Boolean)obj[2], (Boolean)obj[3]);
                    break;
                case ACTION_WORKER_LEAVE_CHANNEL:
                    obj = (Object[]) msg.obj;
                    mWorkerThread.leaveChannelRecycle((String) obj[0], (List<String>) obj[1], (Boolean)obj[2], (Boolean)obj[3], (Boolean)obj[4]);
                    break;

                case ACTION_WORKER_CONFIG_ENGINE:
                    obj = (Object[]) msg.obj;
                    mWorkerThread.configEngine((Integer) obj[0], (String) obj[1], (Integer) obj[2], (Boolean) obj[3], (Boolean)obj[4], (VideoEncoderConfiguration) obj[5], (ConfigInterface)obj[6]);
                    break;

                case ACTION_WORKER_PREVIEW:
                    obj = (Object[]) msg.obj;
                    // Unboxes the Boolean and Integer that preview packed into the array.
                    mWorkerThread.preview((boolean) obj[0], (SurfaceView) obj[1], (int) obj[2]);
                    break;

                case ACTION_WORKER_SENDMSG:
                    obj = (Object[]) msg.obj;
                    mWorkerThread.sendMessage((String) obj[0], (String) obj[1], (String)obj[2], (List<Integer>) obj[3],
                            (List<String>) obj[4], (List<String>) obj[5]);
                    break;

                case ACTION_WORKER_RECONSIGN:
                    // arg1 is 1 when reconnecting was asked to log in again, and 0 otherwise.
                    mWorkerThread.reconnecting(msg.arg1 == 1);
                    break;

                case ACTION_WORKER_SENDIVN:
                    obj = (Object[]) msg.obj;
                    mWorkerThread.sendMessage2Account((String) obj[0], (String) obj[1], (String) obj[2]);
                    break;

                case ACTION_WORKER_INVITE2:
                    String[] params = (String[]) msg.obj;
                    mWorkerThread.inviteUser2(params[0], params[1], params[2]);
                    break;

                case ACTION_WORKER_INVITE_ACCEPT:
                    params = (String[]) msg.obj;
                    mWorkerThread.inviteAccept(params[0], params[1], params[2]);
                    break;

                case ACTION_WORKER_INVITE_REFUSE:
                    params = (String[]) msg.obj;
                    mWorkerThread.inviteRefuse(params[0], params[1], params[2]);
                    break;

                case ACTION_WORKER_INVITE_END:
                    params = (String[]) msg.obj;
                    mWorkerThread.inviteEnd(params[0], params[1]);
                    break;

                case ACTION_WORKER_USER_ATTR:
                    String[] keyValues = (String[]) msg.obj;
                    mWorkerThread.setUserAttr(keyValues[0], keyValues[1]);
                    break;
                // Re-running initRTC builds only what is missing and posts the readiness callback
                // again.
                case INIT_RTC:
                    mWorkerThread.initRTC();
                    break;
                case QUERY_ONLINE_MEMBER:
                    String channel = (String) msg.obj;
                    CmdProcessor.get().getMemberByChannel(channel);
                    break;

                case QUERY_CHANNEL_ATTR:
                    channel = (String) msg.obj;
                    CmdProcessor.get().getChannelAttributes(channel);
                    break;

                // Posted from the RTM leave callback, so logout and recycling run on the worker
                // thread whichever thread the callback came from.
                case LOGIN_OUT_AND_RECYCLE:
                    CmdProcessor.get().logoutAndRecycleRtm();
                    break;
            }
        }
    }

    /**
     * 加入频道
     *
     * @param channelName RTC的频道
     * @param channelId  rtm的加入频道
     * @param uid rtc的用户ID
     * @param joinRtc 加入RTC
     * @param joinRtm 加入RTM
     */
    public final void joinChannel(String channelName, List<String> channelId, int uid, boolean joinRtc, boolean joinRtm) {
        // uid rides in arg1 while the name, RTM channel list and the two flags ride in obj.
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = ACTION_WORKER_JOIN_CHANNEL;
            message.obj = new Object[]{channelName, channelId, joinRtc, joinRtm};
            message.arg1 = uid;
            mWorkerHandler.sendMessage(message);
            return;
        }

        LivingUtils.printLog("LivingWorderThread 加入房间号：" + channelName);

        // 确保RTC初始化完成
        ensureRtcEngineReadyLock();

        if (joinRtc) {
            String rtcToken = mEngineConfig.getRtcToken();
            // An empty token or the "_no_need_token" marker is passed to the engine as null
            // instead.
            if (TextUtils.isEmpty(rtcToken) || "_no_need_token".equals(rtcToken)) {
                rtcToken = null;
            }
            mRtcEngine.joinChannel(rtcToken, channelName, "OpenLive", uid);
            LivingUtils.printLog("LivingWorderThread rtc加入频道 channel = " + channelName + " OpenLive  uid = " + uid);

        }
        // RTM joining is independent of RTC; with both flags set, the RTC join is issued first.
        if (joinRtm) {
            LivingUtils.printLog("LivingWorderThread rtm加入频道 thread is not current");
            CmdProcessor.get().join(channelId);
        }
    }

    /**
     * 离开频道。内存资源回收
     *
     * @param channelId RTC频道
     * @param channelListId 离开的RTM频道
     * @param leaveRtc 离开RTC
     * @param leaveRtm 离开RTM
     * @param logout 是否登出
     */
    public final void leaveChannelRecycle(String channelId, List<String> channelListId, boolean leaveRtc, boolean leaveRtm, boolean logout) {
        // RTC leaving is skipped when no engine exists; RTM leaving needs an existing processor.
        // Logout happens only inside the leave callback, so a call with logout true but leaveRtm
        // false does not log out.
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = ACTION_WORKER_LEAVE_CHANNEL;
            message.obj = new Object[]{channelId, channelListId, leaveRtc,leaveRtm, logout};
            mWorkerHandler.sendMessage(message);
            return;
        }
        if (mRtcEngine != null && leaveRtc) {
            mRtcEngine.leaveChannel();
            LivingUtils.printLog("rtc离开频道 " + channelId);
        }
        if (leaveRtm && CmdProcessor.get().getProcessor() != null) {
            CmdProcessor.get().leave(channelListId, new Action0() {
                @Override
                public void call() {
                    LivingUtils.printLog("rtm全部退出频道");
                    if (logout) {
                        mWorkerHandler.sendEmptyMessage(LOGIN_OUT_AND_RECYCLE);
                    }
                }
            });
        }
    }

    /**
     * The constructor already creates a config, so this normally returns the existing instance.
     */
    public final EngineConfig getEngineConfig() {
        if (mEngineConfig == null) {
            mEngineConfig = new EngineConfig();
        }
        return mEngineConfig;
    }

    /**
     * 配置引擎
     *
     * @param localAccount  本地用户id
     * @param localAccountName 本地用户名
     * @param clientRole 用户角色
     * @param setRole 是否设置rtc用户角色
     * @param joinRtm 是否登录RTM
     */
    public final void configEngine(int localAccount, String localAccountName, int clientRole, boolean setRole, boolean joinRtm, VideoEncoderConfiguration videoEncoderConfiguration, ConfigInterface configInterface) {
        // Creates the engine if needed, and logs in to signaling when joinRtm is true and a user
        // id is set, before applying roles and encoder settings.
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = ACTION_WORKER_CONFIG_ENGINE;
            message.obj = new Object[]{localAccount, localAccountName, clientRole, setRole, joinRtm, videoEncoderConfiguration, configInterface};
            mWorkerHandler.sendMessage(message);
            return;
        }

        // 确保RTC初始化完成
        ensureRtcEngineReadyLock();
        // 确保rtm初始化完成
        ensureSignalingSDKReadyLock(joinRtm);

        // The login above has already read the user id stored by initData; localAccount replaces
        // it only after that.
        mEngineConfig.setClientRole(clientRole);
        mEngineConfig.setVideoEncoderConfiguration(videoEncoderConfiguration);
        mEngineConfig.setUserid(localAccount);
        mEngineConfig.setUserName(localAccountName);
        mRtcEngine.enableWebSdkInteroperability(true);
        mRtcEngine.setParameters("{\"che.video.h264ProfileNegotiated\":66}");
        mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
        mRtcEngine.setAudioProfile(3,2);
        // The role is stored in the config either way but pushed to the engine only when setRole
        // is true.
        if (setRole) {
            mRtcEngine.setClientRole(clientRole);
        }
        // The callback runs on the worker thread once every setting above has been applied.
        if (configInterface != null) {
            configInterface.doConfigFinish();
        }
        LivingUtils.printLog("初始化声网配置" + clientRole + " " + mEngineConfig.getVideoEncoderConfiguration());
    }

    /**
     * Runs on the calling thread; the config always keeps the new encoder settings, but they reach
     * the engine only if one exists now.
     */
    public void setCurrentVideoConfig(VideoEncoderConfiguration videoEncoderConfiguration) {
        mEngineConfig.setVideoEncoderConfiguration(videoEncoderConfiguration);
        if (mRtcEngine != null) {
            mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
        }
    }

    /**
     * 开启/禁用预览
     *
     * @param start 启动预览
     * @param view    预览画布
     * @param uid 用户UID
     */
    public final void preview(boolean start, SurfaceView view, int uid) {
        // The engine is ensured before the branch, so stopping when no engine exists first creates
        // one and then destroys it.
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = ACTION_WORKER_PREVIEW;
            message.obj = new Object[]{start, view, uid};
            mWorkerHandler.sendMessage(message);
            return;
        }
        // 确保RTC初始化完成
        ensureRtcEngineReadyLock();


        if (start) {
            // Binds the view to the local video in hidden render mode for the given uid before the
            // preview starts.
            mRtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            mRtcEngine.startPreview();
        } else {
            // Stopping also clears the readiness callback, and the finally block destroys the
            // engine even if stopPreview throws; later engine work then creates a fresh one.
            try {
                livingThreadWorkReady = null;
                if (mRtcEngine != null) {
                    mRtcEngine.stopPreview();
                }
            } finally {
                rtcDestroy();
            }
        }
    }

    /*** 资源注销*/
    public void rtcDestroy() {
        // Runs on whichever thread calls it; nulling the field lets ensureRtcEngineReadyLock build
        // a new engine next time.
        LivingUtils.printLog("声网:释放并销毁RTC资源====");
        livingThreadWorkReady = null;
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    /**
     * 确保RTC初始化完成
     */
    private RtcEngine ensureRtcEngineReadyLock() {
        // Creates the engine only once per lifetime of the field; a creation failure is rethrown
        // as a RuntimeException with the stack trace, which on the worker thread leaves the
        // handler and stops the loop. A new engine is set to live broadcasting with video on and
        // dual stream off.
        if (mRtcEngine == null) {
                LivingUtils.printLog("初始化RTC=======,appId=" + appId);
                try {
                    mRtcEngine = RtcEngine.create(mContext, appId, mEngineEventHandler.mRtcEventHandler);
                } catch (Exception e) {
                    throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
                }
                mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                mRtcEngine.enableVideo();
                mRtcEngine.enableDualStreamMode(false);
                mRtcEngine.setVideoQualityParameters(true);
                mRtcEngine.setLogFilter(0);
                LivingUtils.printLog("RTC初始化完毕=======");
        }
        return mRtcEngine;
    }

    /**
     * 确保rtm初始化完成
     */
    private void ensureSignalingSDKReadyLock(boolean joinRtm) {
        // imAppId is parsed as an int here, so a non-numeric value throws NumberFormatException.
        if (CmdProcessor.get().getProcessor() == null) {
            LivingUtils.printLog("初始化RTM=======");
            CmdProcessor.get().init(new V2TIMCmdImpl(mContext, Integer.parseInt(imAppId)));
            LivingUtils.printLog("RTM初始化完毕=======");
        }
        // A user id of 0 counts as not set, so no login happens, for example before initData has
        // run.
        if (joinRtm && mEngineConfig.getUserId() != 0) {
            String signToken = mEngineConfig.getSignToken();
            // An empty token or the "_no_need_token" marker is sent as an empty string, not null.
            if (TextUtils.isEmpty(signToken) || "_no_need_token".equals(signToken)) {
                signToken = "";
            }
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            TIMUserInfo timUserInfo = new TIMUserInfo();
            timUserInfo.setClazzId(mEngineConfig.getClassId());
            timUserInfo.setFaceURL(mEngineConfig.getFaceURL());
            timUserInfo.setLiveRole(mEngineConfig.getLiveRole());
            timUserInfo.setSxbRole(mEngineConfig.getSxbRole());
            // The numeric id is stored as decimal text, for example 1024 becomes "1024".
            timUserInfo.setUserId(Integer.toString(mEngineConfig.getUserId()));
            CmdProcessor.get().login(imAppId, mEngineConfig.getRtmAccount(), signToken, gson.toJson(timUserInfo), mEngineConfig.getUserName());
            LivingUtils.printLog("rtm登录人信息： " + mEngineConfig.getRtmAccount());
        }
        LivingUtils.printLog("rtmSdk版本号:" + CmdProcessor.get().getVersionCode());
    }

    /**
     * 重连
     */
    public final void reconnecting() {
        // Same as reconnecting(true): signaling logs in again.
        reconnecting(true);
    }

    /**
     * 重连
     */
    public final void reconnecting(boolean reLogin) {
        // reLogin true leads to a fresh login; false only makes sure signaling exists, without
        // logging in.
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = ACTION_WORKER_RECONSIGN;
            message.arg1 = reLogin ? 1 : 0;
            mWorkerHandler.sendMessage(message);
            return;
        } else if (reLogin) {
            startReconnectingTimer();
        } else {
            ensureSignalingSDKReadyLock(false);
        }
    }

    /**
     * 重新登录信令
     */
    private void startReconnectingTimer() {
        // Runs the login at once on the worker thread; nothing is scheduled.
        LivingUtils.printLog("信令重新连接");
        ensureSignalingSDKReadyLock(true);
    }

    /**
     * 发送频道消息
     *
     * @param channelId   频道id
     * @param channelText 消息内容
     * @param option 频道管理属性
     * @param multiIds 属性id
     * @param multiValues 属性值
     */
    public final void sendMessage(String channelId, String channelText, String channelRtmId, List<Integer> option, List<String> multiIds, List<String> multiValues) {
        // The text is sent only when non-empty, but attributes are handled either way, so empty
        // text with keys only updates channel attributes. The sender is the RTM account from the
        // config.
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = ACTION_WORKER_SENDMSG;
            message.obj = new Object[]{channelId, channelText, channelRtmId, option, multiIds, multiValues};
            mWorkerHandler.sendMessage(message);
            return;
        } else {
            if (!TextUtils.isEmpty(channelText)) {
                CmdProcessor.get().sendMessage(mEngineConfig.getRtmAccount(), channelId, channelText, channelRtmId);
            }
            setOrDeleteAttr(channelId, option, multiIds, multiValues);
        }
    }

    public final void sendMessage2Account(String caller, String callee, String content){
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = ACTION_WORKER_SENDIVN;
            message.obj = new Object[]{caller, callee, content};
            mWorkerHandler.sendMessage(message);
            return;
        } else {
            // Nothing is sent when caller is empty or null.
            if (!TextUtils.isEmpty(caller)) {
                CmdProcessor.get().sendMessageToPeer(caller, callee ,content);
            }
        }
    }

    /**
     * 设置属性
     *
     * @param channelId  频道id
     * @param options    频道管理属性
     * @param multiIds   属性key值集合
     * @param multiValue 属性Value值的值
     */
    private void setOrDeleteAttr(String channelId, List<Integer> options, List<String> multiIds, List<String> multiValue) {
        // No keys means nothing is written; options and values pass through to CmdProcessor
        // unchecked, even when null.
        if (multiIds == null || multiIds.isEmpty()) {
            return;
        }
        LivingUtils.printLog("LivingWorkerThreadd 设置频道属性 opton = " + options + " attrKey = " + multiIds + " attrValue = " + multiValue);
        ChannelAttributeOptions channelAttributeOptions = new ChannelAttributeOptions(true);
        CmdProcessor.get().addOrUpdateChannelAttributes(channelId, CmdProcessor.get().getChannelAttributes(options, multiIds, multiValue), channelAttributeOptions);
    }

    /**
     * Runs on the calling thread without posting to the worker.
     */
    public void queryChannelMemebrcount(String channelRtmId){
        CmdProcessor.get().queryMemberCountByChannel(channelRtmId, true);
    }

    /**
     * The varargs callbacks are forwarded to CmdProcessor as one array.
     */
    public void queryPeersOnlineStatus(String account, Action2<Boolean, Integer>... errorCallback){
        CmdProcessor.get().queryPeersOnlineStatus(account,errorCallback);
    }

    /**
     * 获取rtc事件处理器
     */
    public LivingEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /**
     * 获取声网的引擎，此处获取时有可能为空
     */
    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * 释放资源并退出工作线程
     */
    public final void exit() {
        // From another thread this only queues the quit; the teardown itself runs on the worker.
        if (Thread.currentThread() != this) {
            LivingUtils.printLog("退出工作线程");
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }
        // Cleared first so initData stops queuing INIT_RTC to a looper that is about to quit.
        workReady = false;
        rtcDestroy();
        CmdProcessor.get().recycle();

        // Quitting discards messages still queued, and once loop returns, run() ends and the
        // thread finishes.
        Looper.myLooper().quit();
        mWorkerHandler.release();
    }

    /**获取Looper线程*/
    public static Looper getLivingWorkLooper() {
        // Static, so it holds the looper of whichever instance ran most recently, and null until
        // one has started.
        return livingWorkLooper;
    }
}

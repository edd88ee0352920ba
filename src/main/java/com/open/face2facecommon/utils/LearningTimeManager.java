/*
 * Keeps one process-wide record of how many whole seconds a learner has spent on a plain resource,
 * live class, live replay or online course, and reports it to the server. Callers first configure
 * it with initResoutceManager or initLivingRoomManager (then setNetCourseConfig, which must come
 * after because init clears the online-course flag), then drive it with the onView* and onVideo*
 * lifecycle calls. startTime marks the last counted moment: resetTime and resetPlayingTime fold
 * the elapsed span into totalTime or totalPlayTime. Uploads run every three minutes on a
 * one-thread scheduler, and also on stop and on video events. A successful upload subtracts the
 * sent seconds, a server reply can turn uploads off or report another login, and an optional
 * reminder timer suspends counting until setValidatePass.
 */
package com.open.face2facecommon.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.course.bean.NetCourseReport;
import com.open.face2facecommon.entity.UploadResourceTime;
import com.tencent.imsdk.base.ThreadUtils;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description: 此类用来管理资源学习时间
 */

public class LearningTimeManager {

    /**
     * Single shared instance, so every field keeps its value from one screen to the next until an
     * init or destroy call changes it.
     */
    private static LearningTimeManager mLearningTimeManager;
    /**
     * 总的学习时间
     */
    private int totalTime;

    /**
     * 放视频播放的总时间
     */
    private int totalPlayTime;

    /**
     * 开始学习资源的时间，毫秒
     */
    private long startTime;

    /**
     * 固定3分钟上传一次
     */
    private final int REPORT_TIME = 3;

    private String resourceId;

    private String roomCode;

    /**
     * A non-empty class id selects the live-class report and suppresses the reminder;
     * onViewDestroy sets it to null.
     */
    private String mClassId;

    /**
     * 用于记录每次3分钟上传学习时间 自动累计
     */
    private int totalCount;

    /**
     * Created on the thread that first calls scheduleRemindTask and used only for the one-shot
     * reminder.
     */
    private Handler mHandler;

    private Runnable runnableTask;

    private ValidateListener validateListener;

    /**
     * Reminder delay in minutes; zero or less disables the reminder.
     */
    private int mScheduleRemindTime;

    /**
     * While true, pause and periodic counting skip their work and startTime only moves forward, so
     * the time the reminder is up is never counted; setValidatePass clears it.
     */
    public boolean isShowRemindDialog = false;

    /**
     * True between onViewResume and onViewPause/onViewStop; gates the periodic upload and is sent
     * as visibleStatus for live classes.
     */
    private boolean isResume;

    /**
     * 默认踢人
     */
    private boolean kickOutOther = true;

    private boolean isVideo;

    private boolean isNetCourseResource;

    /**
     * Sent as the finished flag; each online-course upload overwrites it, always with true for
     * non-video resources.
     */
    private boolean isNetCourseFinish;
    /**
     * 记录视频是否已完成播放
     */
    private boolean isFinish;
    /**
     * 是否开启上传
     */
    private boolean openUpload = true;

    /**
     * How many periodic reports a live class still sends while the view is not resumed;
     * onViewResume puts it back to 3.
     */
    private int maxLivingReq = 3;

    private PlayerStatusListener playerStatusListener;

    /**
     * True while the video plays; pause and the periodic task fold elapsed time into totalPlayTime
     * only while it is set.
     */
    private boolean videoPlayStatus;

    private String netCourseId;

    /**
     * 定时上传任务线程池
     */
    private ScheduledExecutorService newScheduledThreadPool;

    private LearningTimeManager() {

    }

    /**
     * Creation and return happen under the class lock, so concurrent first calls receive the same
     * object.
     */
    public static LearningTimeManager getInstance() {
        synchronized (LearningTimeManager.class) {
            if (mLearningTimeManager == null) {
                mLearningTimeManager = new LearningTimeManager();
            }
            return mLearningTimeManager;
        }
    }

    public void initResoutceManager(String resourceId, boolean openUpload) {
        initResoutceManager(resourceId, "", openUpload, false, "");
    }

    /**
     * Live class setup: counted as non-video with uploads on, and the room/class pair makes
     * isLookLive true.
     */
    public void initLivingRoomManager(String roomCode, String classId) {
        initResoutceManager("", roomCode, true, false, classId);
    }


    /**
     * totalTime and totalPlayTime are not cleared here. Sent seconds are subtracted only after a
     * successful upload, so unsent seconds carry over into the next report.
     */
    public void initResoutceManager(String resourceId, String roomCode, boolean openUpload, boolean isVideo, String classId) {
        this.openUpload = openUpload;
        this.roomCode = roomCode;
        this.resourceId = resourceId;
        this.isVideo = isVideo;
        this.mClassId = classId;
        isFinish = false;
        isNetCourseResource = false;
        totalCount = 0;
        kickOutOther = true;
    }

    /**
     * Must follow initResoutceManager, which resets isNetCourseResource to false. kickOutOther is
     * set back to true, so the next online-course report sends it again.
     */
    public void setNetCourseConfig(String netCourseId, boolean isNetCourseResource, boolean isNetCourseFinish, PlayerStatusListener playerStatusListener) {
        this.isNetCourseResource = isNetCourseResource;
        this.playerStatusListener = playerStatusListener;
        this.isNetCourseFinish = isNetCourseFinish;
        this.netCourseId = netCourseId;
        totalCount = 0;
        kickOutOther = true;
    }

    /**
     * Same as onViewCreate, but first starts the reminder timer.
     */
    public void onViewCreateWithTime(int scheduleRemindTime) {
        mScheduleRemindTime = scheduleRemindTime;

        scheduleRemindTask();

        if (newScheduledThreadPool == null) {
            newScheduledThreadPool = new ScheduledThreadPoolExecutor(1);
        }
        scheduleUploadTask();
        CommonUtils.systemOut("onViewCreate");
        // Online courses and room-based views send an immediate zero-second report (isSpecialCase
        // bypasses the empty-time check), so the first request with kickOutOther true goes out at
        // once; its callback is null, so nothing is subtracted.
        if (isNetCourseResource || !TextUtils.isEmpty(roomCode)) {
            uploadLearningTime(true, 0, false, null);
        }
    }

    public void onViewCreate() {
        if (newScheduledThreadPool == null) {
            newScheduledThreadPool = new ScheduledThreadPoolExecutor(1);
        }
        scheduleUploadTask();
        CommonUtils.systemOut("onViewCreate");
        if (isNetCourseResource || !TextUtils.isEmpty(roomCode)) {
            uploadLearningTime(true, 0, false, null);
        }
    }

    /**
     * Folds the span since startTime into the total for the current mode and uploads that total
     * unless the reminder is up. startTime moves to now in every case, so time with the reminder
     * shown is dropped. Video time is added only while playing; a paused video uploads what was
     * already stored.
     */
    private void handleUploadTime() {
        if (!isShowRemindDialog) {
            if (isVideo) {
                if (videoPlayStatus) {
                    resetPlayingTime();
                }
                uploadLearningTime(totalPlayTime, false);
            } else {
                resetTime();
                uploadLearningTime(totalTime, true);
            }

        }
        startTime = System.currentTimeMillis();
    }

    private void scheduleUploadTask() {
        // Fixed delay: the first run comes 3 minutes after scheduling, each later run 3 minutes
        // after the previous one ends. Every call adds a further periodic task to the same
        // executor.
        newScheduledThreadPool.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                CommonUtils.systemOut("scheduleUploadTask -> run");
                // Live classes keep reporting in the background for up to maxLivingReq runs: with
                // the default 3, a paused view reports at about 3, 6 and 9 minutes and then stops
                // until onViewResume. resetTime counts from the pause mark, so these runs also add
                // background time.
                if (isLookLive()) {

                    if (isResume) {
                        handleUploadTime();
                    } else if (maxLivingReq > 0) {
                        maxLivingReq--;
                        handleUploadTime();
                    }
                    return;
                }

                if (isResume) {
                    if (!isLookLive()) {
                        // totalCount only accumulates minutes here; init, setNetCourseConfig and
                        // setValidatePass reset it.
                        totalCount += REPORT_TIME;
                    }
                    handleUploadTime();
                }

            }
        }, REPORT_TIME, REPORT_TIME, TimeUnit.MINUTES);
    }

    public void scheduleRemindTask() {
        if (mScheduleRemindTime <= 0) {
            return;
        }
        CommonUtils.systemOut("开始scheduleRemindTask");

        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Built once and reused; each scheduleRemindTask call posts it again, and it fires once
        // per post.
        if (runnableTask == null) {
            runnableTask = new Runnable() {
                @Override
                public void run() {
                    // Moved to the UI thread so the upload and the listener callback run there.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped for live classes (class id set), when uploads are off, or
                            // with no listener. The upload comes before the flag is set, because
                            // handleUploadTime stops uploading once isShowRemindDialog is true.
                            if (validateListener != null && TextUtils.isEmpty(mClassId) && openUpload) {

                                handleUploadTime();

                                isShowRemindDialog = true;
                                validateListener.notifyValidate();
                            }
                        }
                    });
                }
            };
        }

        // Minutes to milliseconds: a delay of 30 posts after 1,800,000 ms.
        mHandler.postDelayed(runnableTask, 1000 * 60 * mScheduleRemindTime);
    }

    private void cleanTimeData() {
        totalTime = 0;
        totalPlayTime = 0;
    }

    /**
     * While the reminder is up nothing changes, so its timer is left in place. Otherwise the
     * elapsed span is folded in (video only if playing) but not uploaded; the next periodic run or
     * onViewStop sends it.
     */
    public void onViewPause() {
        if (isShowRemindDialog) {
            return;
        }

        isResume = false;
        if (isVideo) {
            if (videoPlayStatus) {
                resetPlayingTime();
            }
        } else {
            resetTime();
        }
        stopScheduleRemindTask();
        CommonUtils.systemOut("onViewPause");


    }

    public void stopScheduleRemindTask() {
        // Removes every pending callback on the handler, which here is the reminder, but keeps it
        // when the reminder is already showing.
        if (mHandler != null && !isShowRemindDialog) {
            CommonUtils.systemOut("stopScheduleRemindTask");

            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onViewResume() {
        // Starts a new counting span, so the time between pause and resume is not counted by this
        // call.
        startTime = System.currentTimeMillis();
        isResume = true;
        maxLivingReq = 3;
        CommonUtils.systemOut("onViewResume");


    }

    public void onViewStop() {
        onViewStop(isVideo);
    }

    /**
     * The parameter, not the field, chooses which total is sent. The stored total is uploaded as
     * it is; time since startTime is not folded in first.
     */
    public void onViewStop(boolean isVideo) {
        if (isVideo) {
            uploadLearningTime(totalPlayTime, false);
        } else {
            uploadLearningTime(totalTime, true);
        }
        isResume = false;
        CommonUtils.systemOut("onViewStop");

    }


    /**
     * With the executor shut down, a later onViewCreate builds a new one. Clearing mClassId makes
     * isLookLive false. The totals are not cleared.
     */
    public void onViewDestroy() {
        shutDownThreadPool();
        CommonUtils.systemOut("onViewDestroy");
        validateListener = null;
        playerStatusListener = null;
        mClassId = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);

        }
    }

    /**
     * 视频播放开始
     */
    public void onVideoStartPlay() {
        videoPlayStatus = true;
        startTime = System.currentTimeMillis();
        CommonUtils.systemOut("onVideoStartPlay");
    }

    /**
     * 视频播放暂停 ,
     */
    public void onVideoStop() {
        // Adds the span since play started, then uploads the play total unless the reminder is
        // showing.
        videoPlayStatus = false;
        resetPlayingTime();
        if (!isShowRemindDialog) {
            uploadLearningTime(totalPlayTime, false);
        }
        CommonUtils.systemOut("onVideoStop");
    }

    public void onVideoResume() {
        videoPlayStatus = true;
        startTime = System.currentTimeMillis();
        CommonUtils.systemOut("onVideoResume");

    }

    /**
     * 视频播放完成
     */
    public void onVideoComplete() {
        videoPlayStatus = false;
        resetPlayingTime();
        // Only an unfinished online-course video is reported as finished; isFinish also drives
        // getCurrentNetCourseStatus.
        if (isVideo && isNetCourseResource && !isNetCourseFinish) {
            isFinish = true;
            uploadLearningTime(totalPlayTime, true);
        }
        CommonUtils.systemOut("onVideoComplete");
    }

    private void shutDownThreadPool() {
        if (newScheduledThreadPool != null) {
            // With the executor's default policy, shutdown cancels the periodic schedule but lets
            // a running task finish; nulling the field lets onViewCreate create a fresh executor.
            newScheduledThreadPool.shutdown();
            newScheduledThreadPool = null;
        }
    }

    /**
     * Whole seconds, truncated: 2999 ms adds 2. startTime moves to now, so a span is counted once.
     */
    private synchronized void resetTime() {
        long currentTime = System.currentTimeMillis();
        if (currentTime > startTime) {
            totalTime += (int) (currentTime - startTime) / 1000;
            startTime = currentTime;
        }
    }

    /**
     * Same as resetTime but for totalPlayTime; a clock reading not after startTime adds nothing
     * and leaves the mark.
     */
    private synchronized void resetPlayingTime() {
        long currentTime = System.currentTimeMillis();
        if (currentTime > startTime) {
            totalPlayTime += (int) (currentTime - startTime) / 1000;
            startTime = currentTime;
        }
    }

    /**
     * 上传学习时间，成功后扣除已上传的时间
     *
     * @param remainTime 学习时间，秒
     */
    public void uploadLearningTime(final int remainTime, boolean isFinish) {
        // Sent seconds are subtracted only on success. On failure they stay and are added to the
        // next upload.
        uploadLearningTime(false, remainTime, isFinish, new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

                // Runs on the thread the request was observed on, and takes the same lock as
                // resetTime so a concurrent fold-in is not lost.
                if (aBoolean) {
                    synchronized (LearningTimeManager.this) {
                        // Both totals drop by the sent amount, floored at 0: if 180 s were sent
                        // and 20 s more were added meanwhile, totalTime goes from 200 to 20.
                        totalTime = Math.max(0, totalTime - remainTime);
                        totalPlayTime = Math.max(0, totalPlayTime - remainTime);
                    }
                }
            }
        });
    }

    /**
     * Live-class view: not an online course, and both room code and class id are set.
     */
    private boolean isLookLive() {
        return !isNetCourseResource && !TextUtils.isEmpty(roomCode) && !TextUtils.isEmpty(mClassId);
    }

    /**
     * isSpecialCase lets a zero or negative time through; remainTime is sent as the time field in
     * seconds. No request is made when uploads are off or neither resource id nor class id is set.
     */
    public void uploadLearningTime(boolean isSpecialCase, int remainTime, boolean isFinish, Action1<Boolean> uploadCallback) {

        CommonUtils.systemOut("->uploadLearningTime");
        if (!openUpload) {
            return;
        }

        if (TextUtils.isEmpty(resourceId) && TextUtils.isEmpty(mClassId)) {
            return;
        }

        if (!isSpecialCase && remainTime <= 0) {

            return;
        }

        CommonUtils.systemOut("开始上传时间：" + remainTime + "秒");

        HashMap map = new HashMap<>();


        if (isNetCourseResource) {

            if (TextUtils.isEmpty(netCourseId)) {
                return;
            }

            // For video the finished flag comes from the caller, and the player position in ms is
            // sent as whole seconds: 95,500 ms gives breakPoint 95.
            if (isVideo) {
                this.isNetCourseFinish = isFinish;
                if (playerStatusListener != null) {
                    map.put("breakPoint", (int) (playerStatusListener.getPlaySeekOnStart() / 1000) + "");

                }
            } else {
                // Non-video online resources always report finished.
                this.isNetCourseFinish = true;
            }
            map.put("finished", String.valueOf(this.isNetCourseFinish));
            map.put("kickOutOther", String.valueOf(kickOutOther));
            map.put("time", remainTime + "");
            map.put("onlineCourseId", netCourseId);
            map.put("onlineResourceId", resourceId);

            CommonUtils.systemOut("参数:" + map.toString());

            FormBody formBody = HttpMethods.getInstance().signForm(map);

            HttpMethods.getInstance().getCommonServerAPI().reportNetCourse(formBody)
                    .map(new HttpResponseFunc<NetCourseReport>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new KickOutHandler(uploadCallback));
        } else {
            // Branch order decides the report: a class id means a live class, otherwise a room
            // code means a replay (resourceId is sent as recordingId), otherwise a plain resource.
            map.put("time", remainTime + "");
            if (!TextUtils.isEmpty(mClassId)) {
                CommonUtils.systemOut("直播：" + remainTime + "秒");
                map.put("roomCode", roomCode);
                map.put("clazzId", mClassId);
                // 1 if the view was resumed when the report was made, so background runs send 0.
                map.put("visibleStatus", isResume ? "1" : "0");
                map.put("userId", BaseApplication.getInstance().getAppSettingOption().getUid());
                FormBody formBody = HttpMethods.getInstance().signForm(map);

                HttpMethods.getInstance().getCommonServerAPI().reportLivingLean(formBody)
                        .map(new HttpResponseFunc<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonHandler(uploadCallback));
            } else if (!TextUtils.isEmpty(roomCode)) {
                CommonUtils.systemOut("直播回放：" + remainTime + "秒");
                map.put("recordingId", resourceId);
                map.put("roomCode", roomCode);
                map.put("kickOutOther", String.valueOf(kickOutOther));
                FormBody formBody = HttpMethods.getInstance().signForm(map);

                HttpMethods.getInstance().getCommonServerAPI().reportLiveLean(formBody)
                        .map(new HttpResponseFunc<NetCourseReport>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new KickOutHandler(uploadCallback));
            } else {

                map.put("resourceId", resourceId);
                FormBody formBody = HttpMethods.getInstance().signForm(map);

                // Observed on the io thread, so the callback and its subtraction run off the main
                // thread.
                HttpMethods.getInstance().getCommonServerAPI().reportLearnTime(formBody)
                        .map(new HttpResponseFunc<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonHandler(uploadCallback));
            }

        }

    }


    /**
     * Online-course progress built from the current fields; breakPoint is set only when a player
     * listener exists, and non-video resources always count as finished.
     */
    public NetCourseDetailItem getCurrentNetCourseStatus() {
        NetCourseDetailItem netCourseDetailItem = new NetCourseDetailItem();
        netCourseDetailItem.setNetCourseId(netCourseId);
        netCourseDetailItem.setResourceId(resourceId);
        if (isVideo) {
            netCourseDetailItem.setResourceType("VIDEO");
            if (playerStatusListener != null) {
                netCourseDetailItem.setBreakPoint((int) (playerStatusListener.getPlaySeekOnStart() / 1000));
            }

            if (isFinish) {
                netCourseDetailItem.setFinished(1);

            } else {
                netCourseDetailItem.setFinished(0);
            }
        } else {
            netCourseDetailItem.setFinished(1);
            netCourseDetailItem.setResourceType("URL");
        }
        return netCourseDetailItem;
    }

    /**
     * Shared subscriber: any request error calls the callback with false, so nothing is subtracted
     * and those seconds go out with the next upload.
     */
    private abstract class UploadBase<T> extends Subscriber<T> {
        protected Action1<Boolean> uploadCallback;

        public UploadBase(Action1<Boolean> uploadCallback) {
            this.uploadCallback = uploadCallback;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            CommonUtils.systemOut("上传失败：" + e);
            if (uploadCallback != null) {
                uploadCallback.call(false);
            }
        }

    }

    private class KickOutHandler extends UploadBase<NetCourseReport> {

        public KickOutHandler(Action1<Boolean> uploadCallback) {
            super(uploadCallback);
        }

        @Override
        public void onNext(NetCourseReport alResult) {

            // The first reply turns kickOutOther off, so only the first online-course or replay
            // report after configuration sends true. The callback runs before the code checks, so
            // the sent seconds are subtracted even for 103 or 104.
            kickOutOther = false;
            if (uploadCallback != null) {
                uploadCallback.call(true);
            }
            if (alResult != null) {
                CommonUtils.systemOut("踢人测试:" + alResult.getCode());
                // Codes 103 and 104 notify the listener with true or false and turn uploads off
                // only when a listener is set; otherwise continueFlag 0 turns uploads off and
                // stops the periodic task.
                if (alResult.getCode() == 103) {

                    if (validateListener != null) {
                        validateListener.notifyOtherLogin(true);
                        openUpload = false;
                    }

                } else if (alResult.getCode() == 104) {

                    if (validateListener != null) {
                        validateListener.notifyOtherLogin(false);
                        openUpload = false;
                    }

                } else if (alResult.getContinueFlag() == 0) {
                    openUpload = false;
                    shutDownThreadPool();
                }
            }

        }
    }

    private class CommonHandler extends UploadBase<UploadResourceTime> {

        public CommonHandler(Action1<Boolean> uploadCallback) {
            super(uploadCallback);
        }

        @Override
        public void onNext(UploadResourceTime alResult) {
            if (uploadCallback != null) {
                uploadCallback.call(true);
            }
            if (alResult != null) {
                // continueFlag 0 turns uploads off until setNotifyFinish and stops the periodic
                // schedule.
                if (alResult.getContinueFlag() == 0) {
                    openUpload = false;
                    shutDownThreadPool();
                }
            }

        }
    }

    public void setOnValidateListener(ValidateListener listener) {
        validateListener = listener;
    }

    /**
     * Clears the reminder state and restarts the count from now, so time spent on the reminder is
     * not counted.
     */
    public void setValidatePass() {
        totalCount = 0;
        isShowRemindDialog = false;
        startTime = System.currentTimeMillis();
    }

    /**
     * Turns uploads back on after a server reply switched them off; the executor is not restarted.
     */
    public void setNotifyFinish() {
        openUpload = true;
    }

    /**
     * notifyValidate is called when the reminder fires; notifyOtherLogin receives true for code
     * 103 and false for code 104.
     */
    public interface ValidateListener {
        void notifyValidate();

        void notifyOtherLogin(boolean otherLogin);
    }

    /**
     * Player position in milliseconds; it is sent as whole seconds.
     */
    public interface PlayerStatusListener {
        long getPlaySeekOnStart();
    }
}

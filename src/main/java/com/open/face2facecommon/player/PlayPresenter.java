/*
 * Handles the network side of the player screen: the check-time request, the integral report, the
 * resource status check and the progress upload. getCatTime fills the shared params map and starts
 * the restartable request registered in onCreate. That request hands its value, or 0 after a
 * server error, to PlayActivity.initLearningTimeManager. The other calls each build their own map,
 * sign it as a form body, run on the io scheduler and deliver results on the main thread.
 * uploadVideoProgress also records what it last sent in static fields.
 */
package com.open.face2facecommon.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class PlayPresenter extends MPresenter<PlayActivity> {
    private String TAG = getClass().getSimpleName();
    /**
     * Used only by the check-time request. getCatTime must fill it before start, because the Func0
     * reads it when the request runs.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Seconds last sent by uploadVideoProgress; the static resourceId and recordingId below are
     * updated only in the branch that was taken, so the other keeps its earlier value.
     */
    public static int progress;
    public static String resourceId;
    public static String recordingId;
    /**
     * Links the request registered in onCreate to the start call in getCatTime.
     */
    public final int REQUEST_CATTIME = 102;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CATTIME,
                new Func0<Observable<OpenResponse<Integer>>>() {
                    @Override
                    public Observable<OpenResponse<Integer>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getCATTime(params);
                    }
                }, new NetCallBack<PlayActivity, Integer>() {
                    @Override
                    public void callBack(PlayActivity playActivity, Integer value) {
                        playActivity.initLearningTimeManager(value);
                    }

                    @Override
                    public void callBackServerError(PlayActivity playActivity, OpenResponse openResponse) {
                        super.callBackServerError(playActivity, openResponse);
                        // After a server error the tracker is still initialised, with 0 as its
                        // check time.
                        playActivity.initLearningTimeManager(0);
                    }
                }, new BaseToastNetError());
    }

    /**
     * Sends the read-task report for one resource id. Each outcome is only logged.
     */
    public void uploadIntegral(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", id);
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance().getCommonServerAPI().readResourceTask(formBody)
                .map(new HttpResponseFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        LogUtil.i(TAG, "onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.i(TAG, "onNext");

                    }
                });
    }

    /**
     * 获取资源详情，资源状态异常时关闭页面
     */
    public void getResourceDetail(long resourceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", resourceId + "");
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance().getCommonServerAPI().getResourceDetail(formBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OpenResponse result) {
                        // Only statuses 205 and 900 close the screen and show the server message.
                        // Other statuses, and errors, leave the screen open.
                        if (result.getStatus() == 205 || result.getStatus() == 900) {
                            getView().finish();
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * 上报播放进度
     */

    public void uploadVideoProgress(String resourceId, String recordingId, String courseId, long progress) {
        // A position of 0 or below, or both ids null, sends nothing. When a non-empty resourceId
        // is present the upload is typed RESOURCE even if a recordingId is also present.
        if (progress <= 0 || (resourceId == null && recordingId == null)) return;
        String type = null;
        if (!TextUtils.isEmpty(resourceId)) {
            PlayPresenter.resourceId = resourceId;
            PlayActivity.NEED_REFRESH = true;
            type = "RESOURCE";
        } else {
            PlayPresenter.recordingId = recordingId;
            type = "LIVE";
        }
        // Milliseconds are truncated to seconds, so 125400 becomes 125.
        int time = (int) (progress / 1000);
        PlayPresenter.progress = time;
        HashMap<String, String> params = new HashMap<>();
        params.put("recordingId", recordingId);
        params.put("courseId", courseId);
        params.put("progress", time + "");
        params.put("type", type);
        params.put("resourceId", resourceId);
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance().getCommonServerAPI().progressUpload(formBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        System.out.println("上报成功---progress:" + time);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.i(TAG, "onNext");

                    }
                });
    }


    public void getCatTime() {
        // Without app settings no request starts, so PlayActivity.initLearningTimeManager is never
        // called.
        if (BaseApplication.getInstance().getAppSettingOption() == null) {
            return;
        }
        params.put("orgId", BaseApplication.getInstance().getAppSettingOption().getOrgId());
        params.put("projectId", BaseApplication.getInstance().getAppSettingOption().getProjectId());
        params.put("clazzId", BaseApplication.getInstance().getAppSettingOption().getClassId());
        params.put("token", BaseApplication.getInstance().getAppSettingOption().getToken());
        params.put("uid", BaseApplication.getInstance().getAppSettingOption().getUid());
        start(REQUEST_CATTIME);
    }

}

/*
 * Runs the network requests and an optional managed download for ResourceDetailActivity. onCreate
 * registers two restartable requests, which getResourceDetail and getCatTime fire. Each fire
 * method first stores its parameters in the public fields resBody or params, which the request
 * factories read, so those fields must be set before start. The detail reply goes to
 * onSuccessSourceDetail and the attendance time to initLearningTimeManager. downLoadPDF drives
 * DownloadTaskManager with a 35-second start timeout and reports progress and the finished path
 * back to the activity; deleteDownloadPDF cancels a task that has not finished.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;
import android.os.Handler;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.downloadhelper.DownloadListener;
import com.renlarel.utils.downloadhelper.DownloadState;
import com.renlarel.utils.downloadhelper.DownloadTask;
import com.renlarel.utils.downloadhelper.DownloadTaskManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 资源详情Presenter
 */
public class ResourceDetailPresenter extends BasePresenter<ResourceDetailActivity> {
    private final String TAG = getClass().getSimpleName();

    /**
     * RxJava 生命请求标识
     */
    public final int REQUEST_DETAIL = 1;
    public final int REQUEST_CATTIME = 102; // 获取存在的考勤


    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // restartableFirst keys the request by its id. The factory reads resBody when start runs,
        // not at registration.
        restartableFirst(REQUEST_DETAIL,
                new Func0<Observable<OpenResponse<ResourceBean>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceBean>> call() {
                        return TApplication.getServerAPI().getResourceDetail(resBody);
                    }
                },
                new NetCallBack<ResourceDetailActivity, ResourceBean>() {
                    @Override public void callBack(ResourceDetailActivity activity, ResourceBean data) {
                        activity.onSuccessSourceDetail(data);
                    }

                    @Override
                    public void callBackServerError(ResourceDetailActivity activity, OpenResponse err) {
                        super.callBackServerError(activity, err);

                        // After the base class handles the error, status 205 or 900 also closes
                        // the screen.
                        if(err.getStatus()== 205||err.getStatus()==900){
                            activity.finish();
                        }
                    }
                }, new BaseToastNetError());

        restartableFirst(REQUEST_CATTIME,
                new Func0<Observable<OpenResponse<Integer>>>() {
                    @Override
                    public Observable<OpenResponse<Integer>> call() {
                        return TApplication.getServerAPI().getCATTime(params);
                    }
                },
                new NetCallBack<ResourceDetailActivity, Integer>() {
                    @Override
                    public void callBack(ResourceDetailActivity activity, Integer data) {
                        activity.initLearningTimeManager(data);
                    }

                    @Override
                    public void callBackServerError(ResourceDetailActivity activity, OpenResponse err) {
                        super.callBackServerError(activity, err);
                        // On a server error, timing still starts, with 0 as the given duration.
                        activity.initLearningTimeManager(0);
                    }
                }, new BaseToastNetError());

    }

    /**
     * downLoadPDF sets downloadTask and loadManager, and deleteDownloadPDF clears them when it
     * cancels.
     */
    private DownloadTask downloadTask;
    private DownloadTaskManager loadManager;
    /**
     * A new handler is created for each download to post the timeout; onDestroy removes all of its
     * callbacks.
     */
    private Handler handler;

    /**
     * The screen is left: its pending download timeout must not finish it later.
     */
    @Override
    protected void onDestroy() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void downLoadPDF(ResourceDetailActivity context, String url, String localPath, String filename) {
        // Only the URL, path, file name and the "web" type are filled in; the other arguments are
        // empty strings.
        downloadTask = new DownloadTask(url, localPath, filename, "", "", "", "web", "", "");
        loadManager = DownloadTaskManager.getInstance(context);
        // A task the manager reports as already running is deleted before it is started again.
        if (loadManager.existRunningTask(downloadTask))
            loadManager.deleteDownloadTask(downloadTask);

        loadManager.startDownload(downloadTask);
        // Shows 5 at once so the bar appears before any bytes arrive.
        context.onDownProgress(5);
        handler = new Handler();
        // 设置 下载超时
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs only if onDownloadStart has not cancelled it within 35 seconds. It hides
                // the bar, finishes the activity, and shows a failure toast.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<ResourceDetailActivity>() {
                                     @Override
                                     public void call(ResourceDetailActivity o) {
                                         context.onDownProgress(100);
                                         context.finish();
                                         if (o!=null)
                                             o.showToast("下载失败");
                                     }});
                    }
                });
            }
        };
        // 设置 下载超时 执行时间
        handler.postDelayed(runnable,35*1000);
        loadManager.registerListener(downloadTask, new DownloadListener() {
            @Override
            public void onDownloadProgress(final int downloadedByte, final int totalByte, final int speed) {
                // The share of bytes is computed in double, then truncated: 512 of 2048 bytes
                // gives 25.
                int progress = (int) (downloadedByte * 100.0 / totalByte);
                context.onDownProgress(progress);
            }

            @Override
            public void onDownloadStart() {
                // The first sign of a started download cancels the timeout, so a slow but running
                // download is never finished by it.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onDownloadFinish(final String filepath) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        doInView((Action1<ResourceDetailActivity>) activity -> {
                            doInView(activity1 -> {
                                context.onDownProgress(100);
                                activity1.showPDF(filepath);
                            });

                        });
                    }
                });
            }

            @Override
            public void onDownloadFail() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<ResourceDetailActivity>() {
                            @Override
                            public void call(ResourceDetailActivity activity) {
                                context.onDownProgress(100);
                                if (!EmptyUtil.isEmpty(activity))
                                    activity.showToast("PDF下载失败");
                            }
                        });
                    }
                });

            }

            @Override
            public void onDownloadPause() {

            }

            @Override
            public void onDownloadStop() {

            }
        });
    }

    public void deleteDownloadPDF(){
        // Only an unfinished task is cancelled and its references cleared. A finished task stays
        // referenced, and with no task nothing happens.
        if (downloadTask!=null&&downloadTask.getDownloadState()!= DownloadState.FINISHED){
            loadManager.deleteDownloadTask(downloadTask);
            downloadTask = null;
            loadManager = null;
        }
    }

    /**
     * getResourceDetail fills this before start, and the REQUEST_DETAIL factory reads it.
     */
    public FormBody resBody;

    public void getResourceDetail(long resourceId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("resourceId", String.valueOf(resourceId));
        resBody = signForm(params);

        start(REQUEST_DETAIL);
    }

    /**
     * Shared with the REQUEST_CATTIME factory and reused across calls; each getCatTime overwrites
     * the same five keys.
     */
    public HashMap<String,String> params = new HashMap<>();
    public void getCatTime(){
        params.put("orgId",TApplication.getInstance().getOrgId());
        params.put("projectId", TApplication.getInstance().getProjectId() + "");
        params.put("clazzId", TApplication.getInstance().getClassId()+"" );
        params.put("token",TApplication.getInstance().getToken());
        params.put("uid",TApplication.getInstance().getUid());

        start(REQUEST_CATTIME);
    }

}

/*
 * Backs MyCertificateActivity: onCreate registers REQUEST_RES_LIST, and getMyCertficateList builds
 * the form and starts that request. The result goes to updateList, and the loading view is
 * dismissed on success or error. The presenter also offers a download path through
 * DownloadTaskManager: downLoadImage starts a task, arms a 35-second watchdog and listens for
 * start, fail and finish, notifying the media scanner once the file is saved. deleteDownloadImage
 * removes an unfinished task, and the download fields are shared between these two methods.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.downloadhelper.DownloadListener;
import com.renlarel.utils.downloadhelper.DownloadState;
import com.renlarel.utils.downloadhelper.DownloadTask;
import com.renlarel.utils.downloadhelper.DownloadTaskManager;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.CertficateBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class MyCertificatePresenter extends BasePresenter<MyCertificateActivity> {
    public final int REQUEST_RES_LIST = 6;
    private final String TAG = getClass().getSimpleName();
    /**
     * Set by getMyCertficateList and read when the request factory runs, so it must be assigned
     * before start.
     */
    public FormBody resBody;
    /**
     * Holds the pending watchdog; a new one replaces it on each downLoadImage call.
     */
    private Handler handler;
    private DownloadTask downloadTask;
    private DownloadTaskManager loadManager;//下载管理器

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_RES_LIST, new Func0<Observable<OpenResponse<List<CertficateBean>>>>() {
            @Override
            public Observable<OpenResponse<List<CertficateBean>>> call() {
                return TApplication.getServerAPI().getMyCertficateList(resBody);
            }
        }, new NetCallBack<MyCertificateActivity, List<CertficateBean>>() {
            @Override
            public void callBack(final MyCertificateActivity view, List<CertficateBean> response) {
                // Hides the loading view the activity showed before handing the response over.
                DialogManager.getInstance().dismissNetLoadingView();
               view.updateList(response);
            }
        }, new BaseToastNetError<MyCertificateActivity>() {
            @Override
            public void call(MyCertificateActivity view, Throwable error) {
                // Lets the base class show its error toast, then hides the loading view so it does
                // not stay open.
                super.call(view, error);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }


    //获取我的证书列表
    public void getMyCertficateList(){
        // No parameters are sent; the empty map is passed to signForm to build the request body.
        HashMap<String,String> map=new HashMap<>();
        resBody = signForm(map);
        start(REQUEST_RES_LIST);

    }


    /**
     * Starts a download of fileUrl to filePath/fileName and reports the outcome with toasts. It
     * must be called on a thread with a Looper, because new Handler() binds to the calling thread.
     */
    public void downLoadImage(final MyCertificateActivity context, String fileUrl, final String filePath, final String fileName) {
        // 创建下载任务,fileUrl就是下载链接
        downloadTask = new DownloadTask(fileUrl,filePath,fileName,"","","","web","","");
        // 取得下载管理器
        loadManager = DownloadTaskManager.getInstance(context);
        // 若已有相同的下载任务在运行
        if (loadManager.existRunningTask(downloadTask)) {
             // 删除下载任务,同时删除已经下载的文件
             loadManager.deleteDownloadTask(downloadTask);
        }

        // 启动下载任务
        loadManager.startDownload(downloadTask);

        // Drops any watchdog left by an earlier call before a new handler replaces it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        // 35秒内未开始下载则提示失败
        final Runnable runnable = new Runnable() {
            public void run() {
                // The delayed callback runs on the handler's thread, so the toast is moved to the
                // UI thread and delivered through doInView. The null check skips the toast when no
                // view is passed in.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<MyCertificateActivity>() {
                            @Override
                            public void call(MyCertificateActivity sourceName) {
                                if (sourceName!=null) {
                                    sourceName.showToast("下载失败");
                                }
                            }
                        });
                    }
                });
            }
        };
         // 35000 ms is 35 s. onDownloadStart and onDownloadFail remove this callback, so this
         // failure toast only appears if the download neither starts nor fails.
         handler.postDelayed(runnable, 35000);
        // 注册下载监听器
        loadManager.registerListener(downloadTask,
                new DownloadListener() {
                    @Override
                    public void onDownloadFinish(String result) {
                        // Listener callbacks are moved to the UI thread before they touch the
                        // activity. The toast and the media-scan request reach the view through
                        // doInView, with filePath and fileName joined by the platform separator.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doInView(new Action1<MyCertificateActivity>() {
                                    @Override
                                    public void call(MyCertificateActivity runName) {
                                        doInView(new Action1<MyCertificateActivity>() {
                                            @Override
                                            public void call(MyCertificateActivity innerName) {
                                                innerName.showToast("已经下载到手机相册");
                                                notifyFileSystemChanged(innerName, filePath + File.separator + fileName);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onDownloadStart() {
                        // Once the download has started, the watchdog is cancelled so the
                        // 35-second failure toast does not appear.
                        handler.removeCallbacks(runnable);
                    }

                    @Override
                    public void onDownloadFail() {
                        // A failure also cancels the watchdog, so the user sees only this failure
                        // toast.
                        handler.removeCallbacks(runnable);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doInView(new Action1<MyCertificateActivity>() {
                                    @Override
                                    public void call(MyCertificateActivity runName) {
                                        runName.showToast("证书下载失败");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onDownloadPause() {
                    }

                    @Override
                    public void onDownloadProgress(int downloadPercent, int downloadedLength, int fileLength) {
                    }

                    @Override
                    public void onDownloadStop() {
                    }
                });
    }
    /**
     * Removes the current task only when one exists and has not reached FINISHED, then clears both
     * references; a finished task is left in place.
     */
    public void  deleteDownloadImage() {
        if (downloadTask!=null&&downloadTask.getDownloadState() != DownloadState.FINISHED) {
            loadManager.deleteDownloadTask(downloadTask);
            downloadTask=null;
            loadManager=null;
        }
    }

    //通知系统媒体库刷新，使文件出现在相册中
    private void notifyFileSystemChanged(MyCertificateActivity context,String paths) {
        if (paths == null) {
            return;
        }
        File file = new File(paths);
        // From API 19 (KITKAT) the single path is handed to MediaScannerConnection. Older versions
        // broadcast instead: a directory sends ACTION_MEDIA_MOUNTED to the media provider's
        // receiver for the whole external storage root, and a file sends
        // ACTION_MEDIA_SCANNER_SCAN_FILE for that file only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[] { paths }, null, null);
        } else {
            Intent intent=null;
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(paths)));
            }
            context.sendBroadcast(intent);
        }
    }
}

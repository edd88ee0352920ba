/*
 * Foreground service that downloads an update APK with FileDownloader into an app cache folder,
 * reports progress in a notification and then opens the system installer. onCreate builds the
 * notification and enters the foreground first, onStartCommand takes the URL from the filePath
 * extra and calls startDownloadFile, and the download listener drives updateNotification and posts
 * an UpdateAPKEvent when the file is ready. The notification builder, manager and target file are
 * fields shared between these steps, and one notification id is used for both the foreground
 * notice and the progress updates, so each update replaces the same entry.
 */
package com.open.face2facecommon;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.renlarel.base.BaseApplication;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.StorageUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.UpdateApkManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.open.face2facecommon.factory.eventbus.EventBusEvents;
import com.open.live.util.LivingUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadApkService extends Service {

    /**
     * Channel id used both when creating the channel and for the builder, so the two must match on
     * Android O and later.
     */
    private static String CHANNEL_ID = "download";
    private NotificationCompat.Builder mBuilder;
    private static int notificationId = 100;
    private String channelName = "示例应用更新通知";   // 渠道的名字
    private NotificationManager mNotificationManager;
    /**
     * Picks the notification icon; it must be read before initNofBuilder, because the builder is
     * created only once.
     */
    private boolean isStudent;
    /**
     * Set by startDownloadFile and read later by the listener and updateNotification to build the
     * content URI for installation.
     */
    private File localFile;
    private String mDownloadUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        if (appSettingOption != null){
            isStudent = appSettingOption.isStudentApp();
        }
        initNofBuilder();
        // startForeground needs a built notification, hence initNofBuilder just before it.
        startForeground(notificationId,mBuilder.build());
        FileDownloader.setup(getApplicationContext());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("正在下载更新");
            }
        });
        String apkUrl = intent.getStringExtra("filePath");
        mDownloadUrl = apkUrl;
        startDownloadFile(apkUrl);
        // Asks the system to restart the service with this same intent if it is killed, so the
        // download starts again from the same URL.
        return START_REDELIVER_INTENT;
    }

    public void startDownloadFile(String serverFilePath) {

        if (TextUtils.isEmpty(serverFilePath)) {
            ToastUtils.showShort("更新地址错误");
            return;
        }
        // Only the last path segment of the URL is used as the local file name, for example
        // .../dir/app.apk is saved as app.apk in the apk cache folder.
        File file =new File(serverFilePath);
         localFile = new File(StorageUtils.getIndividualCacheDirectory(this,"apk"), file.getName());
        FileDownloader filedownloader = FileDownloader.getImpl();
        BaseDownloadTask downloadTask = filedownloader.create(serverFilePath);
        LogUtil.i("DownloadApkService","DownloadApkSer startDownloadFile fileUri = "+ SdkCompat.getUriForFile(this,localFile));
        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LivingUtils.printLog("DownloadApkSer pending");
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                LivingUtils.printLog("DownloadApkSer connected");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LivingUtils.printLog("DownloadApkSer progress");
                // Fraction of bytes received, turned into a whole percent: 3 MB of 4 MB gives 0.75
                // and then 75.
                float progress = (float) soFarBytes /totalBytes;

                updateNotification((int) (progress*100),false);

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                LivingUtils.printLog("DownloadApkSer blockComplete");
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                LivingUtils.printLog("DownloadApkSer retry");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LivingUtils.printLog("DownloadApkSer completed");
                // 100 with installApk true switches the notification to the tap-to-install state
                // and also opens the installer right away.
                updateNotification(100,true);

                EventBus.getDefault().post(new EventBusEvents.UpdateAPKEvent(true));

                UpdateApkManager.getInstance().updateApkHint(DownloadApkService.this,SdkCompat.getUriForFile(DownloadApkService.this,localFile).toString());

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LivingUtils.printLog("DownloadApkSer paused");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LivingUtils.printLog("DownloadApkSer error");
                // On failure the progress notification is removed and the user is asked to retry.
                deleteNotification();
                ToastUtils.showShort("下载更新失败,请重试");

            }

            @Override
            protected void warn(BaseDownloadTask task) {
                LivingUtils.printLog("warn");
            }
        };

        // Progress callbacks are throttled to at most one every 1500 ms, which limits notification
        // updates.
        downloadTask.setPath(localFile.getAbsolutePath())
                .setCallbackProgressMinInterval(1500)
                .setListener(listener);
        boolean reusedOldFile = downloadTask.isReusedOldFile();
        // When the task reports the old file as reused, installation starts directly and the
        // update event is posted without downloading; otherwise the task starts only if it is not
        // already running, with the notification set to 0%.
        if (reusedOldFile) {
            UpdateApkManager.getInstance().installApk(this,SdkCompat.getUriForFile(this,localFile).toString());
            LogUtil.i("DownloadApkService","DownloadApkSer downloadTask.isReusedOldFile");
            EventBus.getDefault().post(new EventBusEvents.UpdateAPKEvent(true));

        } else if (!downloadTask.isRunning()) {
            downloadTask.start();
            updateNotification(0,false);
            ToastUtils.showShort("下载更新中...");

        }
    }

    private void initNofBuilder() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The builder is created once and reused, so later calls only refresh the notification
        // manager.
        if (mBuilder == null) {
            // Android O and later require a channel; this one has vibration and sound turned off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null,null);
                if(mNotificationManager!=null){
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }
            mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            int drawable = R.drawable.ic_logo_stu;
            if(!isStudent){
                drawable = R.drawable.ic_logo_manager;
            }
            mBuilder.setTicker("下载通知")
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH) // 该通知能够出现在手机的最顶部。
                    .setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(drawable);
        }
    }

    private void updateNotification(int progress,boolean installApk) {
        initNofBuilder();
        mBuilder.setContentTitle("正在下载更新");
        // At 100 the progress bar is removed (max 0) and the text says the download is complete;
        // otherwise the text shows the percent on a 0 to 100 bar.
        if(progress==100){
            mBuilder.setProgress(0, 0, false).setContentText("下载完成");
        }else {
            mBuilder.setContentText("完成" + progress + "%").setProgress(100, progress, false);
        }
        // The same percent is also passed to UpdateApkManager.
        UpdateApkManager.getInstance().upDateAPKProgressBar(progress);
        if (installApk) {
            // 当点击消息时就会向系统发送openFileIntent意图
            Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
            //下面当进行安装时，需要这样子设置
            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri fileUri = SdkCompat.getUriForFile(this, localFile);
            openFileIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            openfile(fileUri);
            // The pending intent lets a tap on the notification reopen the installer;
            // FLAG_UPDATE_CURRENT refreshes the data of an existing one with request code 0.
            PendingIntent pendingIntent = SdkCompat.getActivityPendingIntent(getApplicationContext(), 0, openFileIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setProgress(0, 0, false).setContentTitle("下载完成").setContentText("下载完成，点击安装");
        }

        // Posting under notificationId replaces the foreground notification shown in onCreate.
        mNotificationManager.notify(notificationId, mBuilder.build());
    }


    public void openfile(Uri i) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(i, "application/vnd.android.package-archive");
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            ToastUtils.showShort("未找到安装程序");
        }
    }

    private void deleteNotification() {
        mNotificationManager.cancel(notificationId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Local clients that bind receive MyBinder, whose getService hands back this service
        // instance.
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public DownloadApkService getService() {
            return DownloadApkService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

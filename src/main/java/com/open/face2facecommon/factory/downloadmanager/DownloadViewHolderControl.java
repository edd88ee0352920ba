/*
 * Defines the callbacks a download list item implements so one shared download listener can
 * forward a task's state changes to it. The item reports the download id it currently shows, and
 * the listener forwards events only when that id matches the task's id.
 */
package com.open.face2facecommon.factory.downloadmanager;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadViewHolderControl {
    int getDownloadId();

    void setDownLoadInfo(int downloadId);

    void taskCallBackPending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void taskCallBackStarted(BaseDownloadTask task);

    void taskCallBackConnected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    void taskCallBackProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void taskCallBackError(BaseDownloadTask task, Throwable throwable);

    void taskCallBackPaused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void taskCallBackCompleted(BaseDownloadTask task);
}

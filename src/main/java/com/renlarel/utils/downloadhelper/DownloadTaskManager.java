/*
 * Process-wide singleton that starts FileDownloader downloads for DownloadTask objects and routes
 * the callbacks back to them. Two maps keyed by the task's url hold the running BaseDownloadTask
 * and the listener. Each callback looks the listener up when it fires, so a listener registered
 * after startDownload still gets later events. Callbacks update the task's state and sizes before
 * notifying, and both completion and error drop the url from both maps.
 */
package com.renlarel.utils.downloadhelper;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;

/**
 * Runs download tasks (by url) with FileDownloader and tells each task's listener how it goes.
 * A listener may be registered after the task was started.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    /**
     * Holds a url from startDownload until completion, error or deleteDownloadTask. A pause leaves
     * the entry in place.
     */
    private final HashMap<String, BaseDownloadTask> running = new HashMap<>();
    private final HashMap<String, DownloadListener> listeners = new HashMap<>();

    /**
     * FileDownloader.setup runs once, with the first caller's application context; contexts passed
     * later are ignored.
     */
    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            FileDownloader.setup(context.getApplicationContext());
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public boolean existRunningTask(DownloadTask task) {
        // Also true for a paused task, because a pause does not remove its entry.
        return running.containsKey(task.getUrl());
    }

    public void registerListener(DownloadTask task, DownloadListener listener) {
        // Replaces any earlier listener for the same url.
        listeners.put(task.getUrl(), listener);
    }

    /** Stops the task and removes what it downloaded. */
    public void deleteDownloadTask(DownloadTask task) {
        // Removing the entry before pausing means the paused callback finds no match for this task
        // and returns without reporting a pause.
        BaseDownloadTask download = running.remove(task.getUrl());
        if (download != null) download.pause();
        listeners.remove(task.getUrl());
        new File(task.getFilePath(), task.getFileName()).delete();
        task.setDownloadState(DownloadState.INITIALIZE);
    }

    public void startDownload(final DownloadTask task) {
        final String url = task.getUrl();
        BaseDownloadTask download = FileDownloader.getImpl().create(url)
                .setPath(new File(task.getFilePath(), task.getFileName()).getPath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask t, int soFar, int total) {
                    }

                    @Override
                    protected void started(BaseDownloadTask t) {
                        task.setDownloadState(DownloadState.DOWNLOADING);
                        DownloadListener l = listeners.get(url);
                        if (l != null) l.onDownloadStart();
                    }

                    @Override
                    protected void progress(BaseDownloadTask t, int soFar, int total) {
                        task.setFinishedSize(soFar);
                        task.setTotalSize(total);
                        DownloadListener l = listeners.get(url);
                        if (l != null) l.onDownloadProgress(soFar, total, t.getSpeed());
                    }

                    @Override
                    protected void completed(BaseDownloadTask t) {
                        running.remove(url);
                        task.setDownloadState(DownloadState.FINISHED);
                        DownloadListener l = listeners.remove(url);
                        if (l != null) l.onDownloadFinish(t.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask t, int soFar, int total) {
                        // Skips pauses of a task that no longer owns this url, for example one
                        // removed by deleteDownloadTask or replaced by a later startDownload with
                        // the same url.
                        if (running.get(url) != t) return;
                        task.setDownloadState(DownloadState.PAUSE);
                        DownloadListener l = listeners.get(url);
                        if (l != null) l.onDownloadPause();
                    }

                    @Override
                    protected void error(BaseDownloadTask t, Throwable e) {
                        running.remove(url);
                        task.setDownloadState(DownloadState.FAILED);
                        DownloadListener l = listeners.remove(url);
                        if (l != null) l.onDownloadFail();
                    }

                    @Override
                    protected void warn(BaseDownloadTask t) {
                    }
                });
        // A second start with the same url overwrites this entry without stopping the earlier
        // task.
        running.put(url, download);
        download.start();
    }
}

/*
 * Callbacks for a download's lifecycle, its progress as total, progress and speed, and its
 * finished path.
 */
package com.renlarel.utils.downloadhelper;

public interface DownloadListener {
    void onDownloadStop();
    void onDownloadPause();
    void onDownloadStart();
    void onDownloadProgress(int total, int progress, int speed);
    void onDownloadFail();
    void onDownloadFinish(String filePath);
}

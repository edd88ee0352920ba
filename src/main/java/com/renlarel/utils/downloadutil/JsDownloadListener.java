/*
 * Callbacks that DownloadUtils uses for start, progress, finish with a path, and failure with
 * text.
 */
package com.renlarel.utils.downloadutil;

public interface JsDownloadListener {

    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload(String filePath);

    void onFail(String errorInfo);
}

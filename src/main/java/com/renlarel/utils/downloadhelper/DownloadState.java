/*
 * Lifecycle states of a download, which MyDownloadDBHelper stores by constant name and reads back
 * with valueOf.
 */
package com.renlarel.utils.downloadhelper;

public enum DownloadState {
    INITIALIZE,
    DOWNLOADING,
    FAILED,
    FINISHED,
    PAUSE
}

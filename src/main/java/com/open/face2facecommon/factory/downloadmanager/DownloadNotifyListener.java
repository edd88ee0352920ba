/*
 * Single callback used to ask the implementer to refresh its download list.
 */
package com.open.face2facecommon.factory.downloadmanager;

public interface DownloadNotifyListener {

    void postNotifyDataChanged();
}

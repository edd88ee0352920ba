// Stand-in for Agora's raw-data sample plugin (not served): snapshot answer.
package io.agora.advancedvideo.rawdata;

public interface SnapshotCallBack {
    void remoteViewSnapshotCallback(String filePath);
}

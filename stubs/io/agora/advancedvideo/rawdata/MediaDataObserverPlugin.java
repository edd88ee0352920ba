// Stand-in for Agora's raw-data sample plugin (not served): registers observers on an engine; no video frames reach it here, so snapshot requests wait unanswered.
package io.agora.advancedvideo.rawdata;

import java.util.HashSet;
import java.util.Set;

public class MediaDataObserverPlugin {
    private static final MediaDataObserverPlugin instance = new MediaDataObserverPlugin();
    private final Set<Long> engines = new HashSet<>();

    public static MediaDataObserverPlugin the() {
        return instance;
    }

    public void registerAVRawDataObserver(long engineHandle, boolean audio, boolean video) {
        engines.add(engineHandle);
    }

    public void unRegisterAVRawDataObserver(long engineHandle, boolean audio, boolean video) {
        engines.remove(engineHandle);
    }

    /** Saved from the next captured frame; the local engine delivers none. */
    public void saveCaptureVideoSnapshot(String path, SnapshotCallBack callBack) {
    }
}

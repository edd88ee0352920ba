// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): keeps the player options and the one playing core, releasing it when another starts.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private List<VideoOptionModel> options;
    private SystemPlayerManager current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> options) {
        this.options = options;
    }

    public void setCurrent(SystemPlayerManager core) {
        if (current != null && current != core) current.release();
        current = core;
    }

    public static void releaseAllVideos() {
        INSTANCE.setCurrent(null);
    }
}

/*
 * Adds a text content and a VideoBean to what BaseRequest carries; content can be set but not read
 * back, while video has both accessors.
 */
package com.open.face2facecommon.entity;

import com.renlarel.base.VideoBean;
import com.renlarel.request.BaseRequest;

/**
 * 发表带视频的动态的请求体
 */
public class UploadVideoBean extends BaseRequest {
    private String content;
    private VideoBean video;

    public void setContent(String content) {
        this.content = content;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }
}

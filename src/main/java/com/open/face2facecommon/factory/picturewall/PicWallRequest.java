/*
 * Write-only request body for posting to a photo wall: an activity id, text and the picked images.
 * The list is stored by reference, so later changes to the caller's list show up here.
 */
package com.open.face2facecommon.factory.picturewall;

import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 照片墙发布的请求体
 */
public class PicWallRequest {
    private String activityId;
    private String content;
    private ArrayList<ImageItem> pictures;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPictures(ArrayList<ImageItem> pictures) {
        this.pictures = pictures;
    }
}

/*
 * A write-only request that adds a class id, text and pictures to what BaseRequest carries; the
 * pictures list is kept by reference, so later changes by the caller show up in it.
 */
package com.open.face2facecommon.factory.group;

import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.request.BaseRequest;

import java.util.ArrayList;

/**
 * 发表班级圈动态的请求体
 */
public class SpeakRequest extends BaseRequest {
    private String clazzId;
    private String content;
    private ArrayList<ImageItem> pictures;

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPictures(ArrayList<ImageItem> pictures) {
        this.pictures = pictures;
    }
}

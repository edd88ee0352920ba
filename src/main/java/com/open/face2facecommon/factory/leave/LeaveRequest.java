/*
 * A write-only request body for creating or editing a leave: every field has a setter and none has
 * a getter, and anything left unset stays 0 or null.
 */
package com.open.face2facecommon.factory.leave;

import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import java.util.List;

/**
 * 创建或修改请假的请求体
 */
public class LeaveRequest {
    private long id;
    private String beginDate;
    private String endDate;
    private String timeType;
    private String content;
    /**
     * Both lists are stored by reference, so later changes by the caller show up in the request.
     */
    private List<String> deletePictureIdList;
    /**
     * Uses the picker's ImageItem type, whereas LeaveBean holds its pictures as ImageInfo.
     */
    private ArrayList<ImageItem> pictureList;

    public void setId(long id) {
        this.id = id;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeletePictureIdList(List<String> deletePictureIdList) {
        this.deletePictureIdList = deletePictureIdList;
    }

    public void setPictureList(ArrayList<ImageItem> pictureList) {
        this.pictureList = pictureList;
    }
}

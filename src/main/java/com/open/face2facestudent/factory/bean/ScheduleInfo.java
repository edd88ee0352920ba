/*
 * Holds one schedule entry as private fields with getters and setters, and prints all of them in
 * toString. Unlike NoticeBean and QAMessage it implements no interface, so getOrderList here
 * overrides nothing.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;

import java.util.ArrayList;

public class ScheduleInfo {
    private String type;
    private long pictureBatchId;
    private String content;
    /**
     * clazzId and identification are int here, while the same names are long in NoticeBean, so
     * values above Integer.MAX_VALUE do not fit.
     */
    private int clazzId;
    private String createDate;
    private long orderList;
    private int identification;
    private String fileUrl;
    /**
     * Typed as ArrayList, so setPictures accepts only that list type, and getPictures returns the
     * stored list itself.
     */
    private ArrayList<ImageInfo> pictures;
    public String getFileUrl() {
        return fileUrl;
    }

    public ArrayList<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getClazzId() {
        return clazzId;
    }

    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    /**
     * Lists every field in declaration order; a null string prints as null inside the quotes, so
     * with type null and content "hi" the output begins ScheduleInfo{type='null',
     * pictureBatchId=0, content='hi'. A new field must be added here to appear.
     */
    @Override
    public String toString() {
        return "ScheduleInfo{" +
                "type='" + type + '\'' +
                ", pictureBatchId=" + pictureBatchId +
                ", content='" + content + '\'' +
                ", clazzId=" + clazzId +
                ", createDate='" + createDate + '\'' +
                ", orderList=" + orderList +
                ", identification=" + identification +
                ", fileUrl='" + fileUrl + '\'' +
                ", pictures=" + pictures +
                '}';
    }
}

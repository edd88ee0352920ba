/*
 * Holds one notice as plain private fields with a getter and setter for each, so every value is
 * read or replaced whole. Numeric fields start at 0 and object fields at null until set. It
 * implements Serializable and OrderList, and NoticeList uses it as its item type.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;
import com.open.face2facecommon.vote.NoticeExtBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so an instance serializes only if the
 * objects held in pictures, user and noticeFileList are Serializable too; with no serialVersionUID
 * declared, changing the fields changes the computed one and older serialized forms no longer
 * load.
 */
public class NoticeBean implements Serializable, OrderList {

    private String title;
    private String content;
    private long organizationId;
    private long clazzId;
    private long orderList;
    private long createUserId;
    private long identification;
    private long pictureBatchId;

    private String createDate;

    private List<ImageInfo> pictures;//该通知的图片
    private UserBean user;//发布通知的老师
    private int isRead;//	是否已读 （0否，1是）

    private List<NoticeExtBean> noticeFileList; //  通告的处理后的通告附件信息
    public String getCreateDate() {
        return createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    /**
     * Satisfies OrderList by returning the orderList field as given to setOrderList; it is 0 if
     * never set.
     */
    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean; it
     * is null until setPictures runs.
     */
    public List<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Like getPictures, hands out the stored list directly, and it is null until set.
     */
    public List<NoticeExtBean> getNoticeFileList() {
        return noticeFileList;
    }

    public void setNoticeFileList(List<NoticeExtBean> noticeFileList) {
        this.noticeFileList = noticeFileList;
    }
}

/*
 * Serializable reply record that ties content, createDate and remindContent to two users, fromUser
 * and toUser, and to ids and order values for a topic, a clazzId and a fromComment and toComment
 * pair. Every field is private and exposed through a plain getter and setter with no checks.
 * getOrderList fulfils the OrderList interface, so code written against that interface can handle
 * replies.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;

/**
 * Java serialization of a Reply also writes both UserBean fields, so it succeeds only when those
 * UserBean instances are serializable as well.
 */
public class Reply implements Serializable, OrderList {

    private String fromCommentDate;
    /**
     * Boxed Long, unlike the other ids here, so it can be null; unboxing that null into a long
     * throws NullPointerException.
     */
    private Long fromCommentParentCommentId;
    private String remindContent;
    /**
     * 回复时间
     */
    private String createDate;
    /**
     * One of three separate order values, alongside orderList and fromCommentOrderList; each is
     * set on its own and they are never kept in step.
     */
    private long toCommentOrderList;
    /**
     * 回复人
     */
    private UserBean toUser;
    /**
     * 自己
     */
    private UserBean fromUser;

    private String content;
    /**
     * Primitive long, so an unset value reads as 0 rather than null, unlike
     * fromCommentParentCommentId.
     */
    private long fromCommentId;
    /**
     * 自己的id
     */
    private long fromUserId;
    private long fromCommentOrderList;
    private long orderList;
    private long topicId;
    private long identification;
    private long clazzId;

    public UserBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }


    public UserBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Answers the OrderList interface with this reply's own orderList, not the fromComment or
     * toComment order values.
     */
    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getFromCommentId() {
        return fromCommentId;
    }

    public void setFromCommentId(long fromCommentId) {
        this.fromCommentId = fromCommentId;
    }

    public String getFromCommentDate() {
        return fromCommentDate;
    }

    public void setFromCommentDate(String fromCommentDate) {
        this.fromCommentDate = fromCommentDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getFromCommentOrderList() {
        return fromCommentOrderList;
    }

    public void setFromCommentOrderList(long fromCommentOrderList) {
        this.fromCommentOrderList = fromCommentOrderList;
    }

    /**
     * May return null, so callers should keep the result as a Long or check it before using it as
     * a long.
     */
    public Long getFromCommentParentCommentId() {
        return fromCommentParentCommentId;
    }

    public void setFromCommentParentCommentId(Long fromCommentParentCommentId) {
        this.fromCommentParentCommentId = fromCommentParentCommentId;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    public long getToCommentOrderList() {
        return toCommentOrderList;
    }

    public void setToCommentOrderList(long toCommentOrderList) {
        this.toCommentOrderList = toCommentOrderList;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }
}

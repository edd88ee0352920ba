/*
 * Holds one Q&A message as private fields with a getter and setter each: the question's content,
 * asker and date, plus the answer's content, user, date and its own order value. Numeric fields
 * start at 0, while the strings and answerUser start at null until set. It implements Serializable
 * and OrderList and is the item type of QAMessageListBean.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;

/**
 * 答疑消息
 */
public class QAMessage implements Serializable,OrderList {
    /**
     * Java serialization writes all these non-transient fields, so an instance serializes only if
     * the UserBean in answerUser is Serializable; no serialVersionUID is declared, so changing the
     * fields changes the computed one.
     */
    private long courseId;
    private String createDate;
    private long orderList;
    private long askUserId;
    private String askContent;
    private long answerUserId;
    private String answerDate;
    private String answerContent;
    /**
     * Separate from orderList, since getOrderList returns orderList; setting only this field
     * leaves getOrderList at 0.
     */
    private long answerOrderList;

    private long qaQuestionId;
    private long clazzId;
    private long activityId;
    private long identification;
    /**
     * Stored apart from answerUserId, and neither setter touches the other, so the two agree only
     * if callers set both.
     */
    private UserBean answerUser;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Satisfies OrderList with the orderList field; for example, after setOrderList(5) and
     * setAnswerOrderList(9) it returns 5.
     */
    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getAskUserId() {
        return askUserId;
    }

    public void setAskUserId(long askUserId) {
        this.askUserId = askUserId;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public long getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(long answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public long getAnswerOrderList() {
        return answerOrderList;
    }

    public void setAnswerOrderList(long answerOrderList) {
        this.answerOrderList = answerOrderList;
    }

    public long getQaQuestionId() {
        return qaQuestionId;
    }

    public void setQaQuestionId(long qaQuestionId) {
        this.qaQuestionId = qaQuestionId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public UserBean getAnswerUser() {
        return answerUser;
    }

    public void setAnswerUser(UserBean answerUser) {
        this.answerUser = answerUser;
    }
}

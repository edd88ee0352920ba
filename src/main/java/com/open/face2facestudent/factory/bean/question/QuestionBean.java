/*
 * Serializable question record that also implements ContentCommonBean, so code written against
 * that interface can read its title, content, images, author name, role, avatar and date. The
 * interface methods either return fields directly or read them from the nested UserBean. That
 * UserBean must therefore be set before getUserName, getRole or getAvatar is called.
 */
package com.open.face2facestudent.factory.bean.question;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.ContentCommonBean;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements ContentCommonBean, Serializable {

    private String createDate;
    private long orderList;
    private long activityId;
    /**
     * Held as a String, unlike the neighbouring ids, which are long.
     */
    private String userId;
    private long courseId;
    private long clazzId;
    private String title;
    private String content;
    /**
     * Public, yet also wrapped by getAnswerCount and setAnswerCount, so it can be changed either
     * way.
     */
    public long answerCount;
    private long identification;
    private List<ImageInfo> pictureList;
    private UserBean user;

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

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the same list as getPictureList; the two getters give two names for one field.
     */
    @Override
    public List<ImageInfo> getImageList() {
        return pictureList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Dereferences user with no null check, so on a bean without a user this throws
     * NullPointerException; getRole and getAvatar behave the same way.
     */
    @Override
    public String getUserName() {
        return user.getName();
    }

    @Override
    public String getRole() {
        return user.getRole();
    }

    /**
     * Returns createDate unchanged, the same value as getCreateDate.
     */
    @Override
    public String getDate() {
        return createDate;
    }

    @Override
    public String getAvatar() {
        // Reads the mini avatar from user, so it has the same precondition as getUserName.
        return user.getMiniAvatar();
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(long answerCount) {
        this.answerCount = answerCount;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<ImageInfo> pictureList) {
        this.pictureList = pictureList;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}

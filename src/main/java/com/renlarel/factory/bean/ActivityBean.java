/*
 * Plain data holder for one activity entry: it extends ActivitySimpleBean and adds many fields,
 * each read and written through a getter/setter pair or, for a few public fields, directly. It has
 * no logic beyond storage. The only behaviour with an effect elsewhere is getItemType, which hands
 * beanType to the MultiItemEntity list code so that multi-type lists can tell entries apart.
 * Several overrides expose fields inherited from ActivitySimpleBean unchanged. Because it is
 * Serializable, every non-null object held in its fields must be serializable too, or writing the
 * bean out throws NotSerializableException.
 */
package com.renlarel.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a member changes that value, and copies serialized before the change can then no longer
 * be read back.
 */
public class ActivityBean extends ActivitySimpleBean implements MultiItemEntity, Serializable {

    /**
     * Free-form string; no set of allowed values is checked anywhere in this class.
     */
    private String status;// 活动状态
    private int studentCount;// 已报名人数
    private String title; // 活动标题
    private String content;// 内容
    private long clazzId;
    private long courseId;
    private String specifyStudent;
    private String specifyTeacher;
    private String userId;

    private long orderList;
    private String auditStatus;
    /**
     * isAttend, isOverdue and isNotStarte hold strings rather than booleans, so callers must
     * compare text values; nothing here parses or validates them.
     */
    private String isAttend;
    private String openMode;
    private String isOverdue;
    private String isNotStarte;
    private String studentActivityStatus;
    private String modleId;
    /**
     * Stored by reference and null until set. The list object assigned must itself be serializable
     * for the whole bean to serialize.
     */
    private List<ImageInfo> pictureList;
    private String resourceType;
    private String name;
    private long resourceId;
    private String scoreable;
    /**
     * Two accessor pairs, getMineHomeWork/setMineHomeWork and getMineHomework/setMineHomework,
     * both read and write this one field, so a value set through either pair is seen through both.
     */
    private HomeworkBean mineHomework;
    private long viewCount;
    /**
     * failureState, recordSwitch, expires and index are public, so code can assign them without
     * their setters; the setters only assign and add no checks.
     */
    public int failureState;
    private long parentId;
    private String linkUrl;
    public int recordSwitch;//直播开启录制功能。

    /**
     * Stays 0 until setBeanType is called. getItemType returns this value, so it alone decides the
     * item type the list sees, independent of the type string from the parent class.
     */
    private int beanType;
    private boolean checkDelete;
    /**
     * None of these four constants is read by any method in this class. Each holds its own name as
     * its value, for example SIGN is "SIGN".
     */
    public static final String ANSWER = "ANSWER";
    public static final String ADDITIONAL = "ADDITIONAL";// 附加
    public static final String DISCUSSMESSAGE = "DISCUSSMESSAGE";// 讨论
    public static final String SIGN = "SIGN";// 签到
    public String expires;
    /**
     * Both live counters are strings, not numbers, so any arithmetic on them needs parsing first.
     */
    private String liveReceiveRewardCount;
    private String liveConnectionCount;
    private int downloadFlag;
    private String id;
    private boolean notShowShareBtn;//不显示右上角分享按钮
    private long createUserId;//活动创建者用户ID
    /**
     * Declared as ArrayList rather than List, so setUserList accepts only that concrete type, and
     * the reference is stored as given.
     */
    private ArrayList<UserBean> userList;//讨论组中真人讨论部分的头像
    private int count;//讨论人数
    private int order;//是否置顶
    private long pictureBatchId;
    /**
     * learnTime is numeric while time is a string; they are separate fields, and neither is
     * derived from the other here.
     */
    private long learnTime;// 学习时间
    private String homeWorkId;
    private String time;//学习最近一次时间
    private long viewPeopleCount;
    private int viewProgress;//查看进度
    private List<ExtfileEntity> publishhomeworkAttachmentList;//作业、附件列表
    private String openStatus;
    /**
     * Set only through setLocalPath; nothing in this class checks that the path exists.
     */
    private String localPath;//下载本地的地址
    private String createDate;
    private int isGrouped;//是否分组
    private int reviewHomeWorkCount;
    private int discussMessageCount;
    private String reviewHomeWorkEndTime;
    private String courseName;
    public int index;
    private String level;
    private long submitCount;
    /**
     * submitCount, totalUserCount and finishCount are independent longs, and no ratio is computed
     * here. A figure such as 3 submitted of 10 users has to be worked out by the caller from the
     * two values.
     */
    private long totalUserCount;
    private int activityRemindFlag;
    private long finishCount;
    /**
     * limitCount is a String while minCountLimit is an int; the two are stored independently and
     * nothing here relates them.
     */
    private String limitCount;
    private int minCountLimit;
    private int mineHomeworkEditable;
    /**
     * Defaults to 0.0 when never set, which cannot be told apart from a real score of zero.
     */
    private double overallScore;
    private int pass;
    private long rebutCount;
    /**
     * Boxed, so it stays null until set; unboxing it into an int at a call site throws
     * NullPointerException in that case.
     */
    private Integer reviewState;

    /**
     * Returns this class's own String id; the numeric clazzId, courseId, resourceId and parentId
     * are separate fields with no link to it here.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getViewProgress() {
        return viewProgress;
    }

    public void setViewProgress(int viewProgress) {
        this.viewProgress = viewProgress;
    }

    public long getRebutCount() {
        return rebutCount;
    }

    public void setRebutCount(long rebutCount) {
        this.rebutCount = rebutCount;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public Integer getReviewState() {
        return reviewState;
    }

    public void setReviewState(Integer reviewState) {
        this.reviewState = reviewState;
    }

    public double getOverallScore() {
        return overallScore;
    }

    public void setOverallScore(double overallScore) {
        this.overallScore = overallScore;
    }

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    /**
     * Despite the is prefix, this returns the int field, the same value that getActivityRemindFlag
     * returns.
     */
    public int isActivityRemindFlag() {
        return activityRemindFlag;
    }

    public void setActivityRemindFlag(int activityRemindFlag) {
        this.activityRemindFlag = activityRemindFlag;
    }

    public int getMinCountLimit() {
        return minCountLimit;
    }

    public void setMinCountLimit(int minCountLimit) {
        this.minCountLimit = minCountLimit;
    }

    public int getIsGrouped() {
        return isGrouped;
    }

    public void setIsGrouped(int isGrouped) {
        this.isGrouped = isGrouped;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getMineHomeworkEditable() {
        return mineHomeworkEditable;
    }

    public void setMineHomeworkEditable(int mineHomeworkEditable) {
        this.mineHomeworkEditable = mineHomeworkEditable;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(long submitCount) {
        this.submitCount = submitCount;
    }

    public long getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(long totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    /**
     * Returns the same field as getMineHomework further down, so either getter sees a value stored
     * through either setter.
     */
    public HomeworkBean getMineHomeWork() {
        return mineHomework;
    }

    public void setMineHomeWork(HomeworkBean mineHomework) {
        this.mineHomework = mineHomework;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIsAttend() {
        return isAttend;
    }

    public void setIsAttend(String isAttend) {
        this.isAttend = isAttend;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this bean.
     */
    public ArrayList<UserBean> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserBean> userList) {
        this.userList = userList;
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

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }

    /**
     * Returns the beginTime field inherited from ActivitySimpleBean as stored, with no conversion
     * or check added.
     */
    @Override
    public String getBeginTime() {
        return beginTime;
    }

    @Override
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Like getBeginTime, this returns the inherited endTime unchanged.
     */
    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getSpecifyStudent() {
        return specifyStudent;
    }

    public void setSpecifyStudent(String specifyStudent) {
        this.specifyStudent = specifyStudent;
    }

    public String getSpecifyTeacher() {
        return specifyTeacher;
    }

    public void setSpecifyTeacher(String specifyTeacher) {
        this.specifyTeacher = specifyTeacher;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScoreable() {
        return scoreable;
    }

    public void setScoreable(String scoreable) {
        this.scoreable = scoreable;
    }

    public String getModleId() {
        return modleId;
    }

    public void setModleId(String modleId) {
        this.modleId = modleId;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up through
     * getPictureList.
     */
    public void setPictureList(List<ImageInfo> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Returns the inherited type string. It is not the value getItemType reports; that comes from
     * beanType.
     */
    @Override
    public String getType() {
        return type;
    }

    private String imId;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getIsNotStarte() {
        return isNotStarte;
    }

    public void setIsNotStarte(String isNotStarte) {
        this.isNotStarte = isNotStarte;
    }

    public String getStudentActivityStatus() {
        return studentActivityStatus;
    }

    public void setStudentActivityStatus(String studentActivityStatus) {
        this.studentActivityStatus = studentActivityStatus;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private int operationStatus;

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }


    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    /**
     * Required by MultiItemEntity. It returns beanType, so an item whose beanType was never set
     * reports 0.
     */
    @Override
    public int getItemType() {
        return beanType;
    }

    public boolean isCheckDelete() {
        return checkDelete;
    }

    public void setCheckDelete(boolean checkDelete) {
        this.checkDelete = checkDelete;
    }

    public boolean isNotShowShareBtn() {
        return notShowShareBtn;
    }

    public void setNotShowShareBtn(boolean notShowShareBtn) {
        this.notShowShareBtn = notShowShareBtn;
    }

    public HomeworkBean getMineHomework() {
        return mineHomework;
    }

    public void setMineHomework(HomeworkBean mineHomework) {
        this.mineHomework = mineHomework;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

    public long getViewPeopleCount() {
        return viewPeopleCount;
    }

    public void setViewPeopleCount(long viewPeopleCount) {
        this.viewPeopleCount = viewPeopleCount;
    }

    /**
     * Returns the stored list reference, which is null until setPublishhomeworkAttachmentList has
     * been called.
     */
    public List<ExtfileEntity> getPublishhomeworkAttachmentList() {
        return publishhomeworkAttachmentList;
    }

    public void setPublishhomeworkAttachmentList(List<ExtfileEntity> publishhomeworkAttachmentList) {
        this.publishhomeworkAttachmentList = publishhomeworkAttachmentList;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getReviewHomeWorkCount() {
        return reviewHomeWorkCount;
    }

    public void setReviewHomeWorkCount(int reviewHomeWorkCount) {
        this.reviewHomeWorkCount = reviewHomeWorkCount;
    }

    public String getReviewHomeWorkEndTime() {
        return reviewHomeWorkEndTime;
    }

    public void setReviewHomeWorkEndTime(String reviewHomeWorkEndTime) {
        this.reviewHomeWorkEndTime = reviewHomeWorkEndTime;
    }

    public long getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(long finishCount) {
        this.finishCount = finishCount;
    }

    public String getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Second getter over activityRemindFlag, alongside isActivityRemindFlag; setActivityRemindFlag
     * is the only setter for it.
     */
    public int getActivityRemindFlag() {
        return activityRemindFlag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDiscussMessageCount() {
        return discussMessageCount;
    }

    public void setDiscussMessageCount(int discussMessageCount) {
        this.discussMessageCount = discussMessageCount;
    }

    public String getLiveReceiveRewardCount() {
        return liveReceiveRewardCount;
    }

    public void setLiveReceiveRewardCount(String liveReceiveRewardCount) {
        this.liveReceiveRewardCount = liveReceiveRewardCount;
    }

    public String getLiveConnectionCount() {
        return liveConnectionCount;
    }

    public void setLiveConnectionCount(String liveConnectionCount) {
        this.liveConnectionCount = liveConnectionCount;
    }

    public int getFailureState() {
        return failureState;
    }

    public void setFailureState(int failureState) {
        this.failureState = failureState;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public int getRecordSwitch() {
        return recordSwitch;
    }

    public void setRecordSwitch(int recordSwitch) {
        this.recordSwitch = recordSwitch;
    }
}

/*
 * Holds the rule and progress of one log task: its creator, status, dates, word and count limits,
 * and how many users and logs are done. Every field is plain, with a getter and setter and no
 * check or derivation, so counts, dates and status are stored exactly as given and may disagree
 * with one another. Because it is Serializable, the list fields must hold serializable list
 * objects for serialization to succeed.
 */
package com.open.face2facecommon.factory.log;

import java.io.Serializable;
import java.util.List;

public class LogRuleBean implements Serializable {

    /* taskStatus (string): 任务状态 组织任务状态-未开始未截止-> EDU_NOT_BEGIN, -已开始未截止->EDU_STARTED ,  班级任务状态-未开始未截止->CLASS_NOT_BEGIN, -已开始未截止->CLASS_STARTED ,  个人任务状态-未截至->PERSONAL_ON_GOING, -截止未提交->PERSONAL_UNSUBMIT,-已提交->PERSONAL_SUBMITTED = ['EDU_NOT_BEGIN', 'EDU_STARTED', 'CLASS_NOT_BEGIN', 'CLASS_STARTED', 'PERSONAL_ON_GOING', 'PERSONAL_UNSUBMIT', 'PERSONAL_SUBMITTED'],
            id (long): 日志的id ,
            unFinishedUserCount (integer): 未完成用户数,
            minCountLimit (integer): 至少填写数,
            createDate (string): 创建时间,
            finishedLogCount (integer): 已完成填写次数,
            logDates (Array[Object]): 预计提交时间，当everydaySubmitNum<0每一天提交日志  如果everydaySubmitNum>=0 填写预计提交的日期 ,
            endDate (string): 截至时间,
            userName (string): 创建者昵称,
            minWordLimit (integer): 最低字数,
            clazzId (integer): 班级id,
            outline (string): 日志大纲,
            finishedUserCount (integer): 已完成用户数,
            orderList (long): 排序,
            identification (integer): 标记 审核开启 1开启 != 1关闭,
            everydaySubmitNum (integer): 是否每天提交*/
    private String taskStatus;
    /**
     * The finished and unfinished user counts are kept separately; they are neither summed nor
     * checked against any roster.
     */
    private int unFinishedUserCount;
    /**
     * The dates stay as raw strings; no parsing or format check happens here, and the list is null
     * until set.
     */
    private List<String> logDates;
    private String outline;
    private int minCountLimit;
    /**
     * beginDate, endDate and createDate are raw strings, and no ordering between them is checked.
     */
    private String beginDate;
    private int minWordLimit;
    /**
     * Stored as a long and never tested in this class.
     */
    private long identification;
    private int finishedLogCount;
    private int finishedUserCount;
    /**
     * Separate from logDates; nothing here copies or reconciles the two lists.
     */
    private List<String> dates;
    private String userName;
    private String endDate;
    private int clazzId;
    private long orderList;
    private long id;
    private String createDate;
    /**
     * Its sign decides how logDates is read, yet this class applies no rule from it, so a negative
     * value and a filled logDates both stay as set.
     */
    private int everydaySubmitNum;
    /**
     * An int that this class never uses; it is only stored and returned.
     */
    private int submitFormDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<String> getLogDates() {
        return logDates;
    }

    public void setLogDates(List<String> logDates) {
        this.logDates = logDates;
    }

    public int getEverydaySubmitNum() {
        return everydaySubmitNum;
    }

    public void setEverydaySubmitNum(int everydaySubmitNum) {
        this.everydaySubmitNum = everydaySubmitNum;
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public int getSubmitFormDate() {
        return submitFormDate;
    }

    public void setSubmitFormDate(int submitFormDate) {
        this.submitFormDate = submitFormDate;
    }

    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    public int getClazzId() {
        return clazzId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setFinishedLogCount(int finishedLogCount) {
        this.finishedLogCount = finishedLogCount;
    }

    public int getFinishedLogCount() {
        return finishedLogCount;
    }

    public void setFinishedUserCount(int finishedUserCount) {
        this.finishedUserCount = finishedUserCount;
    }

    public int getFinishedUserCount() {
        return finishedUserCount;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public long getIdentification() {
        return identification;
    }

    public void setMinCountLimit(int minCountLimit) {
        this.minCountLimit = minCountLimit;
    }

    public int getMinCountLimit() {
        return minCountLimit;
    }

    public void setMinWordLimit(int minWordLimit) {
        this.minWordLimit = minWordLimit;
    }

    public int getMinWordLimit() {
        return minWordLimit;
    }

    /**
     * Takes an int, which is widened into the long field, so through this setter the order is
     * limited to the int range, at most 2147483647.
     */
    public void setOrderList(int orderList) {
        this.orderList = orderList;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getOutline() {
        return outline;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setUnFinishedUserCount(int unFinishedUserCount) {
        this.unFinishedUserCount = unFinishedUserCount;
    }

    public int getUnFinishedUserCount() {
        return unFinishedUserCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

}

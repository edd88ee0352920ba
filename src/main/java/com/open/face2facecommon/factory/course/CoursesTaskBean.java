/*
 * Serializable holder that groups ActivityBean lists by category, with one field and one
 * getter/setter pair per list. No list is given an initial value, so any getter returns null until
 * its setter is called. The setters store the caller's list as passed.
 */
package com.open.face2facecommon.factory.course;

import com.renlarel.factory.bean.ActivityBean;

import java.io.Serializable;
import java.util.List;

public class CoursesTaskBean implements Serializable {

    /**
     * General list of tasks, kept apart from the per-category lists below. Like every list here,
     * it stays null until setTaskList is called.
     */
    private List<ActivityBean> taskList;
    /**
     * 资源
     */
    private List<ActivityBean> RESOURCE;
    /**
     * 复习作业
     */
    private List<ActivityBean> REVIEWHOMEWORK;
    /**
     * 考试
     */
    private List<ActivityBean> EXAM;
    /**
     * 作业
     */
    private List<ActivityBean> HOMEWORK;

    /**
     * 讨论
     */
    private List<ActivityBean> DISCUSS;

    /**
     * 登录记录
     */
    private List<ActivityBean> USERLOGTASK;

    /**
     * 投票
     */
    private List<ActivityBean> VOTE;

    /**
     * 照片墙
     */
    private List<ActivityBean> PHOTOWALL;

    /**
     * 问卷调查
     */
    private List<ActivityBean> QUESTIONNAIRE;

    /**
     * The setters store the list reference as given, so later changes to that list also show
     * through the getter.
     */
    public List<ActivityBean> getUSERLOGTASK() {
        return USERLOGTASK;
    }

    public void setUSERLOGTASK(List<ActivityBean> USERLOGTASK) {
        this.USERLOGTASK = USERLOGTASK;
    }

    public List<ActivityBean> getPHOTOWALL() {
        return PHOTOWALL;
    }

    public void setPHOTOWALL(List<ActivityBean> PHOTOWALL) {
        this.PHOTOWALL = PHOTOWALL;
    }

    public List<ActivityBean> getVOTE() {
        return VOTE;
    }

    public void setVOTE(List<ActivityBean> VOTE) {
        this.VOTE = VOTE;
    }

    public List<ActivityBean> getDISCUSS() {
        return DISCUSS;
    }

    public void setDISCUSS(List<ActivityBean> DISCUSS) {
        this.DISCUSS = DISCUSS;
    }

    public List<ActivityBean> getHOMEWORK() {
        return HOMEWORK;
    }

    public void setHOMEWORK(List<ActivityBean> HOMEWORK) {
        this.HOMEWORK = HOMEWORK;
    }

    public List<ActivityBean> getQUESTIONNAIRE() {
        return QUESTIONNAIRE;
    }

    public void setQUESTIONNAIRE(List<ActivityBean> QUESTIONNAIRE) {
        this.QUESTIONNAIRE = QUESTIONNAIRE;
    }

    public List<ActivityBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<ActivityBean> taskList) {
        this.taskList = taskList;
    }

    public List<ActivityBean> getRESOURCE() {
        return RESOURCE;
    }

    public void setRESOURCE(List<ActivityBean> RESOURCE) {
        this.RESOURCE = RESOURCE;
    }

    public List<ActivityBean> getREVIEWHOMEWORK() {
        return REVIEWHOMEWORK;
    }

    public void setREVIEWHOMEWORK(List<ActivityBean> REVIEWHOMEWORK) {
        this.REVIEWHOMEWORK = REVIEWHOMEWORK;
    }

    public List<ActivityBean> getEXAM() {
        return EXAM;
    }

    public void setEXAM(List<ActivityBean> EXAM) {
        this.EXAM = EXAM;
    }
}

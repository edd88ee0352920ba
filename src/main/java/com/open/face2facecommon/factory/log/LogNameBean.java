/*
 * Carries the submission roster of one log task: a status string, the users who have and have not
 * submitted, and how many reminders may still be sent. Both rosters hold LogNameItemBean, which is
 * Comparable, so a caller can sort either list with Collections.sort.
 */
package com.open.face2facecommon.factory.log;

import java.util.List;

public class LogNameBean {
    /* taskStatus (string, optional): 任务状态，“ALL_FINISHED”-->ALL_FINISHED,STARTED 完全开始；“INFORMABLE”-->SOME_FINISHED,NONE_FINISHED , “UNSTART”-->NOT-STARTED  未开始  = ['ALL_FINISHED', 'INFORMABLE', 'UNSTART'],
        unfinishedUsers (Array[LogUserDto], optional): 未提交用户ID列表 ,
        finishedUsers (Array[LogUserDto], optional): 完成用户id,
        remainRemindTimes (integer, optional): 剩余催报次数*/
    private String taskStatus;
    private List<LogNameItemBean> unfinishedUsers;
    private List<LogNameItemBean> finishedUsers;
    /**
     * Plain int with no lower bound enforced here; it reads 0 until set.
     */
    private int remainRemindTimes;

    public List<LogNameItemBean> getFinishedUsers() {
        return finishedUsers;
    }

    public void setFinishedUsers(List<LogNameItemBean> finishedUsers) {
        this.finishedUsers = finishedUsers;
    }

    public List<LogNameItemBean> getUnfinishedUsers() {
        return unfinishedUsers;
    }

    public void setUnfinishedUsers(List<LogNameItemBean> unfinishedUsers) {
        this.unfinishedUsers = unfinishedUsers;
    }

    public int getRemainRemindTimes() {
        return remainRemindTimes;
    }

    public void setRemainRemindTimes(int remainRemindTimes) {
        this.remainRemindTimes = remainRemindTimes;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}

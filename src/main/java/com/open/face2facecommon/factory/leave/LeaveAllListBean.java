/*
 * Groups a user's leave requests into three review buckets, pending, rejected and approved, each
 * carried as a count plus its list of LeaveBean entries. Being Serializable, it can be stored or
 * passed whole, provided the list objects and their entries are serializable too.
 */
package com.open.face2facecommon.factory.leave;

import java.io.Serializable;
import java.util.List;

public class LeaveAllListBean implements Serializable {

    /**
     * Each count is stored apart from its list and never computed from it, so a count can disagree
     * with the list size; the lists stay null until set.
     */
    private int checkingCount;//    待审核多少项
    private List<LeaveBean> checkingList;//    待审核请假内容
    private int failureCount;//    未通过多少项
    private List<LeaveBean> failureList;//    未通过请假内容
    private int successCount;//    已通过多少项
    private List<LeaveBean> successList;//    已通过请假内容

    public int getCheckingCount() {
        return checkingCount;
    }

    public void setCheckingCount(int checkingCount) {
        this.checkingCount = checkingCount;
    }

    public List<LeaveBean> getCheckingList() {
        return checkingList;
    }

    public void setCheckingList(List<LeaveBean> checkingList) {
        this.checkingList = checkingList;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    public List<LeaveBean> getFailureList() {
        return failureList;
    }

    public void setFailureList(List<LeaveBean> failureList) {
        this.failureList = failureList;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public List<LeaveBean> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<LeaveBean> successList) {
        this.successList = successList;
    }
}

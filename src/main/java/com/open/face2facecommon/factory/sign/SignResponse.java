/*
 * Holds one sign-in task with its signed and unsigned user lists, and turns its status codes into
 * display strings. updateShowData rewrites the public fields signTime, taskType and signNum from
 * beginTime, endTime, taskStatus and the two counts. It must therefore run after those are set and
 * before those fields are shown. getSignStatusStr first asks getSignStatusTag for labels built
 * from userSignTagList, and falls back to a status switch only when that yields nothing.
 * getTaskStatusStr maps a status to a label without touching any field, and isLastItem compares
 * order against totalSize.
 */
package com.open.face2facecommon.factory.sign;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SignResponse implements Serializable {

    private boolean showSignAnimation;

    private int totalSize;
    /**
     * signNum, taskType and signTime are public and also have accessors; updateShowData overwrites
     * all three, so values set earlier are lost.
     */
    public String signNum;//提示签到人数
    public String signDate;
    public String taskType;
    private String url;
    private String signType;
    private String roomCode;
    private String name;
    private String startTime;

    private int totalCount;
    private int finishCount;
    private int operationStatus;
    /**
     * orderList is a long kept apart from order; isLastItem reads only order.
     */
    private long orderList;
    private String createDate;
    private String signStatus; //	string : 签到结果
    private String taskStatus;//	string
    public String signTime;//	string 签到时间
    private String userSignTime;//用户的签到时间

    private String beginTime;
    private String endTime;
    private long identification;
    private int askForLeaveFlag;//是否已请假。	integer($int32)
    private long clazzId;//班级（班组）id	integer($int64)
    private long createUserId;//签到的创建者id	integer($int64)
    private long organizationId;//单位id	integer($int64)
    private int sort;
    private List<UnAvailAbleDate> unavailableDates;//在课程的时间设置中不可以进行签到的时间
    /**
     * The two user lists are independent; nothing here checks that a user appears in only one, or
     * that their sizes match finishCount and totalCount.
     */
    private List<SignUser> undoUserList;//未签到人员名单
    private List<SignUser> finishUserList;//已签到人员名单
    private int order;
    private String askForLeaveStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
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


    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }


    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public List<UnAvailAbleDate> getUnavailableDates() {
        return unavailableDates;
    }

    public void setUnavailableDates(List<UnAvailAbleDate> unavailableDates) {
        this.unavailableDates = unavailableDates;
    }

    public List<SignUser> getUndoUserList() {
        return undoUserList;
    }

    public void setUndoUserList(List<SignUser> undoUserList) {
        this.undoUserList = undoUserList;
    }


    public List<SignUser> getFinishUserList() {
        return finishUserList;
    }

    public void setFinishUserList(List<SignUser> finishUserList) {
        this.finishUserList = finishUserList;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }


    public String getSignNum() {
        return signNum;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }

    public String getUserSignTime() {
        return userSignTime;
    }

    public void setUserSignTime(String userSignTime) {
        this.userSignTime = userSignTime;
    }

    /**
     * Builds signTime by joining beginTime and endTime, so 08:00 and 09:00 give 签到时间:08:00——09:00,
     * and a null end prints as the text null. taskStatus must be non-null, because a switch on a
     * null String throws NullPointerException. Any status other than waiting, inprogress or
     * finished leaves taskType as it was.
     */
    public void updateShowData() {
        signTime = "签到时间:" + beginTime + "——" + endTime;
        switch (taskStatus) {
            case "waiting": {
                taskType = "未开始";
                break;
            }
            case "inprogress": {
                taskType = "进行中";
                break;
            }
            case "finished": {
                taskType = "已结束";
                break;
            }
        }
        // finishCount 12 with totalCount 30 gives 12/30人; the counts are not checked against each
        // other.
        signNum = new StringBuilder(String.valueOf(finishCount)).append("/").append(totalCount).append("人").toString();
    }

    /**
     * The parameters shadow the fields of the same names, so the result depends only on the
     * arguments and userSignTagList. It returns null when taskStatus is null or empty and there
     * are no tags, and an empty string for an unmatched status such as inprogress.
     */
    public String getSignStatusStr(String signStatus, String taskStatus) {
        // Tag labels win over any status: with tags comeLate and cheat the method returns 迟到&作弊
        // even when the task is waiting.
        String signStatusTag = getSignStatusTag();
        if (!TextUtils.isEmpty(signStatusTag)) {
            return signStatusTag;
        }
        if (!TextUtils.isEmpty(taskStatus)) {
            String siginStr = "";
            switch (taskStatus) {


                // waiting maps to 未签到 whatever signStatus holds.
                case "waiting": {
                    siginStr = "未签到";
                    break;
                }

                // With taskStatus undo, a signStatus of finished yields 已签到; any other
                // signStatus, null included, yields 去签到.
                case "undo": {
                    if ("finished".equals(signStatus)) { //已经签到过
                        siginStr = "已签到";
                    } else {
                        siginStr = "去签到";
                    }
                    break;
                }

                // finished maps to 已签到 without looking at signStatus.
                case "finished": {
                    siginStr = "已签到";
                    break;
                }
            }
            return siginStr;
        }
        return null;
    }

    /**
     * Returns null for a null or empty list, but an empty string when no entry carries a known
     * tag, so callers must test with isEmpty rather than against null. Each recognised tag appends
     * its label plus &, in list order. Repeated tags repeat their labels, and unknown tags are
     * skipped.
     */
    public String getSignStatusTag() {
        if (userSignTagList == null || userSignTagList.isEmpty()) {
            return null;
        }
        String signStatusTag = "";
        for (SignTagBean signTagBean : userSignTagList) {
            if ("comeLate".equals(signTagBean.getSignTag())) {
                signStatusTag += "迟到&";
            } else if ("leaveEarly".equals(signTagBean.getSignTag())) {
                signStatusTag += "早退&";
            } else if ("absence".equals(signTagBean.getSignTag())) {
                signStatusTag += "已请假&";
            } else if ("cheat".equals(signTagBean.getSignTag())) {
                signStatusTag += "作弊&";
            }
        }
        // Every appended label ends with &, so a non-empty result always ends with it; 迟到&早退& is
        // trimmed to 迟到&早退.
        if (!TextUtils.isEmpty(signStatusTag) && signStatusTag.lastIndexOf("&") == signStatusTag.length() - 1) {
            signStatusTag = signStatusTag.substring(0, signStatusTag.length() - 1);
        }
        return signStatusTag;
    }

    /**
     * Gives the same three labels as updateShowData but returns instead of storing them, and null,
     * empty or unknown statuses give an empty string rather than throwing.
     */
    public String getTaskStatusStr(String taskStatus) {
        String taskTypeTmp = "";
        if (!TextUtils.isEmpty(taskStatus)) {
            switch (taskStatus) {
                case "waiting": {
                    taskTypeTmp = "未开始";
                    break;
                }
                case "inprogress": {
                    taskTypeTmp = "进行中";
                    break;
                }
                case "finished": {
                    taskTypeTmp = "已结束";
                    break;
                }
            }
        }
        return taskTypeTmp;
    }

    /**
     * Read only by getSignStatusTag; each SignTagBean contributes through getSignTag.
     */
    private List<SignTagBean> userSignTagList;

    public List<SignTagBean> getUserSignTagList() {
        return userSignTagList;
    }

    public void setUserSignTagList(List<SignTagBean> userSignTagList) {
        this.userSignTagList = userSignTagList;
    }


    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    //是否为最后一项
    public boolean isLastItem() {
        // order 5 with totalSize 5 gives true; when neither is set both are 0, so an untouched
        // instance also counts as last.
        return totalSize == order;
    }


    /**
     * showSignAnimation is only stored and returned; nothing in this class sets it on its own.
     */
    public boolean isShowSignAnimation() {
        return showSignAnimation;
    }

    public void setShowSignAnimation(boolean showSignAnimation) {
        this.showSignAnimation = showSignAnimation;
    }


    public int getAskForLeaveFlag() {
        return askForLeaveFlag;
    }

    public void setAskForLeaveFlag(int askForLeaveFlag) {
        this.askForLeaveFlag = askForLeaveFlag;
    }

    public String getAskForLeaveStatus() {
        return askForLeaveStatus;
    }

    public void setAskForLeaveStatus(String askForLeaveStatus) {
        this.askForLeaveStatus = askForLeaveStatus;
    }
}

/*
 * Describes one user in a sign-in list: id, name, avatar, sign time, an mPinyin sort key,
 * distance, and int flags for lateness, leaving early, absence, cheating and leave requests. Most
 * values are plain fields with unchecked accessors. compareTo orders users by mPinyin when present
 * and by name otherwise, ignoring case, so sorting a list of them gives that order.
 */
package com.open.face2facecommon.factory.sign;

import android.text.TextUtils;

import java.io.Serializable;

public class SignUser implements Serializable, Comparable<SignUser> {
    /**
     * userId, name, miniAvatar, createDate and mPinyin are public and also have accessors, so
     * writes can bypass the setters.
     */
    public long userId;//	integer($int64)	签到用户id
    public String name;//	string	签到用户姓名
    public String miniAvatar;//	string	签到用户头像
    public String createDate;//	string($date-time) 签到时间
    public String mPinyin;
    private String distance;// 相对于签到点的距离

    /**
     * Each flag is an int, 0 until set; the setters accept any value, not only 0 and 1.
     */
    private int comeLateFlag;//	integer($int32)	1代表迟到
    private int leaveEarlyFlag;//	integer($int32)	1代表早退
    private int absenceFlag;//	integer($int32)	1代表缺勤
    private int cheatTagFlag;//	integer($int32)	1代表作弊

    private long userAskForLeaveId;//请假id

    public int getCheatTagFlag() {
        return cheatTagFlag;
    }

    public void setCheatTagFlag(int cheatTagFlag) {
        this.cheatTagFlag = cheatTagFlag;
    }

    public int getComeLateFlag() {
        return comeLateFlag;
    }

    public void setComeLateFlag(int comeLateFlag) {
        this.comeLateFlag = comeLateFlag;
    }

    public int getLeaveEarlyFlag() {
        return leaveEarlyFlag;
    }

    public void setLeaveEarlyFlag(int leaveEarlyFlag) {
        this.leaveEarlyFlag = leaveEarlyFlag;
    }

    public int getAbsenceFlag() {
        return absenceFlag;
    }

    public void setAbsenceFlag(int absenceFlag) {
        this.absenceFlag = absenceFlag;
    }


    private int askForLeaveFlag;//是否已请假。	integer($int32)
    private String askForLeaveStatus;//请假状态


    /**
     * cheatFlag is a separate, package-private field from cheatTagFlag with its own accessors;
     * setting one does not change the other.
     */
    int cheatFlag;//作弊标记	integer($int32)	1代表作弊


    public int getCheatFlag() {
        return cheatFlag;
    }

    public void setCheatFlag(int cheatFlag) {
        this.cheatFlag = cheatFlag;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getmPinyin() {
        return mPinyin;
    }

    public void setmPinyin(String mPinyin) {
        this.mPinyin = mPinyin;
    }

    @Override
    public int compareTo(SignUser o) {
        //按照拼音
        String t1 = o.getName();
        // Each side uses its mPinyin if non-empty, else its name, compared ignoring case. This
        // user with mPinyin zhang against another with no mPinyin and name Li gives a positive
        // value, so this user sorts after.
        String pinyinS2 = o.getmPinyin();
        // A null key on either side throws NullPointerException, so name must be set wherever
        // mPinyin is empty. Users with equal keys compare as 0 and keep their relative order in a
        // stable sort.
        return TextUtils.isEmpty(mPinyin) ?
                name.compareToIgnoreCase(TextUtils.isEmpty(pinyinS2) ? t1 : pinyinS2) :
                mPinyin.compareToIgnoreCase(TextUtils.isEmpty(pinyinS2) ? t1 : pinyinS2);
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getUserAskForLeaveId() {
        return userAskForLeaveId;
    }

    public void setUserAskForLeaveId(long userAskForLeaveId) {
        this.userAskForLeaveId = userAskForLeaveId;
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

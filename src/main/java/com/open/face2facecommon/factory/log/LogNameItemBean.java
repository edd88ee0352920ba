/*
 * Describes one user in a log roster, with id, avatar, name, phone and required versus finished
 * submission counts, and orders users for sorted lists through compareTo. The sort key comes from
 * mPinyin, which nothing here derives from name, so whoever builds the list must fill it for
 * pinyin ordering to apply.
 */
package com.open.face2facecommon.factory.log;

import android.text.TextUtils;

import java.io.Serializable;

public class LogNameItemBean implements Serializable, Comparable<LogNameItemBean> {
    private int userId;//integer,optional):用户id;
    private String miniAvatar;//	(string,optional):用户头像地址;
    private String name;//(string,optional):用户昵称;
    private int requiredCount;//(integer,optional):需提交次数;
    private int finishedCount;//(integer,optional):已提交次数;
    private String phone;//(string,optional):手机号码;
    /**
     * Public as well as exposed through the getter and setter; when it is null or empty, compareTo
     * uses name instead.
     */
    public  String mPinyin;

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setRequiredCount(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    public int getRequiredCount() {
        return requiredCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getmPinyin() {
        return mPinyin;
    }

    public void setmPinyin(String mPinyin) {
        this.mPinyin = mPinyin;
    }

    // Compares by pinyin, falling back to the name when the pinyin is empty
    @Override
    public int compareTo(LogNameItemBean o) {
        // A null name on the other side becomes the empty string, so it sorts first; the other
        // object itself must not be null, or getName throws.
        String otherName = o.getName() == null ? "" : o.getName();
        String otherPinyin = o.getmPinyin();
        if (TextUtils.isEmpty(mPinyin)) {
            // Example: this has no pinyin and the name "Li", and the other has the pinyin "wang",
            // so "Li" is compared with "wang" ignoring case and the result is negative.
            return (this.name == null ? "" : this.name).compareToIgnoreCase(!TextUtils.isEmpty(otherPinyin) ? otherPinyin : otherName);
        }
        return mPinyin.compareToIgnoreCase(!TextUtils.isEmpty(otherPinyin) ? otherPinyin : otherName);
    }
}

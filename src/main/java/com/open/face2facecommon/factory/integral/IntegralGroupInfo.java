/*
 * Holds one group's score record: avatars, name, rank, student count and a list of
 * IntegralGroupBean reason entries. Its plain accessors apply no checks or defaults.
 */
package com.open.face2facecommon.factory.integral;

import java.util.List;

public class IntegralGroupInfo {


    private String avatar;
    private long clazzId;
    private long identification;
    /**
     * A long here, whereas RankingBean keeps the same field as a float.
     */
    private long integral;
    private String miniAvatar;
    private String name;
    /**
     * Kept as text, and getRank returns null when unset, unlike RankingBean.getRank, which
     * substitutes "0".
     */
    private String rank;
    private String studentCount;
    /**
     * The getter returns the stored list itself, so callers see and change the same list; it stays
     * null until setIntegralReasonVoList is called.
     */
    private List<IntegralGroupBean> integralReasonVoList;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public List<IntegralGroupBean> getIntegralReasonVoList() {
        return integralReasonVoList;
    }

    public void setIntegralReasonVoList(List<IntegralGroupBean> integralReasonVoList) {
        this.integralReasonVoList = integralReasonVoList;
    }
}

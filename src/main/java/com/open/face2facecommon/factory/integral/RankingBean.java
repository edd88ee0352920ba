/*
 * Holds one ranking entry (avatars, name, rank, student count and a float integral) through plain
 * accessors; only getRank adds a default.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

public class RankingBean implements Serializable {

    private String avatar;
    private long clazzId;
    private long identification;
    private float integral;
    private String miniAvatar;
    private String name;
    private String rank;
    private String studentCount;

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

    public float getIntegral() {
        return integral;
    }

    /**
     * Accepts an int and widens it to the float field, so a value like 12 is stored as 12.0f and
     * fractions cannot be set through this method.
     */
    public void setIntegral(int integral) {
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

    /**
     * Returns "0" when rank was never set or was set to null; any other value is returned as
     * stored.
     */
    public String getRank() {
        return rank==null?"0":rank;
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
}

/*
 * Holds a read-only summary of one group: its identity, images, slogan and IM id, with the member
 * count, rank and an average integral.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

/**
 * 小组的积分概况
 */
public class IntegralBaseData implements Serializable {
    private String groupId;
    private String name;
    private String logo;
    private String miniLogo;
    private String slogan;
    private String imId;
    /**
     * An int flag that reads 0 when absent.
     */
    private int isLeader;
    private int memberCount;
    private int rank;
    /**
     * A double, so averages can carry fractions; it reads 0.0 when absent.
     */
    private double avgIntegral;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getMiniLogo() {
        return miniLogo;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getImId() {
        return imId;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getRank() {
        return rank;
    }

    public double getAvgIntegral() {
        return avgIntegral;
    }}

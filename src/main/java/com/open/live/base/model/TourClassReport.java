/*
 * One patrol report: an abnormal status, an avatar, the patrol id, the patrol user id and the
 * patrol time as a long. It is read-only and filled by deserialization.
 */
package com.open.live.base.model;

import java.io.Serializable;

/**
 * 巡课上报
 */
public class TourClassReport implements Serializable {
    private String abnormalStatus;
    private String avatar;
    private String livePatrolId;
    private String livePatrolUserId;
    private long patrolTime;

    public String getAbnormalStatus() {
        return abnormalStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLivePatrolId() {
        return livePatrolId;
    }

    public String getLivePatrolUserId() {
        return livePatrolUserId;
    }

    public long getPatrolTime() {
        return patrolTime;
    }
}

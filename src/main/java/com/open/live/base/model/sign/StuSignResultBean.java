/*
 * Holds one sign result as private fields with plain getters and setters, keeping every identifier
 * as a String and signTime as a long, with no parsing or checks.
 */
package com.open.live.base.model.sign;

public class StuSignResultBean {
    /**
     * All String fields start as null, and their getters return null until the matching setter is
     * called.
     */
    private String clazzId;
    private String id;
    private String liveSignId;
    private String roomCode;
    /**
     * Stored as given with no unit conversion; a new instance reports zero until setSignTime is
     * called.
     */
    private long signTime;
    private String userId;

    public String getClazzId() {
        return this.clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveSignId() {
        return this.liveSignId;
    }

    public void setLiveSignId(String liveSignId) {
        this.liveSignId = liveSignId;
    }

    public String getRoomCode() {
        return this.roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public long getSignTime() {
        return this.signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

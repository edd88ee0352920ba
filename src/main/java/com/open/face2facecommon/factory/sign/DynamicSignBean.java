/*
 * Holds one sign-in task. It stores the task's id, a socket URL and a plain URL, QR content,
 * completion counts, a status string and time stamps. It also holds a position, detail and
 * distance. Each value goes through an unchecked getter and setter. Unlike SignResponse and
 * SignUser, it does not implement Serializable.
 */
package com.open.face2facecommon.factory.sign;

public class DynamicSignBean {

    private String webSocketUrl;
    private int signId;

    private String url;
    private String qrcodeUrlContent;
    /**
     * finishCount is not tied to totalCount; nothing stops it exceeding the total or going
     * negative.
     */
    private int totalCount;
    private int finishCount;
    private String taskStatus;
    /**
     * deadline, systemTime and signEndTime are longs stored as given; this class never compares
     * them, so any remaining-time figure is left to callers.
     */
    private long deadline;

    private long systemTime;
    private long signEndTime;

    private String position;
    private String detail;
    /**
     * distance is a String, not a number, so ordering by it needs parsing first.
     */
    private String distance;

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setQrcodeUrlContent(String qrcodeUrlContent) {
        this.qrcodeUrlContent = qrcodeUrlContent;
    }

    public String getQrcodeUrlContent() {
        return qrcodeUrlContent;
    }

    public void setSignEndTime(long signEndTime) {
        this.signEndTime = signEndTime;
    }

    public long getSignEndTime() {
        return signEndTime;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public int getSignId() {
        return signId;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setWebSocketUrl(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}

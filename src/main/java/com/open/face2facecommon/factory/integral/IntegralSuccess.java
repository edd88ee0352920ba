/*
 * Holds one integral record's ids, creation date, integral amount and order value, all read
 * through getters that return long apart from the date and integral.
 */
package com.open.face2facecommon.factory.integral;

public class IntegralSuccess {

    private long clazzId;
    private String createDate;

    private long identification;
    /**
     * A float, so fractional amounts can be stored here, unlike the long in IntegralGroupBean.
     */
    private float integral;

    private long orderList;

    private long organizationId;
    private long projectId;

    private long userId;

    public long getClazzId() {
        return clazzId;
    }

    /**
     * Takes an int and widens it to the long field, so only values in the int range can be stored
     * this way, even though getClazzId returns a long.
     */
    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public void setIntegral(float integral) {
        this.integral = integral;
    }

    public long getOrderList() {
        return orderList;
    }

    /**
     * Like the other int setters here, this widens the argument; for example, 7 is stored and read
     * back as 7L.
     */
    public void setOrderList(int orderList) {
        this.orderList = orderList;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

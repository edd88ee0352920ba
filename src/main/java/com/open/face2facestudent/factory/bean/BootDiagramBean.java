/*
 * Plain data holder for one boot image: its URL, creation date, sort order, id and owning
 * organization id.
 */
package com.open.face2facestudent.factory.bean;

public class BootDiagramBean {

    private String createDate;
    private long identification;
    private String imageUrl;
    private long orderList;
    private long organizationId;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getIdentification() {
        return identification;
    }

    /**
     * Takes an int and widens it to the long field, as setOrderList and setOrganizationId do too,
     * so these setters only accept values within int range.
     */
    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(int orderList) {
        this.orderList = orderList;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }


}

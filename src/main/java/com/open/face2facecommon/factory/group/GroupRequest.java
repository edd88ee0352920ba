/*
 * A write-only request: groupId, logo and miniLogo are each set separately and have no getters,
 * and any left unset stays null.
 */
package com.open.face2facecommon.factory.group;

/**
 * 修改小组头像的请求体
 */
public class GroupRequest {
    private String groupId;
    private String logo;
    private String miniLogo;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMiniLogo(String miniLogo) {
        this.miniLogo = miniLogo;
    }}

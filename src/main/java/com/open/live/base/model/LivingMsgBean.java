/*
 * One chat-area message, with a sender name, role, class id and text. getItemType implements
 * MultiItemEntity by returning whatever setItemType stored.
 */
package com.open.live.base.model;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 直播聊天区的一条消息，itemType 区分聊天、系统、通知等
 */
public class LivingMsgBean implements MultiItemEntity, Serializable {
    /**
     * Defaults to 0 until setItemType runs, so a message built without it reports type 0.
     */
    private int itemType;
    private String context;
    private String fromName;
    private String role;
    private String classId;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

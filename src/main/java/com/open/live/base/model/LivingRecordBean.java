/*
 * Read-only chat history entry: the message type, the content and its content type, and the
 * sender's name and role, set by deserialization because the class has no setters.
 */
package com.open.live.base.model;

import java.io.Serializable;

/**
 * 一条直播聊天记录
 */
public class LivingRecordBean implements Serializable {
    private String chatMessageType;
    private String content;
    private String contentType;
    private String fromName;
    private String fromRole;

    public String getChatMessageType() {
        return chatMessageType;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromRole() {
        return fromRole;
    }
}

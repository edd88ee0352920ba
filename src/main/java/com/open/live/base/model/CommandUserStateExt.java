/*
 * The extra data of a user-state command: a group id and the list of disconnected user ids, both
 * read-only because there are no setters.
 */
package com.open.live.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户状态命令的附加信息：断线的用户
 */
public class CommandUserStateExt implements Serializable {
    private String groupId;
    private List<String> disconnect;

    public String getGroupId() {
        return groupId;
    }

    public List<String> getDisconnect() {
        return disconnect;
    }
}

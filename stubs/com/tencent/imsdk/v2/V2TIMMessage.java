// Stand-in for Tencent IM v2 (not served): a message of the in-process IM; isSelf/getUserID are seen from the logged-in user.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_TEXT = V2TIMElem.V2TIM_ELEM_TYPE_TEXT;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM;
    public static final int V2TIM_ELEM_TYPE_IMAGE = V2TIMElem.V2TIM_ELEM_TYPE_IMAGE;
    public static final int V2TIM_ELEM_TYPE_FACE = V2TIMElem.V2TIM_ELEM_TYPE_FACE;
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;
    public static final int V2TIM_PRIORITY_HIGH = 1;

    V2TIMElem elem;
    String msgID, sender, receiver, groupID, nickName, faceUrl;
    long seq, timestamp;
    int status = V2TIM_MSG_STATUS_SENDING;
    final Set<String> hiddenFor = new HashSet<>();

    V2TIMMessage(V2TIMElem elem) {
        this.elem = elem;
    }

    private <T> T elem(Class<T> c) {
        return c.isInstance(elem) ? c.cast(elem) : null;
    }

    public int getElemType() {
        return elem == null ? V2TIMElem.V2TIM_ELEM_TYPE_NONE : elem.type;
    }

    public V2TIMTextElem getTextElem() {
        return elem(V2TIMTextElem.class);
    }

    public V2TIMCustomElem getCustomElem() {
        return elem(V2TIMCustomElem.class);
    }

    public V2TIMImageElem getImageElem() {
        return elem(V2TIMImageElem.class);
    }

    public V2TIMVideoElem getVideoElem() {
        return elem(V2TIMVideoElem.class);
    }

    public V2TIMFileElem getFileElem() {
        return elem(V2TIMFileElem.class);
    }

    public V2TIMFaceElem getFaceElem() {
        return elem(V2TIMFaceElem.class);
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return elem(V2TIMGroupTipsElem.class);
    }

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    /** C2C: the other side of the conversation; group messages: null. */
    public String getUserID() {
        if (groupID != null) return null;
        return isSelf() ? receiver : sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.loginUser);
    }

    public int getStatus() {
        return status;
    }

    public boolean isPeerRead() {
        return groupID == null && seq > 0 && seq <= V2TIMManager.mark(V2TIMManager.readMarks, receiver, "c2c_" + sender);
    }

    /**
     * Always an empty list in this stub, unlike Tencent IM, which returns the users @-mentioned in
     * a group message.
     */
    public List<String> getGroupAtUserList() {
        return new ArrayList<>();
    }
}

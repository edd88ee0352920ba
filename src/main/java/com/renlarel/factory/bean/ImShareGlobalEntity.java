package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * A share sent through IM: message type and source, the extension type and the shared entity.
 */
public class ImShareGlobalEntity implements Serializable {

    private int messageExtType;
    private String msgSource;
    private String msgType;
    private ImShareEntity entity;

    public String getMsgType() {
        return msgType;
    }

    public ImShareEntity getEntity() {
        return entity;
    }

    public void setMessageExtType(int messageExtType) {
        this.messageExtType = messageExtType;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setEntity(ImShareEntity entity) {
        this.entity = entity;
    }

}

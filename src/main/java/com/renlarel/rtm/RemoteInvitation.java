/*
 * Mutable record of an invitation received from another user, holding the caller ID, content,
 * channel ID and response text. All four come from the constructor and each can be replaced
 * through its own setter.
 */
package com.renlarel.rtm;

public class RemoteInvitation {

    private String callerId;
    private String content;
    private String channelId;
    private String response;

    public RemoteInvitation(String callerId, String content, String channelId, String response) {
        this.callerId = callerId;
        this.content = content;
        this.channelId = channelId;
        this.response = response;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public String getContent() {
        return content;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }


    /**
     * Returns 0 for every instance whatever the other fields hold, since no state field is stored.
     */
    public int getState() {
        return 0;
    }
}

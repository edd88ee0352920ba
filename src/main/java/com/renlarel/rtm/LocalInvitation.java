/*
 * Holds one outgoing invitation as plain data. The callee and caller are fixed when it is built,
 * while the channel, content and response can be replaced later, for instance once an answer
 * arrives.
 */
package com.renlarel.rtm;

/**
 * An invitation this user sends to another (callee) in a channel, with its content, the answer and its state.
 */
public class LocalInvitation {

    private String calleeId;
    private String channelId;
    private String callerId;
    private String content;
    private String response;
    private int state;

    public String getCalleeId() {
        return calleeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public String getResponse() {
        return response;
    }

    public int getState() {
        return state;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * The response starts as null and the state starts as 0.
     */
    public LocalInvitation(String calleeId, String channelId, String callerId, String content) {
        this.calleeId = calleeId;
        this.channelId = channelId;
        this.callerId = callerId;
        this.content = content;
    }

}

/*
 * Pairs a channel ID with its member count. Both fields are settable, and the no-argument
 * constructor leaves them null and 0 until they are set.
 */
package com.renlarel.rtm;

public class RtmChannelMemberCount {
    private String channelID;
    private int memberCount;

    public RtmChannelMemberCount() {}

    public RtmChannelMemberCount(String channelID, int memberCount) {
        this.channelID = channelID;
        this.memberCount = memberCount;
    }

    public void setChannelID(String channelID) {this.channelID = channelID;}

    public String getChannelID() {return this.channelID;}

    public void setMemberCount(int memberCount) {this.memberCount = memberCount;}

    public int getMemberCount() {return this.memberCount;}

    /**
     * Renders both fields even when they are unset, showing null and 0.
     */
    public String toString() {
        return "rtmChannelMemberCount {"
                + "channelID: " + this.channelID + ""
                + ", memberCount: " + this.memberCount + ""
                + "}";
    }
}

/*
 * Key-value attribute of a channel, together with the ID of the user who last updated it and the
 * time of that update.
 */
package com.renlarel.rtm;

public class RtmChannelAttribute {
    private String key;
    private String value;

    /**
     * No setter exists for these two. Only the four-argument constructor assigns them, so the
     * other constructors leave them null and 0.
     */
    private String userId;
    private long updateTs;

    public RtmChannelAttribute() {}

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public RtmChannelAttribute(String key, String value, String userId, long ts) {
        this.key = key;
        this.value = value;
        this.userId = userId;
        this.updateTs = ts;
    }

    public void setKey(String key) {this.key = key;}

    public String getKey() {return this.key;}

    public void setValue(String value) {this.value = value;}

    public String getValue() {return this.value;}

    public String getLastUpdateUserId() {return this.userId;}

    public long getLastUpdateTs() {return this.updateTs;}

    /**
     * Prints all four fields, showing null for any key, value or user ID that was never set.
     */
    public String toString() {
        return "rtmChannelAttribute {"
                + "key: " + this.key + ""
                + ", value: " + this.value + ""
                + ", LastUpdateUserId: " + this.userId + ""
                + ", LastUpdateTs: " + this.updateTs + ""
                + "}";
    }

}

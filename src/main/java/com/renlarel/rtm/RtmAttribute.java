package com.renlarel.rtm;

/**
 * A user attribute in the signalling channel: a key and its value.
 */
public class RtmAttribute {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public RtmAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

}

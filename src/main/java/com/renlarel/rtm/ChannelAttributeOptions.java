/*
 * Holds one boolean option for channel attribute operations. It can be set through the constructor
 * or the setter and is read back with the getter.
 */
package com.renlarel.rtm;

public class ChannelAttributeOptions {

    /**
     * Stays false when the no-argument constructor is used, since nothing assigns it there.
     */
    private boolean enableNotificationToChannelMembers;

    public ChannelAttributeOptions() {}

    public ChannelAttributeOptions (boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }

    public void setEnableNotificationToChannelMembers(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }

    public boolean getEnableNotificationToChannelMembers() {
        return enableNotificationToChannelMembers;
    }

    public String toString() {
        return "ChannelAttributeOptions {"
                + "enableNotificationToChannelMembers: " + enableNotificationToChannelMembers
                + "}";
    }
}

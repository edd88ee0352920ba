/*
 * Callbacks for events within one channel. They cover member count changes, attribute list
 * updates, text, file and image messages each paired with the sending member, and members joining
 * or leaving.
 */
package com.renlarel.rtm;

import java.util.List;

public interface RtmChannelListener {
    public void onMemberCountUpdated(int memberCount);

    public void onAttributesUpdated(List<RtmChannelAttribute> attributeList);

    public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember channelMember);

    public void onFileMessageReceived(RtmFileMessage fileMessage,RtmChannelMember channelMember);

    public void onImageMessageReceived(RtmImageMessage imageMessage,RtmChannelMember channelMember);

    public void onMemberJoined(RtmChannelMember channelMember);

    public void onMemberLeft(RtmChannelMember channelMember);
}

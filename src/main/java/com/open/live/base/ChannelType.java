/*
 * Names which of a live room's two channels a caller wants; LivingCenterController passes it to
 * the presenter's getChannelByType.
 */
package com.open.live.base;

public enum  ChannelType {
    BUSINESS,//直播间业务的channel
    IM//直播间聊天消息channel


}

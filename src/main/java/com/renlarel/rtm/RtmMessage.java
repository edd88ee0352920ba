/*
 * Abstract message contract. It holds text or raw bytes with an optional description, an int type
 * code, the server receive timestamp and an offline flag.
 */
package com.renlarel.rtm;

public abstract class RtmMessage {

    public abstract void setText(String text);

    public abstract String getText();

    public abstract void setRawMessage(byte[] data);

    public abstract void setRawMessage(byte[] data, String desc);

    public abstract byte[] getRawMessage();

    public abstract int getMessageType();

    public abstract long getServerReceivedTs();

    public abstract boolean isOfflineMessage();
}

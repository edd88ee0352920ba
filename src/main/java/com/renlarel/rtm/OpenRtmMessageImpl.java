/*
 * Message value object whose type code tracks which payload was set last: text paths mark it 1 and
 * raw-byte paths mark it 2, while the other payload keeps its previous content. The server
 * timestamp and offline flag are set only by constructors and otherwise stay 0 and false.
 */
package com.renlarel.rtm;

public class OpenRtmMessageImpl extends RtmMessage {
    private String text = "";
    private byte[] rawData = new byte[0];
    private long serverReceivedTs = 0;
    private boolean isOfflineMessage = false;
    /**
     * Every constructor overwrites the 0 default with 1 or 2, so a constructed instance never
     * reports 0.
     */
    private int msgType = 0;

    public OpenRtmMessageImpl(String text) {
        this.text = text;
        this.msgType = 1;
    }

    public OpenRtmMessageImpl(String text, long serverReceivedTs, boolean isOfflineMessage) {
        this.text = text;
        this.msgType = 1;
        this.serverReceivedTs = serverReceivedTs;
        this.isOfflineMessage = isOfflineMessage;
    }

    public OpenRtmMessageImpl(byte[] rawData) {
        this.rawData = rawData;
        this.msgType = 2;
    }

    public OpenRtmMessageImpl(byte[] rawData, long serverReceivedTs, boolean isOfflineMessage) {
        this.rawData = rawData;
        this.msgType = 2;
        this.serverReceivedTs = serverReceivedTs;
        this.isOfflineMessage = isOfflineMessage;
    }

    /**
     * The description goes into the text field but the type stays 2, so getText returns the
     * description for a raw message.
     */
    public OpenRtmMessageImpl(byte[] rawData, String description) {
        this.rawData = rawData;
        this.text = description;
        this.msgType = 2;
    }

    public OpenRtmMessageImpl(byte[] rawData, String description, long serverReceivedTs, boolean isOfflineMessage) {
        this.rawData = rawData;
        this.text = description;
        this.msgType = 2;
        this.serverReceivedTs = serverReceivedTs;
        this.isOfflineMessage = isOfflineMessage;
    }

    /**
     * Switching to text does not clear rawData. A message built from bytes and then given text
     * reports type 1 yet still returns the earlier bytes.
     */
    @Override
    public void setText(String text) {
        this.text = text;
        this.msgType = 1;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setRawMessage(byte[] rawData) {
        this.rawData = rawData;
        this.msgType = 2;
    }

    @Override
    public void setRawMessage(byte[] rawData, String description) {
        // The one-argument overload runs first and sets type 2. The description then replaces the
        // text without changing that type.
        setRawMessage(rawData);
        this.text = description;
    }

    @Override
    public byte[] getRawMessage() {
        return rawData;
    }

    @Override
    public int getMessageType() {
        return msgType;
    }

    @Override
    public long getServerReceivedTs() {
        return this.serverReceivedTs;
    }

    @Override
    public boolean isOfflineMessage() {
        return this.isOfflineMessage;
    }
}

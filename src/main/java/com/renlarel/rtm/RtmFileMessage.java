/*
 * Abstract file message that extends RtmMessage with a file name, thumbnail bytes, a read-only
 * size and a media ID.
 */
package com.renlarel.rtm;

public abstract class RtmFileMessage extends RtmMessage {

    public abstract void setFileName(String name);

    public abstract String getFileName();

    public abstract void setThumbnail(byte[] data);

    public abstract byte[] getThumbnail();

    public abstract long getSize();

    public abstract String getMediaId();
}

/*
 * Abstract image message with a file name, thumbnail bytes, image and thumbnail dimensions, a
 * read-only size and a media ID.
 */
package com.renlarel.rtm;

/**
 * Unlike RtmFileMessage, this class does not extend RtmMessage. An image message therefore has no
 * text, raw payload or type code of its own.
 */
public abstract class RtmImageMessage {

    public abstract void setFileName(String name);

    public abstract String getFileName();

    public abstract void setThumbnail(byte[] data);

    public abstract byte[] getThumbnail();

    public abstract void setWidth(int width);

    public abstract int getWidth();

    public abstract void setHeight(int height);

    public abstract int getHeight();

    public abstract long getSize();

    public abstract void setThumbnailWidth(int width);

    public abstract int getThumbnailWidth();

    public abstract void setThumbnailHeight(int height);

    public abstract int getThumbnailHeight();

    public abstract String getMediaId();
}

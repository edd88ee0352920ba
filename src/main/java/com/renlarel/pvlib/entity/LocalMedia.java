/*
 * Holds one picked or recorded item as a plain serializable record, so it can be passed between
 * screens. Two items count as the same when their paths match, so sets and lookups that use equals
 * go by the path alone.
 */
package com.renlarel.pvlib.entity;

import java.io.Serializable;

/** A picture or video on the device, as picked or recorded. */
public class LocalMedia implements Serializable {
    private String path;
    private int width;
    private int height;
    /** Length of a video in milliseconds. */
    private long duration;
    /** A video's first frame, saved as a picture. */
    private String firstFrame;
    /**
     * Starts as true, so an item is treated as a picture until a caller marks it as a video.
     */
    private boolean imageType = true;
    private int mimeType;
    private String pictureType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    public boolean isImageType() {
        return imageType;
    }

    public void setImageType(boolean imageType) {
        this.imageType = imageType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    @Override
    public boolean equals(Object o) {
        // An item with a null path equals nothing, not even itself, so a path must be set before
        // an item is used as a key.
        return o instanceof LocalMedia && path != null && path.equals(((LocalMedia) o).path);
    }

    @Override
    public int hashCode() {
        // Items with the same path get the same hash, and every item without a path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}

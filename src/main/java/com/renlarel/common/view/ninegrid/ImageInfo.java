package com.renlarel.common.view.ninegrid;

import java.io.Serializable;

/**
 * One picture of a nine-grid: its address (full and thumbnail), its size, and where its cell was
 * on screen when it was tapped (for the preview to open from there).
 */
public class ImageInfo implements Serializable {
    public String url;
    public String transUrl;
    public String localUrl;
    public String idStr;
    public long identification;
    public int width;
    public int height;
    public int transWidth;
    public int transHeight;
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;
    /** A single picture fills the grid's width. */
    public boolean matchWidthParent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getIdentification() {
        return identification;
    }

    public String getTransUrl() {
        return transUrl;
    }

    public void setTransUrl(String transUrl) {
        this.transUrl = transUrl;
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

    public void setTransWidth(int transWidth) {
        this.transWidth = transWidth;
    }

    public void setTransHeight(int transHeight) {
        this.transHeight = transHeight;
    }
}

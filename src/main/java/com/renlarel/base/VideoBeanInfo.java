package com.renlarel.base;

import java.io.Serializable;

/**
 * Where a video cover was shown on screen, for the preview to open from it.
 */
public class VideoBeanInfo implements Serializable {

    private int imageViewWidth;
    private int imageViewHeight;
    private int imageViewX;
    private int imageViewY;

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }

    public void setImageViewX(int imageViewX) {
        this.imageViewX = imageViewX;
    }

    public void setImageViewY(int imageViewY) {
        this.imageViewY = imageViewY;
    }

}

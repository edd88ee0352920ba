/*
 * Holds the photos shown at the top of a photo wall, read-only; the list is null if never filled.
 */
package com.open.face2facecommon.factory.picturewall;

import java.io.Serializable;
import java.util.List;

/**
 * 照片墙顶部的照片
 */
public class TopPhotoWall implements Serializable {
    private List<PhotoWallBean> content;

    public List<PhotoWallBean> getContent() {
        return content;
    }}

/*
 * Serializable holder for one image's id, thumbnail path and original path, created unselected.
 */
package com.renlarel.utils;

import java.io.Serializable;

public class ImageModel implements Serializable {
    public String imageId;
    public String thumbnailPath;//缩略图路径
    public String imagePath;//原图路径
    public boolean isSelected;//是否被选中了
    public ImageModel() {
        isSelected = false;
    }
}

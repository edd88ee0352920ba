/*
 * Contract for content that exposes a title and an image list in addition to UserCommonInfo.
 */
package com.renlarel.factory.bean;

import com.renlarel.common.view.ninegrid.ImageInfo;

import java.util.List;

public interface ContentCommonBean extends UserCommonInfo {
    String getTitle();
    List<ImageInfo> getImageList();
}

/*
 * Single callback that carries a PhotoWallBean whose like state has been updated.
 */
package com.open.face2facecommon.adapter;

import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

public interface PicWallChangeListener {

    void picWallLikeUpdate(PhotoWallBean photoWallBean);
}

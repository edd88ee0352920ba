/*
 * Types the shared OpenListBean list wrapper for PhotoWallBean entries.
 */
package com.open.face2facecommon.factory.picturewall;

import com.renlarel.factory.bean.OpenListBean;

public class PhotoWallList extends OpenListBean<PhotoWallBean> {
}

/*
 * Types the shared OpenListBean list wrapper for LiveBean entries.
 */
package com.open.face2facecommon.factory.live;

import com.renlarel.factory.bean.OpenListBean;

public class RecodeLiveListBean extends OpenListBean<LiveBean> {
}

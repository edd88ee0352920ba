/*
 * Types the shared OpenListBean list wrapper for StudentLiveDataBean entries.
 */
package com.open.face2facecommon.factory.live;

import com.renlarel.factory.bean.OpenListBean;
import com.open.live.base.model.StudentLiveDataBean;

public class LivingListBean  extends OpenListBean<StudentLiveDataBean> {
}

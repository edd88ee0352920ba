/*
 * Types the shared OpenListBean list wrapper for LivingSendMessageBean entries.
 */
package com.open.face2facecommon.factory.live;

import com.renlarel.factory.bean.OpenListBean;

public class LivingSendMessageList extends OpenListBean<LivingSendMessageBean> {
}

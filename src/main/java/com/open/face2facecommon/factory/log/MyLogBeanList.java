/*
 * Types the shared OpenListBean list wrapper for LogDetailResult entries.
 */
package com.open.face2facecommon.factory.log;

import com.renlarel.factory.bean.OpenListBean;

public class MyLogBeanList extends OpenListBean<LogDetailResult> {
}

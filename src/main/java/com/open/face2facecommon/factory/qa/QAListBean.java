/*
 * Specializes OpenListBean so its entries are typed as QABean.
 */
package com.open.face2facecommon.factory.qa;

import com.renlarel.factory.bean.OpenListBean;

public class QAListBean extends OpenListBean<QABean> {
}

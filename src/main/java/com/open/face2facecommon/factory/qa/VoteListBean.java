/*
 * Specializes OpenListBean so its entries are typed as VoteBean.
 */
package com.open.face2facecommon.factory.qa;

import com.renlarel.factory.bean.OpenListBean;

public class VoteListBean extends OpenListBean<VoteBean> {
}

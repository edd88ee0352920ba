/*
 * Fixes OpenListBean's element type to IntegralDetailBean and adds nothing else.
 */
package com.open.face2facecommon.factory.integral;

import com.renlarel.factory.bean.OpenListBean;

public class IntegralDetailList extends OpenListBean<IntegralDetailBean> {

}

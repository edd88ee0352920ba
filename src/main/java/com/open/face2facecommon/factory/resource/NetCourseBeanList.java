/*
 * Specializes OpenListBean so its entries are typed as NetCourseBean.
 */
package com.open.face2facecommon.factory.resource;

import com.renlarel.factory.bean.OpenListBean;

public class NetCourseBeanList extends OpenListBean<NetCourseBean> {
}

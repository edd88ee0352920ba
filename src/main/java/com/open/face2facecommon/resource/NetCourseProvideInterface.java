package com.open.face2facecommon.resource;

import com.renlarel.base.IProvider;

/**
 * 资源页提供给网络课程页的方法
 */
public interface NetCourseProvideInterface extends IProvider {

    /** 去掉“网络课程”标签页 */
    void removeTab();
}

/*
 * Pairs a newly chosen course with a removed one; both references are final, and either may be
 * null because nothing checks them.
 */
package com.open.face2facecommon.factory.eventbus;

import com.open.face2facecommon.course.bean.CoursesBean;

//选课成功后，回调刷新选课界面数据
public class SelectingCourseSuccessBus {
    public final CoursesBean newCoursesBean;
    public final CoursesBean deleteCoursesBean;

    public SelectingCourseSuccessBus(CoursesBean newCoursesBean, CoursesBean deleteCoursesBean) {
        this.newCoursesBean = newCoursesBean;
        this.deleteCoursesBean = deleteCoursesBean;
    }
}

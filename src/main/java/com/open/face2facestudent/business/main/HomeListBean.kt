/*
 * Wraps any home-list row object and derives its view type from the object's class, for a
 * multi-type list adapter.
 */
package com.open.face2facestudent.business.main

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity
import com.open.face2facecommon.course.bean.CoursesBean

class HomeListBean(var dataBean : Any?):MultiItemEntity{
        override fun getItemType(): Int {
                // HomeHolderTaskTitle subclasses HomeCourseTitle, so it must be tested first, or a
                // task heading would be reported as a course title. Null or unknown data falls to
                // HOME_TYPE_EMPTY.
                return when{
                        dataBean is HomeHolderTaskTitle-> HOME_TYPE_HOLDER_TASK_TITLE
                        dataBean is HomeHolderTask-> HOME_TYPE_HOLDER_TASK
                        dataBean is HomeCourseTitle-> HOME_TYPE_COURSE_TITLE
                        dataBean is CoursesBean-> HOME_TYPE_COURSE
                        dataBean is HomeEmptyBean-> HOME_TYPE_EMPTY
                        else-> HOME_TYPE_EMPTY
                } }

        companion object {
                var HOME_TYPE_HOLDER_TASK_TITLE = 1
                var HOME_TYPE_HOLDER_TASK = 2
                var HOME_TYPE_COURSE_TITLE = 3
                var HOME_TYPE_COURSE = 4
                var HOME_TYPE_EMPTY = 5

                /**
                 * String task types, matched against a tapped task's itemType, separate from the
                 * numeric view types above.
                 */
                var TYPE_SIGN = "SIGN"
                var TYPE_EVALUATION = "EVALUATION"
                var TYPE_SELECT_COURSE = "COURSE"
                var TYPE_REVIEW_HOMEWORK = "REVIEW_HOMEWORK"
        }
}

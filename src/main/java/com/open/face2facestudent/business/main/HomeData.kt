/*
 * Home screen payload: course, to-do and unread-notice counts, total grade, and the course and
 * to-do lists.
 */
package com.open.face2facestudent.business.main

import com.open.face2facecommon.course.bean.CoursesBean

class HomeData {
    var courseCount: Int = 0//课程数量

    var itemNum: Int = 0 //待办数量

    var noticeUnreadNum: Int = 0

    var totalGrade: Float = 0.toFloat()
    var courseList: List<CoursesBean>? = null //课程列表
    var itemList: List<HomeHolderTask>? = null //待办列表
}

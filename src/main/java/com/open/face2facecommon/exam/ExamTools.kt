/*
 * Fills a shared exam header view from an ExamDataBean: title, course, question count, total
 * score, start and end times, duration and an optional description. Missing counts, scores and
 * durations fall back to 0. The start and end times drop their last three characters, so each
 * needs at least three characters, because take rejects a negative count. Duration is divided by
 * 60 with integer division, so 5400 shows "90分钟" and 59 shows "0分钟".
 */
package com.open.face2facecommon.exam

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.renlarel.common.view.ExpandableTextView
import com.open.face2facecommon.R
import com.open.face2facecommon.exam.bean.ExamDataBean

/**
 * 显示头布局
 * @param headView 頭部view
 * @param examDataBean 考试实体类
 * @param showDesc 是否显示说明
 */
@SuppressLint("SetTextI18n")
fun setHeadView(headView: View, examDataBean: ExamDataBean, showDesc: Boolean = true) {
    // Every view is looked up by id inside headView, so the layout passed in must contain all nine
    // ids.
    with(headView) {
        val tvTitle = findViewById<TextView>(R.id.tv_exam_common_view_title)
        val tvCourseName = findViewById<TextView>(R.id.tv_exam_common_view_course)
        val tvTopicSum = findViewById<TextView>(R.id.tv_exam_common_view_topic_sum)
        val tvStartTime = findViewById<TextView>(R.id.tv_exam_common_view_start_time)
        val tvCloseTime = findViewById<TextView>(R.id.tv_exam_common_view_close_time)
        val tvExamTime = findViewById<TextView>(R.id.tv_exam_common_view_exam_time)
        val tvTotalScore = findViewById<TextView>(R.id.tv_exam_common_view_grade_sum)
        val llExplel = findViewById<View>(R.id.tv_exam_common_view_explain_layout)
        val tvExplain = findViewById<ExpandableTextView>(R.id.tv_exam_common_view_explain)
        tvTitle.text = examDataBean.title //考试標题
        tvCourseName.text = examDataBean.courseName //课程名称
        // A null question list renders as "共0道题".
        tvTopicSum.text = "共${examDataBean.questions?.size ?: 0}道题" //题目数量
        // A null totalScore shows "0分" instead of "null分".
        tvTotalScore.text = if (examDataBean.totalScore == null) "0分" else "${examDataBean.totalScore}分" //卷面总分
        //考试时间
        examDataBean.beginAt?.let { startTime ->
            tvStartTime.text = startTime.take(startTime.length - 3)
        }
        //截止时间
        examDataBean.endAt?.let { endTime ->
            tvCloseTime.text = endTime.take(endTime.length - 3)
        }
        //考试总时长
        tvExamTime.text = "${examDataBean.duration?.let { it / 60 } ?: 0}分钟"

        // showDesc defaults to true. Hiding the block with GONE also removes the space it takes
        // up.
        if (showDesc) {
            llExplel.visibility = View.VISIBLE
            // The text size is fixed at 15 before the description is set, on every call.
            tvExplain.setTextSize(15f)
            tvExplain.text = examDataBean.description //描述
        } else {
            llExplel.visibility = View.GONE //描述
        }
    }


}

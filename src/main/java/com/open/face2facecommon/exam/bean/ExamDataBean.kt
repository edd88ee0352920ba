package com.open.face2facecommon.exam.bean

import com.open.face2facecommon.factory.qa.QuestionsBean
import java.io.Serializable

class ExamDataBean : Serializable {
    /**
     * Only openMode, status and type are non-null with defaults; every other field may be null and
     * needs a check.
     */
    var openMode: String = "TIMING"//TIMING 定时 TASK 任务
    var status: String = "PUBLISH"//DRAFT 草稿 PUBLISH 发布
    var type: String = "EXAM"//"EXAM 测试	QA 提问	INVIGILATE 监考"
    var courseName: String? = null
    var beginAt: String? = null
    var endAt: String? = null
    var duration: Long? = null
    var passScore: Double? = null
    var description: String? = null
    var clazzId: String? = null
    var projectId: String? = null//项目id
    var questionPaperId: String? = null//题库快照id

    var questionCount: String? = null//已做答题数/总题数
    var operationStatus: Int? = null//应该类似是否交卷 未知

    var qrcodeUrl: String? = null
    var title: String? = null
    var activityId: String? = null
    var activityStatus: String? = null//实际状态请看remainDuration和state

    var objectiveScore: Double? = null//客观题得分
    var subjectiveScore: Double? = null//主观题得分
    /**
     * This is the attainable total, not what was scored; see overallScore.
     */
    var totalScore: Double? = null//应得总分
    var done: Int? = null//做答完成题数
    var questions: List<QuestionsBean>? = null
    var answers: List<QuestionsBean>? = null
    var state: Int? = null//0-4end
    var overallScore: Double? = null//总得分
    var remainDuration: Long? = null//剩余时长
    var consumeDuration: Long? = null//花费时长
    var courseId: String? = null//课程id
}

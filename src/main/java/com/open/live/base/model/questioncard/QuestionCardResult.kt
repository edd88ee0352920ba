/*
 * Holds a finished answer card: its questions, each user's chosen answers and a per-entry
 * selection count, plus three local fields for a question type and the selected answer or answers.
 * The three nested classes are the element types of those three lists. Every field starts as null,
 * zero or false, so readers must handle lists that were never filled.
 */
package com.open.live.base.model.questioncard

/**
 * 课程结束 老师查看答题卡
 * 直播课堂结束时，查看答题卡里的问题和答案（老师课堂显示查看答题卡，点击调此接口，拿到问题 正确选项、学生选项、学生选项统计）
 */
class QuestionCardResult {
    /**
     * 答题卡id
     */
    var id: String?=null
    /**
     * roomCode
     */
    var roomCode: String?=null
    /**
     * 用户id
     */
    var creatUserId: Int = 0
    /**
     * 当前时间
     */
    var createDate: String?=null
    /**
     * 是否结束
     */
    var isFinishFlag: Boolean = false
    /**
     * 问答用户集合 , 正确选项集合
     */
    var questionAndAnswerUsers: List<QuestionAndAnswerUsersBean>?=null
    /**
     * 用户答案集合
     */
    var usersAnswer: List<UsersAnswerBean>?=null
    /**
     * 用户选择统计列表
     */
    var usersAnswerStatistics: List<UsersAnswerStatisticsBean>?=null
    /**
     * 结束时间
     */
    var endTime: String?=null


    //我的扩展
    var answerQuestionType:String?=null//类型 一些动态变量

    /**
     * Holds one chosen answer; muiltSelectAnser below takes a list of several.
     */
    var anser:String?=null

    var muiltSelectAnser:List<String>?=null

    /**
     * Element type of questionAndAnswerUsers.
     */
    class QuestionAndAnswerUsersBean {
        /**
         * 问题
         */
        var question: String?=null
    }

    /**
     * Element type of usersAnswer, pairing a user id with that user's chosen answers.
     */
    class UsersAnswerBean {
        /**
         * answers : 复选内容，单选长度为1
         */
        /**
         * 用户id
         */
        var userId: Int = 0
        var answers: List<String>?=null
    }

    /**
     * Element type of usersAnswerStatistics, pairing an entry with its selectedCount.
     */
    class UsersAnswerStatisticsBean {
        var question: String?=null
        /**
         * 选中次数
         */
        var selectedCount: Int = 0
    }
}

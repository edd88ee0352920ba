/*
 * Holds one home-list task as received and turns its status fields into what a list row shows. The
 * caller passes a callback to setSignTitle, which sets the time-range title and its colour, and
 * one to setButton, which sets the action button's text, colour, background and whether it can be
 * tapped. For sign tasks, setButton first asks getSignStatusTag for any attendance tags and lets
 * them take priority over the plain sign status. isToLeave gives a separate yes/no on whether a
 * leave request can still be made.
 */
package com.open.face2facestudent.business.main

import android.graphics.Color
import com.open.face2facecommon.factory.sign.SignTagBean
import com.open.face2facestudent.R

/**
 * askForLeaveFlag is only ever compared with 0, which the branches below treat as no leave
 * request; itemType is matched against HomeListBean type constants.
 */
data class HomeHolderTask(val askForLeaveFlag: Int,
                          val beginTime: String,
                          val endTime: String,
                          val identification: String,
                          val itemType: String,
                          val signDate: String,
                          val signStatus: String,
                          val signType: String,
                          val taskStatus: String,
                          val url: String,
                          val askForLeaveStatus: String,
                          val userSignTagList: List<SignTagBean>? = null,
                          val isFinish: Int,
                          val evaluationEndTime: String,
                          val evaluationBeginTime: String,
                          val toSelectCourseCount: Int,
                          val waittingReviewHomeworkCount:Int) {
    /**
     * TASK_STATUS_FINISHED and SIGN_STATUS_FINISHED hold the same text but are compared with
     * different fields. SUCCESS, FAILURE and BACKOUT are only compared with askForLeaveStatus.
     */
    companion object {
        var TASK_STATUS_WAITING: String = "waiting"
        var TASK_STATUS_INPROGRESS: String = "inprogress"
        var TASK_STATUS_FINISHED: String = "finished"
        var SIGN_STATUS_FINISHED: String = "finished"
        var SIGN_STATUS_UNDO: String = "undo"
        var LEAVE_STATUS_CHECKING: String = "CHECKING"
        var SIGN_STATUS_SUCCESS = "SUCCESS"
        var SIGN_STATUS_FAILURE = "FAILURE"
        var SIGN_STATUS_BACKOUT = "BACKOUT"
    }

    /**
     * Produces text such as "08:00-09:00(进行中)" from beginTime and endTime. In-progress uses the
     * orange-red colour, while waiting and finished use the dark one. Any other taskStatus makes
     * no call, so the caller's view keeps whatever it showed before.
     */
    fun setSignTitle(setTextStyle: (Int, String) -> Unit) {
        when (taskStatus) {
            TASK_STATUS_WAITING -> setTextStyle(Color.parseColor("#343D56"), beginTime + "-" + endTime + "(未开始)")
            TASK_STATUS_INPROGRESS -> setTextStyle(Color.parseColor("#FF4C0F"), beginTime + "-" + endTime + "(进行中)")
            TASK_STATUS_FINISHED -> setTextStyle(Color.parseColor("#343D56"), beginTime + "-" + endTime + "(已结束)")
        }
    }

    /**
     * Returns null when the tag list is null or empty, and otherwise joins the known tags with
     * '&'. For example, [comeLate, leaveEarly] builds "迟到&早退&" and then trims it to "迟到&早退". If no
     * tag matches a known value, the result is an empty string rather than null.
     */
    fun getSignStatusTag(): String? {
        if (userSignTagList?.isNotEmpty() == true) {
            var result = ""
            userSignTagList.forEach {
                if (it.signTag != null) {
                    when (it.signTag) {
                        "absence" -> result += ("已请假" + "&")
                        "comeLate" -> result += ("迟到" + "&")
                        "leaveEarly" -> result += ("早退" + "&")
                        "cheat" -> result += ("作弊" + "&")
                    }
                    // return@forEach only ends this element's lambda, so it acts like continue.
                    // Entries whose signTag is null add nothing.
                    return@forEach
                }
            }
            // Drops the trailing '&' left by the last tag. On an empty string there is no '&', so
            // it comes back unchanged.
            return result.substringBeforeLast("&")
        }
        return null
    }

    /**
     * An itemType not listed here makes no call, so the button is left as the caller set it.
     */
    fun setButton(setButtonStatus: (btnText: String, btnTextColor: Int, btnBgResource: Int, isEnable: Boolean) -> Unit) {
        when (itemType) {
            HomeListBean.TYPE_SELECT_COURSE -> setButtonStatus("去选课", Color.parseColor("#9463D3"), R.drawable.index_holder_xuanke_bg, true)

            // Homework review shares the evaluation button's text and style.
            HomeListBean.TYPE_EVALUATION, HomeListBean.TYPE_REVIEW_HOMEWORK ,-> setButtonStatus("去评价", Color.parseColor("#408DFF"), R.drawable.index_holder_commit_bg, true)

            HomeListBean.TYPE_SIGN -> {
                // Computed once and reused by the in-progress and finished branches. The waiting
                // branch never reads it.
                val textSignStatus = getSignStatusTag()
                when (taskStatus) {
                    // Before the task starts, only the leave state matters. A pending request or
                    // an approved one gives a disabled button. Any other status, including unknown
                    // values, re-enables "去请假".
                    TASK_STATUS_WAITING -> if (askForLeaveFlag == 0) {
                        setButtonStatus("去请假", Color.parseColor("#00C974"), R.drawable.index_holder_leave_bg, true)
                    } else {
                        //有请假状态
                        when (askForLeaveStatus) {
                            LEAVE_STATUS_CHECKING -> setButtonStatus("请假待审核", Color.parseColor("#00C974"), R.drawable.index_holder_leave_bg, false)
                            SIGN_STATUS_SUCCESS -> setButtonStatus("已请假", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                            else -> {
                                setButtonStatus("去请假", Color.parseColor("#00C974"), R.drawable.index_holder_leave_bg, true)
                            }
                        }
                    }
                    // The priority order is: pending or approved leave first, then attendance tags
                    // in red on a transparent background, then a completed sign-in, and only then
                    // the active sign button. With no leave request the leave checks are skipped,
                    // but the rest of the order is the same.
                    TASK_STATUS_INPROGRESS -> {
                        if (askForLeaveFlag == 0) {
                            if (textSignStatus != null) {
                                setButtonStatus(textSignStatus, Color.parseColor("#FF1414"), R.drawable.index_holder_transparent_bg, false)
                            } else if (SIGN_STATUS_FINISHED == signStatus) {
                                setButtonStatus("已签到", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                            } else {
                                setButtonStatus("去签到", Color.parseColor("#FF4C0F"), R.drawable.index_holder_sign_bg, true)
                            }
                        } else {
                            //有请假状态
                            when (askForLeaveStatus) {
                                LEAVE_STATUS_CHECKING -> setButtonStatus("请假待审核", Color.parseColor("#00C974"), R.drawable.index_holder_leave_bg, false)
                                SIGN_STATUS_SUCCESS -> setButtonStatus("已请假", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                                else -> {
                                    if (textSignStatus != null) {
                                        setButtonStatus(textSignStatus, Color.parseColor("#FF1414"), R.drawable.index_holder_transparent_bg, false)
                                    } else if (SIGN_STATUS_FINISHED == signStatus) {
                                        setButtonStatus("已签到", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                                    } else {
                                        setButtonStatus("去签到", Color.parseColor("#FF4C0F"), R.drawable.index_holder_sign_bg, true)
                                    }
                                }
                            }
                        }
                    }
                    // This follows the same priority as in-progress. The last fallback is a
                    // disabled "未签到", because signing is no longer possible.
                    TASK_STATUS_FINISHED -> {
                        if (askForLeaveFlag == 0) {
                            if (textSignStatus != null) {
                                setButtonStatus(textSignStatus, Color.parseColor("#FF1414"), R.drawable.index_holder_transparent_bg, false)
                            } else if (SIGN_STATUS_FINISHED == signStatus) {
                                setButtonStatus("已签到", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                            } else {
                                setButtonStatus("未签到", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                            }
                        } else {
                            //有请假状态
                            when (askForLeaveStatus) {
                                LEAVE_STATUS_CHECKING -> setButtonStatus("请假待审核", Color.parseColor("#00C974"), R.drawable.index_holder_leave_bg, false)
                                SIGN_STATUS_SUCCESS -> setButtonStatus("已请假", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                                else -> {
                                    if (textSignStatus != null) {
                                        setButtonStatus(textSignStatus, Color.parseColor("#FF1414"), R.drawable.index_holder_transparent_bg, false)
                                    } else if (SIGN_STATUS_FINISHED == signStatus) {
                                        setButtonStatus("已签到", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                                    } else {
                                        setButtonStatus("未签到", Color.parseColor("#9FA7B5"), R.drawable.index_holder_unenable_bg, false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否可以请假，注意：签到类型
     */
    fun isToLeave(): Boolean {
        // This is true only for a waiting task with no leave request, or with one whose status is
        // FAILURE or BACKOUT. In contrast, setButton's waiting branch enables "去请假" for any status
        // other than CHECKING or SUCCESS, so the two can disagree on unknown statuses.
        return taskStatus == TASK_STATUS_WAITING && (askForLeaveFlag == 0
                || askForLeaveStatus == SIGN_STATUS_FAILURE
                || askForLeaveStatus == SIGN_STATUS_BACKOUT)
    }
}

/*
 * Binds a mixed home-screen list of section titles, to-do task cards, course cards and an
 * empty-state hint into recycled views, one layout per item type. The constructor registers each
 * item type with its layout, and convert then branches on the holder's view type and casts the
 * item's dataBean to the class that type expects. Every click is forwarded to the shared
 * homeClickListener, which is read when the click happens, so it can be set or changed after
 * binding. Rows are recycled, so each branch sets visibility and margins on both sides of a
 * condition to clear state left by the previous item.
 */
package com.open.face2facestudent.business.main

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renlarel.base.BaseApplication
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.renlarel.factory.bean.ActivityBean
import com.renlarel.utils.Config
import com.renlarel.utils.ScreenUtils
import com.renlarel.utils.TextViewUtils
import com.hjq.shape.layout.ShapeConstraintLayout
import com.open.face2facecommon.course.bean.CoursesBean
import com.open.face2facestudent.R

class HomeListAdapter @JvmOverloads constructor(list: List<HomeListBean>? = null) :
    BaseMultiItemQuickAdapter<HomeListBean>(list) {

    /**
     * Receives every click from bound rows. While it is null, taps on titles, task buttons and
     * course actions do nothing.
     */
    var homeClickListener: HomeClickListener? = null

    /**
     * Each item type must be registered here before binding, or it has no layout to inflate. Both
     * title types share item_home_title and are told apart in convert by view type.
     */
    init {
        addItemType(HomeListBean.HOME_TYPE_HOLDER_TASK_TITLE, R.layout.item_home_title) //待办任务
        addItemType(HomeListBean.HOME_TYPE_HOLDER_TASK, R.layout.item_home_holder_task)
        addItemType(HomeListBean.HOME_TYPE_COURSE_TITLE, R.layout.item_home_title) //我的课程
        addItemType(HomeListBean.HOME_TYPE_COURSE, R.layout.item_home_holder_course) //课程列表
        addItemType(HomeListBean.HOME_TYPE_EMPTY, R.layout.item_home_empty) //空界面
    }

    /**
     * Branches on helper.itemViewType rather than on the bean's class, so a bean whose class does
     * not match its view type throws ClassCastException at the cast in that branch. A view type
     * with no branch is left unbound.
     */
    override fun convert(helper: BaseViewHolder, homeListBean: HomeListBean) {
        val dataBean = homeListBean.dataBean
        val itemType = helper.itemViewType
        // Task and course titles share one layout, so they share the code for icon and name and
        // differ only in how the "all to-do" link is handled.
        if (itemType == HomeListBean.HOME_TYPE_HOLDER_TASK_TITLE || itemType == HomeListBean.HOME_TYPE_COURSE_TITLE) { // 标题
            val homeTitleIcon: ImageView = helper.getView(R.id.homeTitleIcon)
            val homeTitle: TextView = helper.getView(R.id.homeTitle)
            val homeSubTitle: TextView = helper.getView(R.id.homeSubTitle)
            // Both title view types must carry a HomeCourseTitle; the task title is cast again
            // below to HomeHolderTaskTitle, so that class must also satisfy this cast.
            dataBean as HomeCourseTitle
            homeTitleIcon.setImageResource(dataBean.icon)
            homeTitle.text = dataBean.name
            if (HomeListBean.HOME_TYPE_HOLDER_TASK_TITLE == helper.itemViewType) {
                dataBean as HomeHolderTaskTitle
                // The link is hidden unless showMore is set, and it is explicitly hidden for
                // course titles in the else branch so a recycled task-title view does not keep it.
                homeSubTitle.visibility = if (dataBean.showMore) View.VISIBLE else View.GONE
                homeSubTitle.text = "全部待办"
                homeSubTitle.setOnClickListener { homeClickListener?.onMoreTaskClick() }
            } else {
                homeSubTitle.visibility = View.GONE
            }
        } else if (HomeListBean.HOME_TYPE_HOLDER_TASK == itemType) { // 待办任务
            // From here dataBean is smart-cast to HomeHolderTask, so the task-specific fields
            // below can be read without further casts.
            dataBean as HomeHolderTask
            val indexLogo: TextView = helper.getView(R.id.indexLogo)
            val indexTitle: TextView = helper.getView(R.id.indexTitle)
            val indexSubTitle: TextView = helper.getView(R.id.indexSubTitle)
            val indexButton: TextView = helper.getView(R.id.indexButton)
            // 为空时按钮保持原样
            var indexButtonTxt: String? = null
            var indexButtonColor = 0
            var indexButtonBgResource = 0
            //是否可以点击
            var indexButtonEnable = true
            // Works out the action button's text, colour, background and enabled state from the
            // task kind. For sign-in tasks this is decided by task status, then by leave state,
            // then by sign state.
            when (dataBean.itemType) {
                HomeListBean.TYPE_SIGN -> {
                    val desc = dataBean
                    // A non-null sign status tag takes priority over the plain signed or unsigned
                    // state in the in-progress and finished branches: it is shown as the button
                    // text on a transparent background, and the button is disabled.
                    val signStatusTag = desc.getSignStatusTag()
                    // Before the task starts, the sign state is ignored. The only outcomes are a
                    // pending leave, an approved leave (both disabled), or an enabled button
                    // offering to request leave.
                    if (desc.taskStatus == HomeHolderTask.TASK_STATUS_WAITING) {//未开始
                        // Any non-zero flag counts as having requested leave; the leave status
                        // then picks between pending, approved, and falling through to the normal
                        // button.
                        if (desc.askForLeaveFlag != 0) { //请假了
                            if (desc.askForLeaveStatus == HomeHolderTask.LEAVE_STATUS_CHECKING) {// 请假待审核
                                indexButtonColor = Color.parseColor("#00C974")
                                indexButtonTxt = "请假待审核"
                                indexButtonBgResource = R.drawable.index_holder_leave_bg
                                indexButtonEnable = false
                            } else if (desc.askForLeaveStatus == HomeHolderTask.SIGN_STATUS_SUCCESS) {// 已请假
                                indexButtonColor = Color.parseColor("#9FA7B5")
                                indexButtonTxt = "已请假"
                                indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                indexButtonEnable = false
                            } else {
                                indexButtonColor = Color.parseColor("#00C974")
                                indexButtonTxt = "去请假"
                                indexButtonBgResource = R.drawable.index_holder_leave_bg
                            }
                        } else { // 没有请假
                            indexButtonColor = Color.parseColor("#00C974")
                            indexButtonTxt = "去请假"
                            indexButtonBgResource = R.drawable.index_holder_leave_bg
                        }
                    } else if (desc.taskStatus == HomeHolderTask.TASK_STATUS_INPROGRESS) { // 进行中
                        if (desc.askForLeaveFlag != 0) { //请假了
                            if (desc.askForLeaveStatus == HomeHolderTask.LEAVE_STATUS_CHECKING) {// 请假待审核
                                indexButtonColor = Color.parseColor("#00C974")
                                indexButtonTxt = "请假待审核"
                                indexButtonBgResource = R.drawable.index_holder_leave_bg
                                indexButtonEnable = false
                            } else if (desc.askForLeaveStatus == HomeHolderTask.SIGN_STATUS_SUCCESS) {// 已请假
                                indexButtonColor = Color.parseColor("#9FA7B5")
                                indexButtonTxt = "已请假"
                                indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                indexButtonEnable = false
                            } else {
                                // This block repeats the not-on-leave branch below, so a change to
                                // sign-in display has to be made in both places.
                                if (signStatusTag != null) { //有签到状态标签
                                    indexButtonColor = Color.parseColor("#FF1414")
                                    indexButtonTxt = signStatusTag
                                    indexButtonBgResource = R.drawable.index_holder_transparent_bg
                                    indexButtonEnable = false
                                } else if (HomeHolderTask.SIGN_STATUS_FINISHED == desc.signStatus) {// 已经签到
                                    indexButtonColor = Color.parseColor("#9FA7B5")
                                    indexButtonTxt = "已签到"
                                    indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                    indexButtonEnable = false
                                } else { // 没有签到
                                    indexButtonColor = Color.parseColor("#FF4C0F")
                                    indexButtonTxt = "去签到"
                                    indexButtonBgResource = R.drawable.index_holder_sign_bg
                                    indexButtonEnable = true
                                }
                            }
                        } else { // 没有请假
                            if (signStatusTag != null) { //有签到状态标签
                                indexButtonColor = Color.parseColor("#FF1414")
                                indexButtonTxt = signStatusTag
                                indexButtonBgResource = R.drawable.index_holder_transparent_bg
                                indexButtonEnable = false
                            } else if (HomeHolderTask.SIGN_STATUS_FINISHED == desc.signStatus) {// 已经签到
                                indexButtonColor = Color.parseColor("#9FA7B5")
                                indexButtonTxt = "已签到"
                                indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                indexButtonEnable = false
                            } else { // 没有签到
                                indexButtonColor = Color.parseColor("#FF4C0F")
                                indexButtonTxt = "去签到"
                                indexButtonBgResource = R.drawable.index_holder_sign_bg
                                indexButtonEnable = true
                            }
                        }

                    } else if (desc.taskStatus == HomeHolderTask.TASK_STATUS_FINISHED) {//已结束
                        if (desc.askForLeaveFlag != 0) { //请假了
                            if (desc.askForLeaveStatus == HomeHolderTask.LEAVE_STATUS_CHECKING) {// 请假待审核
                                indexButtonColor = Color.parseColor("#00C974")
                                indexButtonTxt = "请假待审核"
                                indexButtonBgResource = R.drawable.index_holder_leave_bg
                                indexButtonEnable = false
                            } else if (desc.askForLeaveStatus == HomeHolderTask.SIGN_STATUS_SUCCESS) {// 已请假
                                indexButtonColor = Color.parseColor("#9FA7B5")
                                indexButtonTxt = "已请假"
                                indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                indexButtonEnable = false
                            } else {
                                if (signStatusTag != null) { //有签到状态标签
                                    indexButtonColor = Color.parseColor("#FF1414")
                                    indexButtonTxt = signStatusTag
                                    indexButtonBgResource = R.drawable.index_holder_transparent_bg
                                    indexButtonEnable = false
                                } else {
                                    // Signed and unsigned get the same colour and background here;
                                    // only the text tells them apart.
                                    if (HomeHolderTask.SIGN_STATUS_FINISHED != desc.signStatus) {
                                        //没有签到
                                        indexButtonColor = Color.parseColor("#9FA7B5")
                                        indexButtonTxt = "未签到"
                                        indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                        indexButtonEnable = false
                                    } else {// 已经签到
                                        indexButtonColor = Color.parseColor("#9FA7B5")
                                        indexButtonTxt = "已签到"
                                        indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                        indexButtonEnable = false
                                    }
                                }
                            }
                        } else { // 没有请假
                            if (signStatusTag != null) { //有签到状态标签
                                indexButtonColor = Color.parseColor("#FF1414")
                                indexButtonTxt = signStatusTag
                                indexButtonBgResource = R.drawable.index_holder_transparent_bg
                                indexButtonEnable = false
                            } else {
                                if (HomeHolderTask.SIGN_STATUS_FINISHED != desc.signStatus) {
                                    //没有签到
                                    indexButtonColor = Color.parseColor("#9FA7B5")
                                    indexButtonTxt = "未签到"
                                    indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                    indexButtonEnable = false
                                } else {// 已经签到
                                    indexButtonColor = Color.parseColor("#9FA7B5")
                                    indexButtonTxt = "已签到"
                                    indexButtonBgResource = R.drawable.index_holder_unenable_bg
                                    indexButtonEnable = false
                                }
                            }
                        }
                    }
                }
                // Course selection, evaluation and peer-review tasks only restyle the button; it
                // stays enabled and always triggers onTaskClick.
                HomeListBean.TYPE_SELECT_COURSE -> { // 去选课
                    indexButtonColor = Color.parseColor("#9463D3")
                    indexButtonTxt = "去选课"
                    indexButtonBgResource = R.drawable.index_holder_xuanke_bg
                }
                HomeListBean.TYPE_EVALUATION -> { // 评价
                    indexButtonColor = Color.parseColor("#408DFF")
                    indexButtonTxt = "去评价"
                    indexButtonBgResource = R.drawable.index_holder_commit_bg
                }
                // Peer-review tasks share the evaluation button's colour, background and text;
                // they are told apart only by the logo and title set further down.
                HomeListBean.TYPE_REVIEW_HOMEWORK -> {
                    indexButtonColor = Color.parseColor("#408DFF")
                    indexButtonTxt = "去评价"
                    indexButtonBgResource = R.drawable.index_holder_commit_bg
                }
            }

            //设置内容
            if (indexButtonTxt != null) {
                // The four button properties are applied together, so a styled button never mixes
                // this item's text with another item's colour or background.
                indexButton.text = indexButtonTxt
                indexButton.setTextColor(indexButtonColor)
                indexButton.setBackgroundResource(indexButtonBgResource)
                indexButton.isEnabled = indexButtonEnable
            }

            // Attached for every task type, including disabled states. Android does not deliver
            // clicks to a disabled view, so disabled buttons never reach onTaskClick.
            indexButton.setOnClickListener { homeClickListener?.onTaskClick(dataBean) }


            //其他设置
            when (dataBean.itemType) {
                HomeListBean.TYPE_SIGN -> {
                    indexLogo.setTextColor(Color.parseColor("#FF4C0F"))
                    indexLogo.setBackgroundResource(R.drawable.index_holder_sign_circle)
                    indexLogo.text = "签"
                    val desc = dataBean
                    // The title is "begin-end" plus a status label, and only the in-progress state
                    // uses the highlight colour. A status outside the three known values leaves
                    // the title from the previous bind.
                    if (desc.taskStatus == HomeHolderTask.TASK_STATUS_WAITING) { //未开始
                        val title = desc.beginTime + "-" + desc.endTime + "(未开始)"
                        indexTitle.text = title
                        indexTitle.setTextColor(Color.parseColor("#343D56"))
                    } else if (desc.taskStatus == HomeHolderTask.TASK_STATUS_INPROGRESS) { // 进行中
                        val title = desc.beginTime + "-" + desc.endTime + "(进行中)"
                        indexTitle.text = title
                        indexTitle.setTextColor(Color.parseColor("#FF4C0F"))
                    } else if (desc.taskStatus == HomeHolderTask.TASK_STATUS_FINISHED) { // 已结束
                        val title = desc.beginTime + "-" + desc.endTime + "(已结束)"
                        indexTitle.text = title
                        indexTitle.setTextColor(Color.parseColor("#343D56"))
                    }
                    // The subtitle text comes from Config.getSignType applied to the task's
                    // signType.
                    indexSubTitle.text = Config.getSignType(dataBean.signType)
                }
                HomeListBean.TYPE_SELECT_COURSE -> {
                    indexLogo.setTextColor(Color.parseColor("#9463D3"))
                    indexLogo.setBackgroundResource(R.drawable.index_holder_xuanke_circle)
                    indexLogo.text = "选"
                    indexTitle.setTextColor(Color.parseColor("#343D56"))

                    // Builds "您有{n}个选修课待选" with only the count coloured. For a count of 3, the
                    // prefix "您有" has length 2, so the span covers indices 2 to 3, which is
                    // exactly the digit "3".
                    val builder = SpannableStringBuilder()
                    builder.append("您有")
                    val t = dataBean.toSelectCourseCount.toString()
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#FF8E1E"))
                    var length = builder.length
                    builder.append(t)
                    // SPAN_INCLUSIVE_EXCLUSIVE does not extend the span over text appended at its
                    // end, so the suffix added next keeps the default colour.
                    builder.setSpan(colorSpan, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.append("个选修课待选")
                    // Copies the builder into an immutable SpannedString before handing it to the
                    // TextView.
                    val title = SpannedString(builder)
                    indexTitle.text = title
                    indexSubTitle.text = "快去完成吧~"
                }
                HomeListBean.TYPE_EVALUATION -> {
                    indexLogo.setTextColor(Color.parseColor("#408DFF"))
                    indexLogo.setBackgroundResource(R.drawable.index_holder_commit_circle)
                    indexLogo.text = "评"
                    indexTitle.setTextColor(Color.parseColor("#343D56"))
                    indexTitle.text = "项目评价已开始"
                    indexSubTitle.text = "快去完成吧~"
                }
                // Same count-highlighting pattern as course selection, using
                // waittingReviewHomeworkCount. For 12 pending reviews the span runs from index 2
                // to 4.
                HomeListBean.TYPE_REVIEW_HOMEWORK //待互评作业
                -> {
                    indexLogo.setTextColor(Color.parseColor("#408DFF"))
                    indexLogo.setBackgroundResource(R.drawable.index_holder_commit_circle)
                    indexLogo.text = "互"
                    indexTitle.setTextColor(Color.parseColor("#343D56"))

                    val builder = SpannableStringBuilder()
                    builder.append("您有")
                    val t = dataBean.waittingReviewHomeworkCount.toString()
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#FF8E1E"))
                    var length = builder.length
                    builder.append(t)
                    builder.setSpan(colorSpan, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.append("个互评作业")
                    val title = SpannedString(builder)
                    indexTitle.text = title
                    indexSubTitle.text = "快去完成吧~"
                }
            }
        } else if (HomeListBean.HOME_TYPE_COURSE == itemType) { //课程
            // Course rows must carry a CoursesBean; the same class is passed to onLiveClick.
            dataBean as CoursesBean
            val rootLayout: ShapeConstraintLayout = helper.getView(R.id.rootLayout)
            val indexCourseStatus: TextView = helper.getView(R.id.indexCourseStatus)
            val indexCourseTime: TextView = helper.getView(R.id.indexCourseTime)
            val indexCourseImg: ImageView = helper.getView(R.id.indexCourseImg)
            val indexCourseTag: TextView = helper.getView(R.id.indexCourseTag)
            val indexCourseTitle: TextView = helper.getView(R.id.indexCourseTitle)
            val indexCourseTeacher: TextView = helper.getView(R.id.indexCourseTeacher)
            val indexCourseLocation: TextView = helper.getView(R.id.indexCourseLocation)
            val indexCourseEvaluation: TextView = helper.getView(R.id.indexCourseEvaluation)
            val indexCourseReflection: TextView = helper.getView(R.id.indexCourseReflection)
            val indexCourseLive: TextView = helper.getView(R.id.indexCourseLive)
            // The row's layout params are cast to FrameLayout.LayoutParams, so the layout must
            // keep a FrameLayout as rootLayout's parent. The margin is set in both branches so a
            // recycled row does not keep a 20dp bottom gap it should not have.
            if (dataBean.isSetMergin) {
                val mRootViewLayoutParama = rootLayout.layoutParams as FrameLayout.LayoutParams
                // Converts 20dp to pixels using the application context, so the gap scales with
                // screen density.
                mRootViewLayoutParama.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 20f)
            } else {
                val mRootViewLayoutParama = rootLayout.layoutParams as FrameLayout.LayoutParams
                mRootViewLayoutParama.bottomMargin = 0
            }
            indexCourseTitle.text = dataBean.name
            // The time line is "beginTime - endTime", with spaces around the dash, unlike the task
            // titles.
            val tiemStr = dataBean.beginTime + " - " + dataBean.endTime
            indexCourseTime.text = tiemStr

            val courseTea = dataBean.mainTeacherName
            indexCourseTeacher.text = "讲师:$courseTea"
            // Live courses show the assistant in the location slot, plus a status badge and a live
            // button; in-person courses hide both and show the venue instead.
            if (dataBean.isLivingCourse) { //直播课
                val assistantName = dataBean.assistantName
                val assistant: String
                // Both null and empty names fall back to the "no assistant" text.
                assistant = if (assistantName.isNullOrEmpty()) {
                    "暂无助教"
                } else {
                    assistantName
                }
                indexCourseLocation.text = "助教:$assistant"
                indexCourseImg.setImageResource(R.mipmap.icon_stu_course_live)
                indexCourseStatus.visibility = View.VISIBLE
                // Only WAITING, LIVING and END restyle the badge. Any other liveStatus leaves the
                // badge visible with the previous row's style.
                when (dataBean.liveStatus) {
                    "WAITING" -> {
                        //未开始
                        indexCourseStatus.setBackgroundResource(R.drawable.index_holder_notbegin_bg)
                        indexCourseStatus.setTextColor(Color.parseColor("#69768F"))
                        indexCourseStatus.text = "未开始"
                        // Passing 0 clears the left drawable that the LIVING branch adds, so a
                        // recycled badge does not keep the in-progress icon.
                        TextViewUtils.setDrawablesLeft(indexCourseStatus, 0)
                    }
                    "LIVING" -> {
                        //进行中
                        indexCourseStatus.setBackgroundResource(R.drawable.index_holder_beging_bg)
                        indexCourseStatus.setTextColor(Color.parseColor("#FF4C0F"))
                        indexCourseStatus.text = "进行中"
                        TextViewUtils.setDrawablesLeft(indexCourseStatus, R.mipmap.icon_stu_doing)
                    }
                    "END" -> {
                        //已结束
                        indexCourseStatus.setBackgroundResource(R.drawable.index_holder_ending_bg)
                        indexCourseStatus.setTextColor(Color.parseColor("#9FA7B5"))
                        indexCourseStatus.text = "已结束"
                        TextViewUtils.setDrawablesLeft(indexCourseStatus, 0)
                    }
                }
                indexCourseLive.visibility = View.VISIBLE
                // Captures this row's dataBean, so the callback gets the course that was bound
                // when the listener was set.
                indexCourseLive.setOnClickListener{ homeClickListener?.onLiveClick(dataBean) }
            } else {
                //面授课
                indexCourseImg.setImageResource(R.mipmap.icon_stu_course_normal)
                val address = dataBean.location
                val addressStr: String
                // Null or empty locations show the "no location" placeholder instead of a blank
                // after the label.
                addressStr = if (address.isNullOrEmpty()) {
                    "暂无地点"
                } else {
                    address
                }
                indexCourseLocation.text = "地点:$addressStr"
                indexCourseStatus.visibility = View.GONE
                indexCourseLive.visibility = View.GONE
            }
            // Only a type of exactly "ELECTIVE" shows the elective tag; it is compared
            // case-sensitively, and a null type hides it.
            if ("ELECTIVE" == dataBean.type) { //选修
                indexCourseTag.visibility = View.VISIBLE
            } else {
                indexCourseTag.visibility = View.GONE
            }
            // The evaluation action is shown only when the course has an evaluation activity.
            if (dataBean.evaluation != null) {
                indexCourseEvaluation.visibility = View.VISIBLE
            } else {
                indexCourseEvaluation.visibility = View.GONE
            }
            // The listener is attached even when evaluation is null, but the view is GONE in that
            // case and so receives no taps, which keeps the !! from being reached on a null value.
            indexCourseEvaluation.setOnClickListener {
                homeClickListener?.onEvaluationClick(dataBean.evaluation!!)
            }
            // The reflection action follows the same show-if-present rule, keyed on introspection.
            if (dataBean.introspection != null) {
                indexCourseReflection.visibility = View.VISIBLE
            } else {
                indexCourseReflection.visibility = View.GONE
            }
            // As with evaluation, the view is hidden whenever introspection is null, so a tap only
            // happens while the value is present.
            indexCourseReflection.setOnClickListener {
                homeClickListener?.onReflectionClick(dataBean.introspection!!)
            }
        } else if (HomeListBean.HOME_TYPE_EMPTY == itemType) { //空布局提醒
            // Empty-state rows must carry a HomeEmptyBean; only its hint text is shown.
            dataBean as HomeEmptyBean
            val homeHintText: TextView = helper.getView(R.id.homeHintText)
            homeHintText.text = dataBean.hintText
        }
    }

    /**
     * Only onTaskClick has to be implemented; the other callbacks default to doing nothing, so a
     * listener ignores the events it does not override.
     */
    interface HomeClickListener {
        fun onTaskClick(task: HomeHolderTask)
        /**
         * Fired only from a task title whose showMore flag made the link visible.
         */
        fun onMoreTaskClick() {}
        fun onLiveClick(bean: CoursesBean) {}
        /**
         * Receives the course's evaluation activity, which is non-null whenever this can fire.
         */
        fun onEvaluationClick(act: ActivityBean) {}
        /**
         * Receives the course's introspection activity, which is non-null whenever this can fire.
         */
        fun onReflectionClick(act: ActivityBean) {}
    }
}

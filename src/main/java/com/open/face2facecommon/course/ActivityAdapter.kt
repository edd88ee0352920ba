/*
 * Binds course activity rows of several kinds into a recycler list: init registers a layout for
 * each numeric view type, and convert fills the matching layout. Whether this is the student app
 * is read once from the application settings into isStudent, and most branches of convert and
 * showStudentItem fork on it to pick labels, colors and which controls show. Clicks that need more
 * than a toast are passed on through the Action2 callback as an integer code plus a payload.
 * Resource icons and student resource taps go through ResourceShareHelper.
 */
package com.open.face2facecommon.course

import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renlarel.base.BaseApplication
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.renlarel.factory.bean.ActivityBean
import com.renlarel.utils.Config
import com.renlarel.utils.DateUtil
import com.renlarel.utils.DialogManager
import com.renlarel.utils.LogUtil
import com.renlarel.utils.ScreenUtils
import com.renlarel.utils.ToastUtils
import com.open.face2facecommon.R
import com.open.face2facecommon.floatview.FloatWindow
import com.open.face2facecommon.floatview.IFloatWindow
import com.open.face2facecommon.live.LivingFloatView
import com.open.face2facecommon.utils.ResourceShareHelper

import rx.functions.Action2

/**
 * The action callback gets code 1 with the item after a delete is confirmed, code 2 with the item
 * when a finished recording row is clicked, and code 3 with a composed string on a long press of
 * that row. The resourceShareHelper supplies the icon for resource rows and takes student taps on
 * their side button.
 */
class ActivityAdapter(var resourceShareHelper: ResourceShareHelper,var action: Action2<Int, Any>) : BaseMultiItemQuickAdapter<ActivityBean>() {

    /**
     * False unless init finds both the application instance and its setting option. It is a public
     * var and convert reads it on every bind, so changing it affects only rows bound after the
     * change.
     */
    var isStudent = false
    /**
     * Seven placeholder images that recording rows (view type 217) cycle through by list position,
     * so neighbouring rows get different pictures.
     */
    private val resIds = intArrayOf(
            R.mipmap.bj_livelist_1,
            R.mipmap.bj_livelist_2,
            R.mipmap.bj_livelist_3,
            R.mipmap.bj_livelist_4,
            R.mipmap.bj_livelist_5,
            R.mipmap.bj_livelist_6,
            R.mipmap.bj_livelist_7
    )

    /**
     * Runs once per adapter. It sets the role flag before any row is bound, then registers each
     * view type with its layout.
     */
    init {
        this.mContext = mContext
        val baseApplication = BaseApplication.getInstance()
        if (baseApplication != null) {
            val option = baseApplication.appSettingOption
            if (option != null) {
                isStudent = option.isStudentApp
            }

        }
        // Four view types share the tag layout, and convert handles them in one branch that only
        // sets the tag text.
        addItemType(119, R.layout.item_resource_tag)
        addItemType(218, R.layout.item_resource_tag)
        addItemType(219, R.layout.item_resource_tag)
        addItemType(220, R.layout.item_resource_tag)
        addItemType(0, R.layout.item_acitvity_info)
        addItemType(120, R.layout.item_resource_show)
        addItemType(217, R.layout.item_course_detail_live_recordvideo_layout)
        addItemType(221, R.layout.item_course_detail_live)
    }

    /**
     * Dispatches on the holder's view type. Holders are reused, so every branch must set or reset
     * the state it changes, such as margins, visibility and listeners; whatever a branch leaves
     * unset keeps the earlier row's value.
     */
    override fun convert(helper: BaseViewHolder, item: ActivityBean) {

        when (helper.itemViewType) {
            0 -> {
                // The last row gets a 50dp bottom margin and every other row gets 0. Resetting to
                // 0 matters because a holder that was once the last row may later show a middle
                // row. The cast assumes the card's parent is a LinearLayout.
                val dp = ScreenUtils.dip2px(mContext, 50f)
                val view = helper.getView<View>(R.id.activity_cardview)
                if (helper.adapterPosition == itemCount - 1) {
                    val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                    layoutParams.bottomMargin = dp
                } else {
                    val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                    layoutParams.bottomMargin = 0
                }

                val actName = helper.getView<TextView>(R.id.actName)
                var actAction = helper.getView<TextView>(R.id.actAction)
                val actContext = helper.getView<TextView>(R.id.actContext)

                // The header title is looked up from the shared activity map by the item's type
                // string.
                var titleStr = Config.getActivityMap().get(item.type)
                actName.text = titleStr

                // Defaults to the item title. Only LEAVEMESSAGE rows replace it with a fixed
                // prompt, which differs for students and teachers.
                var context = item.title

                // QA rows clear the action label and make its background transparent in both apps,
                // so no status or count shows.
                if ("QA" == item.type) { //如果是问答则不显示
                    actAction.text = ""
                    actAction.setBackgroundColor(Color.TRANSPARENT)
                } else if (isStudent) { //学生端
                    if (item.type == "LEAVEMESSAGE") {
                        context = "关于课程内容或者对老师有什么想说的？发到这里吧，老师会看到的~"
                    }
                    // Student rows take their label, background and color from showStudentItem,
                    // based on type and student status.
                    showStudentItem(actAction, item)
                } else { //老师端
                    // Teacher rows for the listed types show a two-part count. For example, count
                    // 12 and studentCount 30 become "12/30" through setCountNum. Every other type
                    // shows only count, in dark gray.
                    when (item.type) {
                        "VOTE", "QUESTIONNAIRE", "EXAM", "HOMEWORK", "REVIEWHOMEWORK", "INTROSPECTION" ->
                            setCountNum(actAction, "" + item.count.toString(), "" + item.studentCount.toString())

                        else -> {
                            if (item.type == "LEAVEMESSAGE") {
                                context = "这里是学员们的留言~"
                            }
                            actAction.setTextColor(Color.parseColor("#333333"))
                            actAction.text = item.count.toString()
                        }

                    }

                }
                // Set after the role branches, so the LEAVEMESSAGE override chosen above takes
                // effect.
                actContext.text = context

            }

            // Recording rows show name, begin time, a cycled placeholder image, then role-specific
            // stats and click handling that depends on status.
            217 -> {
                helper.setText(R.id.record_video_title_tv, item.name)
                val liveImg = helper.getView<ImageView>(R.id.live_img)

                helper.setText(R.id.record_video_durtion, item.beginTime)

                val recordStatus = helper.getView<TextView>(R.id.record_status)

                val playIv = helper.getView<ImageView>(R.id.huifang_iv)
                val pos = helper.adapterPosition
                // Picks the image by position modulo 7. For example, position 9 gives index 2, the
                // third image, and position 7 wraps back to the first.
                var d = resIds[pos % 7]
                liveImg.setImageResource(d)

                val recordPeople = helper.getView<TextView>(R.id.record_video_people)
                val recordCount = helper.getView<TextView>(R.id.record_video_count)
                val expireDate = helper.getView<TextView>(R.id.tv_expire_date)
                val tvPlaybackWarn = helper.getView<TextView>(R.id.tv_playback_warn)
                // Students see the playback expiry and their own watch time, and the viewer count
                // is hidden. Teachers see viewer and view counts, and the two expiry views are
                // hidden.
                if (isStudent) {
                    recordPeople.visibility = View.GONE
                    tvPlaybackWarn.visibility = View.VISIBLE
                    expireDate.visibility = View.VISIBLE
                    // An empty expires value means there is no deadline, so the permanent label is
                    // used. A failureState of 1 appends the expired marker to the date.
                    if (!TextUtils.isEmpty(item.expires)) {
                        var content = "回放截止日期：" + (item.expires)
                        if (item.failureState == 1) {
                            content += "(已过期)"
                        }
                        expireDate.text = content
                    } else {
                        expireDate.text = "回放截止日期：永久"
                    }
                    // learnTime is formatted through DateUtil.msToHMS before being shown as watch
                    // time.
                    recordCount.text = "观看时长：" + DateUtil.msToHMS(item.learnTime)
                } else {
                    tvPlaybackWarn.visibility = View.GONE
                    expireDate.visibility = View.GONE
                    recordPeople.visibility = View.VISIBLE

                    recordPeople.text = item.viewPeopleCount.toString() + "人查看"
                    val viewCount = item.viewCount
                    // The display is capped. 100001 views show as "100000+", while exactly 100000
                    // still shows the plain number.
                    if (viewCount > 100000) {
                        recordCount.text = "100000+次查看"
                    } else {
                        recordCount.text = viewCount.toString() + "次查看"
                    }
                }

                // Only rows whose status is exactly "FINISHED" get the play icon and the click and
                // long-click handlers. Every other status shows the status label instead.
                if (item.status == "FINISHED") {
                    playIv.visibility = View.VISIBLE
                    recordStatus.visibility = View.GONE
                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // For students, an open float window blocks playback. A toast is shown
                            // and the method returns before the callback, so code 2 is not sent.
                            if (isStudent) { //如果点到视频
                                val fw: IFloatWindow? = FloatWindow.get()
                                if (fw != null) {
                                    // an open float window always holds the live view
                                    val view = fw.getView() as LivingFloatView
                                    ToastUtils.showShort("请关闭小窗口后再打开视频")
                                    return
                                }
                            }
                            // Reached by teachers always, and by students when no float window is
                            // open. It hands the whole item to the host with code 2.
                            action.call(2, item)

                        }

                    })
                    helper.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(v: View?): Boolean {
                            // Reads the position at press time rather than at bind time, so the
                            // value reflects any moves since the row was bound.
                            var index: Int = helper.adapterPosition
                            // Builds the payload from modleId, the literal "_sxb_" and the
                            // position minus one. For example, modleId 42 at position 3 gives
                            // "42_sxb_2". Returning true consumes the long press, so a normal
                            // click does not follow it.
                            action.call(3, (item.modleId.toString() + "_sxb_" + (index - 1)))
                            return true
                        }
                    })
                } else {
                    playIv.visibility = View.GONE
                    recordStatus.visibility = View.VISIBLE
                    // Clearing both listeners matters because the holder is recycled. Without it,
                    // a row that is not finished would still respond to handlers set when it
                    // showed a finished recording.
                    helper.itemView.setOnClickListener(null)
                    helper.itemView.setOnLongClickListener(null)
                }

            }

            119, 218, 219, 220 -> {
                val tagTv = helper.getView<TextView>(R.id.tag_tv)
                System.out.println(tagTv)
                helper.setText(R.id.tag_tv, item.name)
            }

            // Resource rows show an icon chosen by ResourceShareHelper from resourceType, the
            // title, a formatted view count, a time or people line, and a side button whose role
            // depends on the app.
            120 -> {
                val resourceIcon = helper.getView<ImageView>(R.id.resource_icon)
                val resourceItemTitleTv = helper.getView<TextView>(R.id.resource_item_title_tv)
                val resourceItemBrows = helper.getView<TextView>(R.id.resource_item_brows_tv)
                val resourceTime = helper.getView<TextView>(R.id.resource_item_time_tv)
                resourceTime.visibility = View.VISIBLE
                resourceIcon.setImageResource(resourceShareHelper.getResourceType(item.resourceType))
                resourceItemTitleTv.text = item.name
                val brows =
                    mContext.getString(R.string.res_brows_count, (item.viewCount).toString())
                resourceItemBrows.text = brows

                // Same last-row margin rule as the activity rows, but 40dp, based on
                // absoluteAdapterPosition, and with a FrameLayout parent assumed by the cast.
                val dp = ScreenUtils.dip2px(mContext, 40f)
                val rootLayout = helper.getView<View>(R.id.resourceRootLayout)
                if (helper.absoluteAdapterPosition == itemCount - 1) {
                    val layoutParams = rootLayout.layoutParams as FrameLayout.LayoutParams
                    layoutParams.bottomMargin = dp
                } else {
                    val layoutParams = rootLayout.layoutParams as FrameLayout.LayoutParams
                    layoutParams.bottomMargin = 0
                }

                val btn_delete = helper.getView<ImageView>(R.id.btn_delete)
                if (isStudent) {
                    // A nonzero clazzId shows the learning time with a clock icon. Zero shows a
                    // fixed string resource and leaves any compound drawable from an earlier bind
                    // in place.
                    if (item.clazzId != 0L) {
                        val resources = mContext.resources
                        val drawable = resources.getDrawable(R.mipmap.img_resource_time, null)
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; without bounds the icon would not appear.
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        resourceTime.setCompoundDrawables(drawable, null, null, null)
                        resourceTime.text = DateUtil.msToHMS(item.learnTime)
                    } else {
                        resourceTime.text =
                            mContext.resources.getString(R.string.feikaohengxingziyuan)
                    }
                    if (item.downloadFlag == 1) {
                        btn_delete.setImageResource(R.mipmap.icon_detail_down)
                        btn_delete.visibility = View.INVISIBLE
                    } else {
                        btn_delete.visibility = View.INVISIBLE
                    }
                } else {
                    // The teacher version of the same rule: a nonzero clazzId shows a people icon
                    // with viewPeopleCount, and zero shows the same fixed string.
                    if (item.clazzId != 0L) {
                        val resources = mContext.resources
                        val drawable = resources.getDrawable(R.mipmap.img_resource_peaple)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        resourceTime.setCompoundDrawables(drawable, null, null, null)
                        resourceTime.text = "查看人数:" + item.viewPeopleCount
                    } else {
                        resourceTime.text =
                            mContext.resources.getString(R.string.feikaohengxingziyuan)
                    }

                    // Teachers get a minus icon, and it is visible only when operationStatus is 1.
                    // Any other value keeps it INVISIBLE, so it still takes up layout space.
                    btn_delete.setImageResource(R.mipmap.icon_details_minus)
                    if (item.operationStatus == 1) {
                        btn_delete.visibility = View.VISIBLE
                    } else {
                        btn_delete.visibility = View.INVISIBLE
                    }
                }

                //点击删除
                btn_delete.setOnClickListener(object : View.OnClickListener {
                    // The listener is replaced on every bind and captures this bind's item, so a
                    // tap acts on the row as currently shown.
                    override fun onClick(v: View?) {
                        if (isStudent) {
                            if (resourceShareHelper != null) {
                                // Students pass the resource id, as a string, and its type to
                                // ResourceShareHelper, and no dialog is shown.
                                resourceShareHelper.setOnClickSetData(item.resourceId.toString(), item.resourceType)
                            }
                        } else {
                            // Teachers first get a confirmation dialog. The listener given to
                            // DialogManager dismisses the dialog and then reports code 1 with the
                            // item, so the host performs the deletion.
                            DialogManager.showNormalDialog(mContext, "温馨提示", "是否确认删除该课件？", "确定", "取消", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    dialog!!.dismiss()
                                    action.call(1, item)
                                }

                            });
                        }
                    }

                })
            }

            // Live activity rows (view type 221) put the item name in the header and fill the
            // action and content views by type string.
            221 -> {

                helper.setText(R.id.actName, item.name)
                val actAction = helper.getView<TextView>(R.id.actAction)
                val actContext = helper.getView<TextView>(R.id.actContext)
                // A null type returns before any action or content text is set, so those two views
                // keep what they showed before.
                val type = item.type ?: return
                when (type) {
                    "DISCUSSMESSAGE" -> {
                        // isFinish equal to 1 gives the green finished style; any other value,
                        // including 0, gives the red unfinished style. Both branches set text,
                        // background and color together, so nothing carries over from a recycled
                        // row.
                        if (item.isFinish == 1) {
                            actAction.text = "已完成"
                            actAction.setBackgroundResource(R.drawable.shap_finish_stoke)
                            actAction.setTextColor(Color.parseColor("#45C459"))
                        } else {
                            actAction.text = "未完成"
                            actAction.setBackgroundResource(R.drawable.shap_unfinish_stoke)
                            actAction.setTextColor(Color.parseColor("#E25151"))
                        }

                        // Shows discussMessageCount followed by a count suffix.
                        actContext.text = (item.discussMessageCount).toString() + "次"

                    }

                    "ANSWER" -> {
                        if (item.isFinish == 1) {
                            actAction.text = "已完成"
                            actAction.setBackgroundResource(R.drawable.shap_finish_stoke)
                            actAction.setTextColor(Color.parseColor("#45C459"))
                        } else {
                            actAction.text = "未完成"
                            actAction.setBackgroundResource(R.drawable.shap_unfinish_stoke)
                            actAction.setTextColor(Color.parseColor("#E25151"))
                        }

                        // ANSWER and SIGN share the finished/unfinished styling and show item.time
                        // after a label. SIGN uses sign-in wording for its status text.
                        actContext.text = "时间：" + item.time

                    }

                    "SIGN" -> {
                        if (item.isFinish == 1) {
                            actAction.text = "已签到"
                            actAction.setBackgroundResource(R.drawable.shap_finish_stoke)
                            actAction.setTextColor(Color.parseColor("#45C459"))
                        } else {
                            actAction.text = "未签到"
                            actAction.setBackgroundResource(R.drawable.shap_unfinish_stoke)
                            actAction.setTextColor(Color.parseColor("#E25151"))
                        }

                        actContext.text = "时间：" + item.time
                    }

                    "ADDITIONAL" -> {
                        actAction.text = ""
                        // The action view is blanked with a fully transparent color.
                        actAction.setBackgroundColor(Color.parseColor("#00000000"))
                        var rewardCount = ""
                        // Each count is added only when it is non-null. With both present, the
                        // flower count comes first, then spaces and tabs, then the connection
                        // count. With both null the content text becomes empty.
                        if (item.liveReceiveRewardCount != null)
                            rewardCount = "送花：" + item.liveReceiveRewardCount + "次    \t\t"
                        var connectCount = rewardCount
                        if (item.liveConnectionCount != null)
                            connectCount += "连线：" + item.liveConnectionCount + "次"
                        actContext.text = connectCount
                    }

                    else -> {
                    }
                }
            }
        }
    }

    //设置item 的数字颜色 样式
    private fun setCountNum(textView: TextView, countNum: String, totalNum: String) {
        // Joins the two numbers with a slash. For "12" and "30" the text is "12/30": the first
        // span covers indexes 0 to 2 in dark gray, and the second covers "/30", indexes 2 to 5, in
        // light gray.
        val builder = SpannableStringBuilder(countNum + "/" + totalNum)
        /*创建ForgroundColorSpan对象设置字体颜色*/
        val oneColorSpan = ForegroundColorSpan(Color.parseColor("#333333"))
        /*开始设置字体颜色*/
        builder.setSpan(oneColorSpan, 0, countNum.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        val twoColorSpan = ForegroundColorSpan(Color.parseColor("#999999"))
        builder.setSpan(twoColorSpan, countNum.length, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        textView.setText(builder)

    }

    /**
     * Sets the student action label, background and text color from type, plus
     * studentActivityStatus, isFinish or reviewState depending on the type. Statuses that are null
     * or unmatched leave the view as it was.
     */
    private fun showStudentItem(actAction: TextView, item: ActivityBean) {
        val type = item.type
        when (type) {
            "DISCUSS" -> {
                actAction.setText("去讨论")
                actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                actAction.setTextColor(Color.parseColor("#fd7d23"))
            }

            "INTROSPECTION" -> {
                // The not-started check comes before isFinish, so a not-started item reads as not
                // started even if isFinish is 1.
                if ("NOTSTARTE" == item.studentActivityStatus) {
                    actAction.text = "未开始"
                    actAction.setTextColor(Color.parseColor("#999999"))
                    actAction.setBackgroundColor(Color.TRANSPARENT)
                } else if (item.isFinish == 1) {
                    actAction.text = "去查看"
                    actAction.setBackgroundResource(R.drawable.shap_blue_color_line_stoke)
                    actAction.setTextColor(Color.parseColor("#45C459"))
                } else {
                    actAction.text = "去参与"
                    actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                    actAction.setTextColor(Color.parseColor("#FD9727"))
                }
            }
            "EXAM", "VOTE", "QUESTIONNAIRE" -> {
                // A null status returns at once, so the action view keeps its earlier label and
                // style.
                val studentActivityStatus = item.studentActivityStatus ?: return
                when (studentActivityStatus) {

                    "OVERDUE" -> { //超时
                        actAction.text = "已过期"
                        actAction.setTextColor(Color.parseColor("#999999"))
                        actAction.setBackgroundColor(Color.TRANSPARENT)
                    }
                    "ATTEND" -> {
                        actAction.text = "去参与"
                        actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                        actAction.setTextColor(Color.parseColor("#fd7d23"))
                    }
                    "NOTSTARTE" -> { //未开始
                        actAction.text = "未开始"
                        actAction.setTextColor(Color.parseColor("#999999"))
                        actAction.setBackgroundColor(Color.TRANSPARENT)
                    }
                    "FINISH" -> {

                        // Among finished items, EXAM alone shows review state: reviewState 1 gives
                        // reviewed, and anything else gives not reviewed. VOTE and QUESTIONNAIRE
                        // show completed.
                        if ("EXAM" == item.type) { //有差异 多一个批阅
                            if (item.reviewState == 1) {
                                actAction.text = "已批阅"
                            } else {
                                actAction.text = "未批阅"
                            }
                            actAction.setTextColor(Color.parseColor("#999999"))
                            actAction.setBackgroundColor(Color.TRANSPARENT)
                        } else {
                            actAction.text = "已完成"
                            actAction.setTextColor(Color.parseColor("#999999"))
                            actAction.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }

                    "REBUT" -> { //被驳回
                        actAction.text = "被驳回"
                        actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                        actAction.setTextColor(Color.parseColor("#fd7d23"))
                    }
                    "REVIEWING" -> {
                        // REVIEWING and SUBMITTED are only logged for these types; the action view
                        // is not changed.
                        LogUtil.i("活动类型:" + item.type + "收到 REVIEWING 状态 暂不处理")
                    }
                    "SUBMITTED" -> {
                        LogUtil.i("活动类型:" + item.type + "收到 SUBMITTED 状态 暂不处理")
                    }
                    else -> {
                    }
                }
            }
            "LEAVEMESSAGE" -> {
                // Uses isFinish only. 1 shows the view-messages label in the finished style, and
                // anything else shows the leave-a-message label.
                if (item.isFinish == 1) {
                    actAction.text = "查看留言"
                    actAction.setBackgroundResource(R.drawable.shap_blue_color_line_stoke)
                    actAction.setTextColor(Color.parseColor("#45C459"))
                } else {
                    actAction.text = "去留言"
                    actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                    actAction.setTextColor(Color.parseColor("#FD9727"))
                }
            }
            "REVIEWHOMEWORK", "HOMEWORK" -> {
                // Homework types also return early on a null status, leaving the earlier styling
                // in place.
                val studentActivityStatus = item.studentActivityStatus ?: return
                when (studentActivityStatus) {
                    "REBUT" -> { //被驳回
                        actAction.text = "被驳回"
                        actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                        actAction.setTextColor(Color.parseColor("#fd7d23"))
                    }
                    "REVIEWING" -> { //待评阅
                        // Only REVIEWHOMEWORK shows the awaiting-review label. Plain HOMEWORK in
                        // this state is just logged, and its view is not changed.
                        if ("REVIEWHOMEWORK" == item.type) {
                            actAction.text = "待评阅"
                            actAction.setTextColor(Color.parseColor("#999999"))
                            actAction.setBackgroundColor(Color.TRANSPARENT)
                        } else {
                            LogUtil.i("活动类型:" + item.type + "收到 REVIEWING 状态 暂不处理")
                        }
                    }
                    "SUBMITTED" -> { //已提交
                        // In the same way, only REVIEWHOMEWORK shows the review-not-started label
                        // for SUBMITTED.
                        if ("REVIEWHOMEWORK" == item.type) {
                            actAction.text = "评阅未开始"
                            actAction.setTextColor(Color.parseColor("#999999"))
                            actAction.setBackgroundColor(Color.TRANSPARENT)
                        } else {
                            LogUtil.i("活动类型:" + item.type + "收到 SUBMITTED 状态 暂不处理")
                        }
                    }
                    "ATTEND" -> { //提交作业
                        // Both homework types get the same do-homework label and highlighted
                        // style.
                        if ("REVIEWHOMEWORK" == item.type) {
                            actAction.text = "做作业"
                            actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                            actAction.setTextColor(Color.parseColor("#fd7d23"))
                        } else if ("HOMEWORK" == item.type) {
                            actAction.text = "做作业"
                            actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                            actAction.setTextColor(Color.parseColor("#fd7d23"))
                        }
                    }
                    "NOTSTARTE" -> { //未开始

                        actAction.setTextColor(Color.parseColor("#999999"))
                        actAction.setBackgroundColor(Color.TRANSPARENT)
                        val beginTime = item.beginTime
                        // When beginTime is not empty, only the part before the first space is
                        // shown, for example "A B" shows "A". If there is no space, the whole
                        // string is kept. An empty value falls back to the not-started label.
                        actAction.text = if (!TextUtils.isEmpty(beginTime)) {
                            beginTime.substringBefore(" ")
                        } else {
                            "未开始"
                        }

                    }
                    "OVERDUE" -> { //超时
                        actAction.text = "已过期"
                        actAction.setTextColor(Color.parseColor("#999999"))
                        actAction.setBackgroundColor(Color.TRANSPARENT)
                    }
                    "FINISH" -> {
                        actAction.text = "已完成"
                        actAction.setTextColor(Color.parseColor("#999999"))
                        actAction.setBackgroundColor(Color.TRANSPARENT)
                    }
                    else -> {
                    }
                }
            }
            "PHOTOWALL" -> {
                // Photo wall rows always show the join label, whatever their status.
                actAction.text = "去参与"
                actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                actAction.setTextColor(Color.parseColor("#fd7d23"))
            }

            else -> {
                // Any type not matched above gets an unknown-type label in the highlighted style.
                actAction.text = "未知类型"
                actAction.setBackgroundResource(R.drawable.shap_main_color_line_stoke)
                actAction.setTextColor(Color.parseColor("#fd7d23"))
            }
        }
    }




}

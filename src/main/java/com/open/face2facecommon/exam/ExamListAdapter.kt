/*
 * Binds a list of exam questions into RecyclerView rows, picking a row layout from the item view
 * type and then filling each row according to the current ExamModel mode. Choice questions get a
 * nested ExamOptionAdapter, which reads and writes questionsBean.answer as strings of option
 * positions. Subjective questions show typed text or a score with a scoring callback. Answers and
 * option statistics are written straight onto the QuestionsBean objects in data, so the list
 * itself holds the exam state. setExamModel must run before the first bind.
 */
package com.open.face2facecommon.exam

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlarel.adapter.OnionRecycleAdapter
import com.renlarel.base.BaseApplication
import com.renlarel.common.view.ExpandableTextView
import com.renlarel.common.view.NoWatchEditText
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.renlarel.helper.SpannableHelper
import com.open.face2facecommon.R
import com.open.face2facecommon.factory.qa.OptionStatisticsBean
import com.open.face2facecommon.factory.qa.QuestionsBean
import rx.functions.Action2
import java.util.Collections

/**
 * 试卷题目列表适配器
 */
class ExamListAdapter : BaseMultiItemQuickAdapter<QuestionsBean>(null) {

    /**
     * Read by convert and by every ExamOptionAdapter bind, so touching it before setExamModel
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentModel: ExamModel             //当前试卷模式

    /**
     * Option labels indexed by an option's position in its list. Positions past the 26th wrap with
     * an "A" prefix, for example position 27 gives 27 % 26 = 1, so the label is "AB.".
     */
    var mOrders = arrayOf(
        "A.",
        "B.",
        "C.",
        "D.",
        "E.",
        "F.",
        "G.",
        "H.",
        "I.",
        "J.",
        "K.",
        "L.",
        "M.",
        "N.",
        "O.",
        "P.",
        "Q.",
        "R.",
        "S.",
        "T.",
        "U.",
        "V.",
        "W.",
        "X.",
        "Y.",
        "Z."
    )

    /**
     * One array shared by all rows: it is handed to each ExpandableTextView together with that
     * row's absolute adapter position.
     */
    var expandableArray = SparseBooleanArray()
    /**
     * Fired when the scoring text of an answered subjective question is tapped in a review mode,
     * with the question and its absolute position. It is only wired up when the app is not the
     * student app.
     */
    var callback: Action2<QuestionsBean, Int>? = null        //打分回调
    /**
     * Receives the row's absolute position first and the question second, the reverse of the
     * argument order of callback.
     */
    private var optionCallBack: Action2<Int, QuestionsBean>? = null           //选项回调
    /**
     * Once set by showOptionBtn it cannot be cleared here. It makes examOption visible at the end
     * of every later bind, even in ExamPreview, which hides it earlier in the same bind.
     */
    private var showOption = false

    companion object {
        var EXAM_TYPE_SELECT = "SELECT"         //选择题

        var EXAM_TYPE_MUILTSELECT = "MUILTSELECT"           //多选题

        var EXAM_TYPE_SUBJECTIVE = "SUBJECTIVE" //主观题


        var ITEM_TYPE_SELECT = 0          //单选题

        var ITEM_TYPE_MUILTSELECT = 1   //多选题

        var ITEM_TYPE_SUBJECTIVE = 2    //主观题

    }

    /**
     * Both choice view types share the select layout and differ only in how ExamOptionAdapter
     * draws the buttons; only subjective questions use the question layout.
     */
    init {
        addItemType(ITEM_TYPE_SELECT, R.layout.item_exam_select)
        addItemType(ITEM_TYPE_MUILTSELECT, R.layout.item_exam_select)
        addItemType(ITEM_TYPE_SUBJECTIVE, R.layout.item_exam_question)
    }

    /**
     * Only stores the mode; rows already on screen keep their old look until the adapter is
     * notified.
     */
    fun setExamModel(currentModel: ExamModel) {
        this.currentModel = currentModel
    }

    fun setCallBack(callBack: Action2<Int, QuestionsBean>?) {
        optionCallBack = callBack
    }

    /**
     * 交换位置
     */
    fun swapData(oldPosition: Int, newPosition: Int) {
        Collections.swap(data, oldPosition, newPosition)
        notifyDataSetChanged()
    }

    /**
     * 替换试题数据
     */
    fun replaceData(position: Int, bean: QuestionsBean) {
        data[position] = bean
        notifyDataSetChanged()
    }

    /**
     * Inserts before the given index and shifts later questions down, so their numbers change. An
     * index equal to the list size appends.
     */
    fun addData(position: Int, bean: QuestionsBean) {
        data.add(position, bean)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, questionsBean: QuestionsBean) {

        val mexamItemView = helper.itemView as ViewGroup
        val layoutParams =
            mexamItemView.layoutParams as ViewGroup.MarginLayoutParams
        // Only the last row gets a 30-pixel bottom margin. The else branch resets the margin to 0
        // so a recycled view does not keep it. The params object is changed in place, not
        // reassigned.
        if (helper.getAbsoluteAdapterPosition() == itemCount - 1) {
            layoutParams.bottomMargin = 30
        } else {
            layoutParams.bottomMargin = 0
        }

        val examNumber = helper.getView<TextView>(R.id.examNumber)
        val examOption = helper.getView<ImageView>(R.id.examOption)
        val examTitle = helper.getView<TextView>(R.id.examTitle)
        val examExtText = helper.getView<ExpandableTextView>(R.id.examExtText)
        val examContext = helper.getView<NoWatchEditText>(R.id.examContext)
        // The number discounts header views. With one header, the first question sits at binding
        // position 1 and shows "Q1:".
        examNumber.text = "Q" + (helper.getBindingAdapterPosition() - headerViewsCount + 1) + ":"

        examOption.setOnClickListener {
            // The position is read at click time, not captured at bind time, so it stays correct
            // after moves.
            optionCallBack?.call(helper.getAbsoluteAdapterPosition(), questionsBean)
        }
        // Any type other than the two choice constants, null included, is labelled as a
        // question-and-answer item.
        val examtype = if (questionsBean.type == EXAM_TYPE_SELECT) {
            "单选"
        } else if (questionsBean.type == EXAM_TYPE_MUILTSELECT) {
            "多选"
        } else {
            "问答"
        }


        when (helper.getItemViewType()) {
            ITEM_TYPE_SELECT -> {
                // Must run before the option adapter is built, because that adapter takes
                // optionStatistics as its data list.
                checkOptions(questionsBean)

                val recyclerView = helper.getView<RecyclerView>(R.id.examOptionsList)
                recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext()))

                // A new option adapter is made on every bind. It captures the question's absolute
                // position, which its item-click forwarding later reports.
                recyclerView.setAdapter(
                    ExamOptionAdapter(
                        helper.getAbsoluteAdapterPosition(),
                        questionsBean,
                        questionsBean.type,
                        questionsBean.optionStatistics
                    )
                )
            }

            ITEM_TYPE_MUILTSELECT -> {
                checkOptions(questionsBean)

                val recyclerView = helper.getView<RecyclerView>(R.id.examOptionsList)
                recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext()))

                recyclerView.setAdapter(
                    ExamOptionAdapter(
                        helper.getAbsoluteAdapterPosition(),
                        questionsBean,
                        questionsBean.type,
                        questionsBean.optionStatistics
                    )
                )
            }

            // Subjective rows have no option list; their content is filled by the mode branch
            // below.
            ITEM_TYPE_SUBJECTIVE -> {

            }
        }


        when (currentModel) {
            // Detail mode shows the title with the type label coloured and hides the answer box.
            // The explanation shows only when explain is non-empty.
            ExamModel.ExamDetail -> {
                val titleBuilder =
                    "$examtype ${questionsBean.question}  (${questionsBean.score}分)"
                val titleHelper = SpannableHelper(titleBuilder)
                titleHelper.partTextViewColor(examtype, Color.parseColor("#FD7E23"))
                examTitle.text = titleHelper

                val contextView = helper.getView<EditText>(R.id.examContext)
                contextView?.visibility = View.GONE
                if (!TextUtils.isEmpty(questionsBean.explain)) {
                    examExtText.visibility = View.VISIBLE
                    examExtText.setText("解析:" + questionsBean.explain, expandableArray, helper.getAbsoluteAdapterPosition())
                } else {
                    examExtText.visibility = View.GONE
                }
            }

            // Preview hides the answer box, the explanation and the option button. showOption can
            // bring the button back at the end of convert.
            ExamModel.ExamPreview -> {
                val titleBuilder =
                    "$examtype ${questionsBean.question}  (${questionsBean.score}分)"
                val titleHelper = SpannableHelper(titleBuilder)
                titleHelper.partTextViewColor(examtype, Color.parseColor("#FD7E23"))
                examTitle.text = titleHelper

                val contextView = helper.getView<EditText>(R.id.examContext)
                contextView?.visibility = View.GONE
                examExtText.visibility = View.GONE
                examOption.visibility = View.GONE
            }

            ExamModel.ExamDetailReviewed, ExamModel.ExamReview -> {
                // "$" 占位符之后会被替换为对错图标
                val titleBuilder =
                    "$examtype ${questionsBean.question}  (${questionsBean.score}分) $"
                var titleHelper = SpannableHelper(titleBuilder)
                titleHelper.partTextViewColor(examtype, Color.parseColor("#FD7E23"))

                // The no-answer tag shows when answer is null or an empty list. A list holding one
                // empty string, as the typing watcher can leave, counts as answered here.
                if (questionsBean.answer == null || questionsBean.answer.isEmpty()) {
                    val imgTemp = helper.getView<ImageView>(R.id.noAnswerTag)
                    imgTemp.visibility = View.VISIBLE
                } else {
                    val imgTemp = helper.getView<ImageView>(R.id.noAnswerTag)
                    imgTemp.visibility = View.GONE
                }

                // Subjective questions in review are judged by mark. ExamDetailReviewed also makes
                // the text box read-only, while ExamReview leaves its enabled state alone.
                if (questionsBean.type == EXAM_TYPE_SUBJECTIVE) {
                    if (currentModel == ExamModel.ExamDetailReviewed) {
                        setEditTextEnable(examContext, false)
                    }
                    examTitle.text = titleHelper.subSequence(0, titleHelper.length - 1).toString()

                    // Only the first element is used as the written answer; null or empty lists
                    // give "".
                    val answer: String = if (questionsBean.answer != null && questionsBean.answer.size > 0) {
                        questionsBean.answer[0]
                    } else {
                        ""
                    }

                    // With a written answer, the score area is shown. With no mark, the score text
                    // is hidden and the button reads "打分". With a mark, for example 3, the text
                    // reads "得分：3分", "3分" is coloured red, and the button reads "重新打分".
                    if (!TextUtils.isEmpty(answer)) {
                        examContext.setText(questionsBean.answer[0])

                        val rl = helper.getView<RelativeLayout>(R.id.rl_item_exam_qustion_score)
                        rl.visibility = View.VISIBLE
                        val rl_tv_score =
                            helper.getView<TextView>(R.id.tv_item_exam_question_score)
                        val tv_question = helper.getView<TextView>(R.id.tv_item_exam_question)

                        if (questionsBean.mark == null) {
                            rl_tv_score.visibility = View.GONE
                            tv_question.text = "打分"

                        } else {
                            rl_tv_score.visibility = View.VISIBLE
                            val scoreTitle = "得分：" + questionsBean.mark + "分"
                            val stringBuilder = SpannableHelper(scoreTitle)
                            stringBuilder.partFromindexTextViewColor(
                                "${questionsBean.mark}分",
                                Color.parseColor("#D0021B"),
                                0
                            )
                            rl_tv_score.text = stringBuilder
                            tv_question.text = "重新打分"


                        }
                        // Students see no scoring button. Otherwise a tap passes the question and
                        // the row's current absolute position to callback.
                        if (BaseApplication.getInstance().appSettingOption.isStudentApp) {
                            tv_question.visibility = View.GONE
                        } else {
                            tv_question.visibility = View.VISIBLE
                            tv_question.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.call(questionsBean, helper.getAbsoluteAdapterPosition())
                                }
                            })
                        }
                    } else {
                        // An empty answer clears the text box and hides both the score area and
                        // the scoring button.
                        examContext.setText("")
                        helper.getView<RelativeLayout>(R.id.rl_item_exam_qustion_score).visibility = View.GONE
                        helper.getView<TextView>(R.id.tv_item_exam_question).visibility = View.GONE
                    }
                    // A mark equal to the full score puts the correct icon over the "$"
                    // placeholder, and any other mark puts the wrong icon there. For example, with
                    // a score of 5, a mark of 5 is correct and a mark of 3 is wrong.
                    if (questionsBean.mark != null) {
                        if (questionsBean.mark == questionsBean.score) {
                            titleHelper.partImg(mContext, "$", R.drawable.img_exam_yes)
                        } else {
                            titleHelper.partImg(mContext, "$", R.drawable.img_exam_wrong)
                        }
                    } else {
                        // With no mark, the title is rebuilt without the trailing "$", so no icon
                        // slot is left.
                        val titleBuilder =
                            "$examtype ${questionsBean.question}  (${questionsBean.score}分)"
                        titleHelper = SpannableHelper(titleBuilder)
                        titleHelper.partTextViewColor(examtype, Color.parseColor("#FD7E23"))
                    }
                } else {
                    // Choice questions are judged by judge instead: 1 shows the correct icon and
                    // any other value shows the wrong one.
                    if (questionsBean.judge == 1) {
                        titleHelper.partImg(mContext, "$", R.drawable.img_exam_yes)
                    } else {
                        titleHelper.partImg(mContext, "$", R.drawable.img_exam_wrong)
                    }

                }

                // This assignment is the title the row ends up showing in both review modes.
                examTitle.text = titleHelper
                if (!TextUtils.isEmpty(questionsBean.explain)) {
                    examExtText.visibility = View.VISIBLE
                    examExtText.setText("解析:" + questionsBean.explain, expandableArray, helper.getAbsoluteAdapterPosition())
                } else {
                    examExtText.visibility = View.GONE
                }

            }

            ExamModel.ExamTaking -> {
                val titleBuilder =
                    "$examtype ${questionsBean.question}  (${questionsBean.score}分)"

                val titleHelper = SpannableHelper(titleBuilder)
                titleHelper.partTextViewColor(examtype, Color.parseColor("#FD7E23"))
                examTitle.text = titleHelper

                // Only subjective rows get the editable box in taking mode; choice rows handle
                // input inside ExamOptionAdapter.
                if (helper.getItemViewType() == ITEM_TYPE_SUBJECTIVE) {
                    examContext.visibility = View.VISIBLE
                    // The removal call comes before setText, and the new watcher is added only
                    // after it, so loading the stored answer does not fire the watcher added in
                    // this bind.
                    examContext.removeTextChangedListener()
                    if (questionsBean.answer == null || questionsBean.answer.isEmpty()) {
                        examContext.setText("")
                    } else {
                        examContext.setText(questionsBean.answer[0])
                    }

                    // 输入内容即作为主观题答案
                    examContext.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // Every edit replaces the answer with a one-element list holding the
                            // whole text. Clearing the box leaves [""], not an empty list.
                            questionsBean.answer = arrayListOf(s.toString())
                        }
                    })
                }

            }
        }
        // This only ever turns the button on; hiding it is left to the mode branches above.
        if (this.showOption) {
            examOption.visibility = View.VISIBLE
        }
    }

    /**
     * Builds statistics once, when none exist: one OptionStatisticsBean per selection, in
     * selection order. Null selections give an empty list and so no options. Existing statistics
     * are never rebuilt, so later changes to selections do not show.
     */
    private fun checkOptions(questionsBean: QuestionsBean) {
        if (questionsBean.optionStatistics == null) {
            val statisticsBeans = ArrayList<OptionStatisticsBean>()
            questionsBean.optionStatistics = statisticsBeans
            val selections = questionsBean.selections
            if (selections != null) {
                for (selection in selections) {
                    val bean = OptionStatisticsBean()
                    bean.optionContent = selection
                    statisticsBeans.add(bean)
                }
            }
        }
    }

    /**
     * Sums the full score of every question in data; an empty list gives 0.0.
     */
    fun totalScore(): Double {
        var totalScore = 0.0
        for (questionsBean in data) {
            totalScore += questionsBean.score
        }
        return totalScore
    }

    /**
     * Display modes read by both adapters. ExamDetailReviewed and ExamReview differ only in
     * disabling the subjective text box.
     */
    enum class ExamModel {
        ExamDetail, ExamDetailReviewed, ExamReview, ExamPreview, ExamTaking
    }

    /**
     * An inner class, so it reads the outer currentModel and item-click listener. parentPosition
     * is the question's absolute position at the time of the outer bind, itemType is the
     * question's type string, and dataList is the question's optionStatistics.
     */
    inner class ExamOptionAdapter(
        var parentPosition: Int,
        var questionsBean: QuestionsBean,
        var itemType: String,
        var dataList: List<OptionStatisticsBean>
    ) :
        OnionRecycleAdapter<OptionStatisticsBean>(R.layout.item_exam_option, dataList) {
        override fun convert(helper: BaseViewHolder, item: OptionStatisticsBean) {
            val button = helper.getView<ImageView>(R.id.examButton)
            val optionOrder = helper.getView<TextView>(R.id.option_item_order)
            val optionItem = helper.getView<TextView>(R.id.option_item_tv)
            // A tap on an option reports the parent question's position, not the option's. In
            // ExamTaking a later setOnClickListener replaces this listener, since a view keeps
            // only one.
            this@ExamListAdapter.onRecyclerViewItemClickListener?.let { listener ->
                helper.itemView.setOnClickListener { view ->
                    listener.onItemClick(view, parentPosition)
                }
            }

            // Answers store option positions as strings, so "2" matches the third option.
            // correctAnswers, by contrast, is checked with the integer position.
            val position = helper.getAbsoluteAdapterPosition().toString()
            when (currentModel) {
                ExamModel.ExamPreview -> {
                    if (ExamListAdapter.EXAM_TYPE_MUILTSELECT == itemType) {
                        button.setImageResource(R.mipmap.icon_checkbox_nor)
                    } else {
                        button.setImageResource(R.mipmap.icon_radio_nor)
                    }
                    optionItem.text = item.optionContent
                }

                ExamModel.ExamDetail -> {
                    if (ExamListAdapter.EXAM_TYPE_MUILTSELECT == itemType) {
                        button.setImageResource(R.mipmap.icon_checkbox_nor)
                    } else {
                        button.setImageResource(R.mipmap.icon_radio_nor)
                    }
                    // An option whose position is in correctAnswers gets a coloured "(正确答案)"
                    // suffix; others show their plain content.
                    if (questionsBean.correctAnswers.contains(helper.getAbsoluteAdapterPosition())) {
                        val titleBuilder = item.optionContent + " " + "(正确答案)"
                        val helper = SpannableHelper(titleBuilder)
                        helper.partTextViewColor("(正确答案)", Color.parseColor("#FD7E23"))
                        optionItem.text = helper
                    } else {
                        optionItem.text = item.optionContent
                    }

                }

                // Review modes show the student's choices as set buttons and also mark the correct
                // options. A null answer leaves every button unset.
                ExamModel.ExamDetailReviewed, ExamModel.ExamReview -> {
                    if (ExamListAdapter.EXAM_TYPE_MUILTSELECT == itemType) {
                        if (questionsBean.answer != null) {
                            if (questionsBean.answer.contains(position)) {
                                button.setImageResource(R.mipmap.icon_checkbox_set)
                            } else {
                                button.setImageResource(R.mipmap.icon_checkbox_nor)
                            }
                        } else {
                            button.setImageResource(R.mipmap.icon_checkbox_nor)
                        }
                    } else {
                        if (questionsBean.answer != null) {
                            if (questionsBean.answer.contains(position)) {
                                button.setImageResource(R.mipmap.icon_radio_set)
                            } else {
                                button.setImageResource(R.mipmap.icon_radio_nor)
                            }
                        } else {
                            button.setImageResource(R.mipmap.icon_radio_nor)
                        }
                    }

                    if (questionsBean.correctAnswers.contains(helper.getAbsoluteAdapterPosition())) {
                        val titleBuilder = item.optionContent + " " + "(正确答案)"
                        val helper = SpannableHelper(titleBuilder)
                        helper.partTextViewColor("(正确答案)", Color.parseColor("#FD7E23"))
                        optionItem.text = helper
                    } else {
                        optionItem.text = item.optionContent
                    }

                }

                // Taking mode draws the current choices and makes each option row toggle the
                // answer.
                ExamModel.ExamTaking -> {
                    if (ExamListAdapter.EXAM_TYPE_MUILTSELECT == itemType) {
                        if (questionsBean.answer != null) {
                            if (questionsBean.answer.contains(position)) {
                                button.setImageResource(R.mipmap.icon_checkbox_set)
                            } else {
                                button.setImageResource(R.mipmap.icon_checkbox_nor)
                            }
                        } else {
                            button.setImageResource(R.mipmap.icon_checkbox_nor)
                        }
                    } else {
                        if (questionsBean.answer != null) {
                            if (questionsBean.answer.contains(position)) {
                                button.setImageResource(R.mipmap.icon_radio_set)
                            } else {
                                button.setImageResource(R.mipmap.icon_radio_nor)
                            }
                        } else {
                            button.setImageResource(R.mipmap.icon_radio_nor)
                        }
                    }
                    optionItem.text = item.optionContent

                    // 答题时点击选项：多选切换选中状态，单选替换答案
                    helper.itemView.setOnClickListener {
                        val selected = helper.getAbsoluteAdapterPosition().toString()
                        val answers = ArrayList<String>()
                        if (ExamListAdapter.EXAM_TYPE_MUILTSELECT == itemType) {
                            questionsBean.answer?.let { answers.addAll(it) }
                            if (answers.contains(selected)) {
                                answers.remove(selected)
                            } else {
                                answers.add(selected)
                            }
                        } else {
                            answers.add(selected)
                        }
                        questionsBean.answer = answers
                        // Resolves to this option adapter, so only the option list redraws; the
                        // outer question row is not rebound.
                        notifyDataSetChanged()
                    }
                }
                else -> {
                }
            }

            // The label comes from the option's position in this list: 2 gives "C.", and 26 or
            // more takes the "A"-prefixed wrap described on mOrders.
            val adapterPosition = helper.getAdapterPosition()
            if (adapterPosition < mOrders.size) {
                optionOrder.text = mOrders[adapterPosition]
            } else {
                optionOrder.text = "A" + mOrders[adapterPosition % mOrders.size]
            }
        }

    }

    /**
     * Affects only rows bound afterwards, since no notify is sent.
     */
    fun showOptionBtn() {
        this.showOption = true
    }

    /**
     * All four flags are set together, so false makes the box non-interactive for touch and long
     * press. It is called only with false here.
     */
    fun setEditTextEnable(editText: EditText, model: Boolean) {
        editText.isEnabled = model
        editText.isFocusableInTouchMode = model
        editText.isLongClickable = model
        editText.isClickable = model
    }
}

/*
 * Shows a dialog with the result of a live question card: the question type, the viewer's own
 * answer, the correct answer and a list of answer statistics. The caller first passes the result
 * and the viewer's answers through setCenterController, and onActivityCreated later reads them to
 * fill the inflated layout. If no result was passed, only the close button and an empty list are
 * set up.
 */
package com.open.live.view.questioncard

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlarel.helper.SpannableHelper
import com.open.live.R
import com.open.live.adapter.questioncard.QuestionItemAdapter
import com.open.live.base.LivingCenterController
import com.open.live.base.model.questioncard.QuestionCardResult
import com.open.live.util.LivingUtils
import java.util.Collections

class LivingQuestionCardResultDialog : DialogFragment(){

    private var questionResult : QuestionCardResult? = null
    private var questionAdapter : QuestionItemAdapter? = null
    private var mCenterController : LivingCenterController<*>? = null
    private var myAnswer : List<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        //Configure the dismissal of the pop-up, and you can choose the way of dismissal
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        // Width wraps the content and height fills the window.
        dialog.window?.setLayout(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT)
        return dialog
    }


    /**
     * Must run before onActivityCreated, because only that method reads these fields, and nothing
     * reads them again after the view is filled.
     */
    fun setCenterController(mCenterController: LivingCenterController<*>,questionResult:QuestionCardResult?, myAnswer:List<String>?){
        this.mCenterController = mCenterController
        this.questionResult = questionResult
        this.myAnswer = myAnswer
    }

    override fun getTheme(): Int {
        return R.style.MyDialog2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        return inflater.inflate(R.layout.dialog_live_answer_resoult_layout, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            this.dismiss()
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.resoult_rl)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // With a null result the labels keep their layout defaults and the list gets no adapter.
        if(questionResult != null){
            // Any type other than "SELECT", including a null type, is labelled as multiple choice.
            requireView().findViewById<TextView>(R.id.qa_type).text = if (questionResult?.answerQuestionType =="SELECT") "单选" else "多选"
            var trueAnser: String? = null
            // For a type that matches neither branch, trueAnser stays null and the correct-answer
            // row is hidden below.
            when (questionResult?.answerQuestionType) {
                "SELECT" -> {
                    trueAnser = questionResult?.anser
                }
                "MUILTSELECT" -> {
                    val list = questionResult?.muiltSelectAnser
                    if (list != null) {
                        // Sorts the result's own list in place, so the joined answer is in sorted
                        // order, for example ["C","A"] becomes "A,C".
                        Collections.sort(list)
                    }
                    val stringBuffer = StringBuilder()
                    list?.forEach {
                        stringBuffer.append(it).append(",")
                    }
                    trueAnser = ""
                    if(!TextUtils.isEmpty(stringBuffer)){
                        // Cuts the trailing comma: "A,C," becomes "A,C". An empty or null list
                        // leaves trueAnser as "", which also hides the row.
                        trueAnser = stringBuffer.toString().substring(0,stringBuffer.length-1)
                    }
                }
            }
            //上面取出正确答案，下面取出我的答案

            val questionsBuilder = StringBuilder()
            myAnswer?.forEach {
                questionsBuilder.append(it).append(",")
            }

            // Removes the trailing comma the same way. With no answers the label shows only its
            // prefix.
            if(questionsBuilder.isNotEmpty()){
                val index = questionsBuilder.length
                questionsBuilder.deleteCharAt(index-1)
            }
            val mAnser = questionsBuilder.toString()
            requireView().findViewById<TextView>(R.id.myanswer).text = "我的答案:$mAnser"

            if(!TextUtils.isEmpty(trueAnser)){
                val turetAnserContent = "正确答案:${trueAnser}"
                val helper = SpannableHelper(turetAnserContent)
                // Hands the helper the answer substring and the primary colour, so only the answer
                // part of the text is styled, not the prefix.
                helper.partTextViewColor(trueAnser, context?.resources!!.getColor(R.color.colorPrimary))
                requireView().findViewById<TextView>(R.id.tureanswer).text = helper
                requireView().findViewById<TextView>(R.id.tureanswer).visibility = View.VISIBLE
            }else{
                requireView().findViewById<TextView>(R.id.tureanswer).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.myanswer).visibility = View.VISIBLE

            // The statistics list is passed as it is and may be null.
            questionAdapter = QuestionItemAdapter(context!!, questionResult?.usersAnswerStatistics)
            LivingUtils.printLog("大小："+ questionResult?.usersAnswerStatistics?.size)
            requireView().findViewById<RecyclerView>(R.id.resoult_rl).adapter = questionAdapter

        }
    }
}

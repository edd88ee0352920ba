/*
 * Shows an exam paper in a RecyclerView in one of two modes read from the intent: mode 1 for
 * taking the exam live, mode 2 for reviewing a past attempt. onCreate asks the presenter for the
 * paper, and the presenter calls back onSuccess. onSuccess fills the header through initView,
 * stores the paper id and creates the adapter. In live mode it also starts the countdown and swaps
 * in cached answers. submitExam checks the answers and hands the adapter data plus questionPaperId
 * to the presenter. saveCache stores the same data as JSON, so onSuccess must run before either
 * call.
 */
package com.open.face2facestudent.business.exam

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlarel.factory.bean.OpenResponse
import com.renlarel.helper.SpannableHelper
import com.renlarel.presenter.RequiresPresenter
import com.renlarel.utils.DialogManager
import com.google.gson.Gson
import com.open.face2facecommon.exam.ExamListAdapter
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facecommon.view.CountDownView
import com.open.face2facestudent.R
import com.open.face2facestudent.business.baseandcommon.BaseActivity

@RequiresPresenter(WriteExamPresenter::class)
class WriteExamActivity : BaseActivity<WriteExamPresenter>() {
    /**
     * Assigned only in onSuccess, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var questionPaperId: String
    /**
     * Missing extra gives 0, which matches neither mode branch, so no timer, no adapter mode and
     * no title are set.
     */
    var model: Int? = null
    var examListAdapter: ExamListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_write)
        intent?.apply {
            model = getIntExtra("params3", 0)
            // The boolean tells the presenter whether this is a live attempt.
            presenter.getExamTopic(getStringExtra("params2")!!, model == 1)
        }
    }

    private fun initView(dataBean: ExamDataBean) {
        (LinearLayoutManager(mContext)).run {
            orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.rv_exam_write)?.layoutManager = this
        }
        when (model) {
            //直接考试
            1 -> {
                initTitle("${intent.getStringExtra("params1")}考试进行中")
                // The icon is transparent and its click handler is empty, so the title bar offers
                // no way out of a live exam; onKeyUp blocks the back key for the same mode.
                setTitleLeftIcon(R.color.transparent) {}
                setTitleRightText("提交") { presenter.showDialog(3) }
            }
            //查看记录
            2 -> {
                initTitle("考试详情")
                findViewById<TextView>(R.id.tvExamWriteTopHint).visibility = View.GONE
                findViewById<CountDownView>(R.id.tv_exam_write_time).visibility = View.GONE
                findViewById<TextView>(R.id.tvExamWriteTopLeft).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvExamWriteTopCenter).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvExamWriteTopRight).visibility = View.VISIBLE

                // Duration in minutes, rounded up when the remaining seconds exceed one
                val tempConsumeDuration = when (dataBean.consumeDuration!! % 60 > 1) {
                    true -> (dataBean.consumeDuration!! / 60).toInt() + 1
                    else -> (dataBean.consumeDuration!! / 60).toInt()
                }
                findViewById<TextView>(R.id.tvExamWriteTopCenter).text = SpannableHelper("耗时 \n $tempConsumeDuration" + "分钟")
                    .partTextViewColor("$tempConsumeDuration", Color.parseColor("#FD7E23"))
                if (dataBean.overallScore == null) {
                    findViewById<TextView>(R.id.tvExamWriteTopLeft).text = "考试得分 \n " + "暂无"
                } else {
                    findViewById<TextView>(R.id.tvExamWriteTopLeft).text = SpannableHelper("考试得分 \n " + "${dataBean.overallScore}分")
                        .partTextViewColor("${dataBean.overallScore}", Color.parseColor("#FD7E23"))
                }
                // A missing pass score is shown as 0.
                if (dataBean.passScore == null) {
                    findViewById<TextView>(R.id.tvExamWriteTopRight).text = SpannableHelper("及格分数线 \n " + "0分")
                        .partTextViewColor("${0}", Color.parseColor("#FD7E23"))
                } else {
                    findViewById<TextView>(R.id.tvExamWriteTopRight).text = SpannableHelper("及格分数线 \n " + "${dataBean.passScore}分")
                        .partTextViewColor("${dataBean.passScore}", Color.parseColor("#FD7E23"))
                }
            }
        }
    }

    fun submitExam(isTimeEnd: Boolean) {
        DialogManager.getInstance().showNetLoadingView(mContext, "正在提交试卷,请稍后...")
        if (!isTimeEnd) {
            // Runs only for a manual submit; a time-out submits whatever is filled in. The loop
            // stops at the first incomplete question and passes its 1-based number to the dialog.
            for (i in 0 until examListAdapter?.data!!.size) {
                if (examListAdapter?.data?.get(i)?.answer == null) {
                    presenter.showDialog(5, i + 1)
                    return
                }
                // Multi-select questions need at least two chosen options, and every other type
                // needs at least one.
                if (examListAdapter?.data?.get(i)?.type == ExamListAdapter.EXAM_TYPE_MUILTSELECT)
                {
                    if (examListAdapter?.data?.get(i)?.answer ==null||examListAdapter?.data?.get(i)?.answer?.size!!<=1) {
                        presenter.showDialog(5, i + 1)
                        return
                    }
                }else{
                    if (examListAdapter?.data?.get(i)?.answer ==null||examListAdapter?.data?.get(i)?.answer?.size!! == 0) {
                        presenter.showDialog(5, i + 1)
                        return
                    }
                }
            }
        }
        presenter.submitData(examListAdapter?.data, questionPaperId)
    }

    /**
     * 数据请求成功
     */
    fun onSuccess(esponse: OpenResponse<ExamDataBean>?) {
        initView(esponse?.data!!)
        // When questionPaperId is null, toString stores the text "null" rather than failing.
        questionPaperId = esponse.data?.questionPaperId.toString()
        examListAdapter = ExamListAdapter()
        findViewById<RecyclerView>(R.id.rv_exam_write).adapter = examListAdapter
        when (model) {
            //直接考试
            1 -> {
                // If getCacheData returns a list, it replaces the server's questions, which
                // restores answers saved by saveCache. This has to happen before setNewData below.
                val openCache = presenter.startTimer(esponse, findViewById(R.id.tv_exam_write_time))
                examListAdapter?.setExamModel(ExamListAdapter.ExamModel.ExamTaking)
                presenter.getCacheData(openCache)?.let { esponse.data?.questions = it }
            }
            //查看记录
            2 -> {
                examListAdapter?.setExamModel(ExamListAdapter.ExamModel.ExamDetailReviewed)
            }
        }
        examListAdapter?.setNewData(esponse.data?.questions)
    }

    fun scrollToPosition(position: Int) {
        // Takes the same 1-based question number that submitExam sends to the dialog, converted
        // here to an adapter index.
        findViewById<RecyclerView>(R.id.rv_exam_write).scrollToPosition(position - 1)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key here keeps a live exam from being closed by the hardware back
        // button.
        if(model == 1&&keyCode == KeyEvent.KEYCODE_BACK){
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
    /**
     * 保存用户输入
     */
    fun saveCache() {
        // Serializes the whole adapter list, answers included, for getCacheData to restore on the
        // next load.
        presenter.saveInputInCache(Gson().toJson(examListAdapter?.data))
    }
    fun  examFinish(){
        presenter.showDialog(2)
    }
}

/*
 * Shows one exam's details to a student and leads into the exam itself. onCreate reads the
 * activity id from the "params1" extra. Each onResume asks the presenter to fetch the exam again,
 * so the screen is refreshed after returning from the exam. The presenter passes the result to
 * showView, which sets the status label and the start button from activityStatus and done, then
 * fills the shared header. The button either opens the presenter's confirmation dialog or goes
 * straight to WriteExamActivity through initBtn.
 */
package com.open.face2facestudent.business.exam

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.renlarel.presenter.RequiresPresenter
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facecommon.exam.setHeadView
import com.open.face2facestudent.R
import com.open.face2facestudent.business.baseandcommon.BaseActivity

//考试详情界面;
@RequiresPresenter(ExamDetailPresenter::class)
open class ExamDetailActivity:BaseActivity<ExamDetailPresenter>(){
    var tv_type: TextView?=null
    var activityId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_edtail)
        initView()
        // onResume always runs after onCreate, so the id is read here before getExamTopic uses it.
        activityId = intent.getStringExtra("params1")

    }

    override fun onResume() {
        super.onResume()
        presenter.getExamTopic(activityId!!)
    }

    private fun initView() {
        //考试详情 初始化视图
        initTitle("考试详情")
        tv_type = findViewById<TextView>(R.id.tvExamEdtail)
        tv_type?.visibility=View.VISIBLE
    }

    fun showView(examBean:ExamDataBean){

        // A status outside the listed ones matches neither branch and only gets the header filled
        // below.
        when(examBean.activityStatus){
            "REVIEWING","INPROGRESS","END"->{
                // For an ended exam the button is shown only when done equals 1, so the answers
                // can be reviewed. When done is null or any other value, the button is hidden.
                if ("END" == examBean.activityStatus) {
                    if (examBean.done == null || examBean.done != 1) {
                        this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).visibility = View.GONE
                    } else {
                        //已经结束
                        this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).visibility = View.VISIBLE
                        this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).text = "查看考试"
                    }
                    tv_type?.text = "已结束"
                } else {
                    this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).visibility = View.VISIBLE
                    tv_type?.text = "进行中"
                    if (examBean.done == null || examBean.done != 1) {
                        this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).text = "开始考试"
                    } else {
                        //已完成
                        this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).text = "查看考试"
                    }
                }
                // The action is chosen from the button's current text. Only "开始考试" goes through
                // the confirmation dialog. "查看考试" opens WriteExamActivity directly in mode 2.
                this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).setOnClickListener {
                    //只有一次机会
                    if ("开始考试" == this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).text) {
                        presenter.showDialog(examBean.duration!!)
                    } else {
                        initBtn(2)
                    }
                }

            }
            "WAITING"->{
                 tv_type?.text = "未开始"
                this.findViewById<TextView>(R.id.tv_exam_edtail_start_exam).visibility = View.GONE
                setHeadView(this.findViewById<View>(R.id.ll_item_exam_common_view),examBean)
                // Returning here skips the setHeadView call after the when, so the header is
                // filled once.
                return
            }
        }
        setHeadView(this.findViewById<View>(R.id.ll_item_exam_common_view),examBean)
    }
    /**
     * Any model other than 1 is sent as mode 2. The exam title is taken from the header's title
     * view, so setHeadView must have run first.
     */
    fun initBtn(model:Int){
        var intent = Intent(mContext, WriteExamActivity::class.java)
        intent.putExtra("params1", this.findViewById<TextView>(R.id.tv_exam_common_view_title).text)
        intent.putExtra("params2",activityId)
        if(model==1){
            intent.putExtra("params3",1)
        }else{
            intent.putExtra("params3",2)
        }
        startActivity(intent)
    }
}

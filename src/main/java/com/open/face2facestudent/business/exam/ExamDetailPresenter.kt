/*
 * Loads one exam's details for ExamDetailActivity and shows the confirmation before an exam
 * starts. onCreate registers request REQUEST_ACTIVITY_LIST, whose factory reads projectBody each
 * time it runs. getExamTopic builds and signs that body and then calls start. The success callback
 * hands the returned ExamDataBean to the view's showView. The error handler is empty, so a failed
 * request leaves the screen as it was.
 */
package com.open.face2facestudent.business.exam

import android.os.Bundle
import android.widget.Button

import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCallBack
import com.renlarel.common.view.CustomDialog
import com.renlarel.factory.bean.OpenResponse
import com.open.face2facecommon.basecommon.HttpMethods
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facestudent.business.baseandcommon.BasePresenter

import okhttp3.FormBody

class ExamDetailPresenter:BasePresenter<ExamDetailActivity>(){
    //考试详情视图实现器
    //获取列表API请求
    val REQUEST_ACTIVITY_LIST: Int = 1
    //获取考试详情请求体
    var projectBody: FormBody? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The lambda reads projectBody when the request is made, not when it is registered, so
        // each start sends the latest body.
        restartableFirst(REQUEST_ACTIVITY_LIST, { HttpMethods.getInstance().commonServerAPI.getExamTopicList(projectBody) }, object : NetCallBack<ExamDetailActivity, ExamDataBean>() {
            override fun callBackResponse(v: ExamDetailActivity, response: OpenResponse<ExamDataBean>?) {
                super.callBackResponse(v, response)
                var data:ExamDataBean?=response?.data
                v.showView(data!!)
            }

            override fun callBack(v: ExamDetailActivity, bean: ExamDataBean?) {
            }

        }, object : BaseToastNetError<ExamDetailActivity>() {
            override fun call(v: ExamDetailActivity, throwable: Throwable) {
            }
        })

    }

    //获取考试详情信息
    fun getExamTopic(activityId:String){
        var map:HashMap<String,String> =HashMap<String,String>()
        map.put("activityId",activityId)
        // The body has to be set before start runs. Otherwise the request would go out with the
        // previous body, or with null on the first call.
        projectBody=signForm(map)
        start(REQUEST_ACTIVITY_LIST)
    }
    fun showDialog(time:Long){
        val dialog = CustomDialog(view)
        dialog.setTitle("温馨提示")
        // time/60 is Long division, so 5400 gives 90 minutes and 150 gives 2.
        dialog.setMessage("考试时长为" + time/60 + "分钟，且仅有一次考试机会，确定要开始考试吗？")
        dialog.setModel(2)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setLeftBtnListener("取消", object : CustomDialog.DialogListener{
            override fun doClickButton(continueBtn: Button, dialog: CustomDialog) {
                dialog.dismiss()
            }
        })
        dialog.setRightBtnListener("确定", object : CustomDialog.DialogListener{
            override fun doClickButton(cancel: Button, dialog: CustomDialog) {
                //进入考试
                view?.initBtn(1)
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}

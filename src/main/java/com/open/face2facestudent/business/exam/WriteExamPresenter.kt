/*
 * Presenter for a timed mobile exam: it loads a paper, runs the countdown, keeps answer drafts in
 * a local cache and submits answers, with dialogs at each outcome. Two restartable requests send
 * form bodies that must be assigned before start() is called, so getExamTopic and submitData
 * always set the body first. The load response sets questionPaperId, which cacheKey and examFinish
 * both depend on, so loading must finish before timing, caching or submitting. startTimer records
 * the deadline, then either starts the countdown or submits at once; when time runs out, dialog 4
 * forces a submit, and a successful submit clears the recorded deadline.
 */
package com.open.face2facestudent.business.exam

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button

import com.renlarel.base.BaseApplication
import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCallBack
import com.renlarel.common.view.CustomDialog
import com.renlarel.factory.bean.OpenResponse
import com.renlarel.factory.cache.DBManager
import com.renlarel.factory.cache.OpenCache
import com.renlarel.utils.DateUtil
import com.renlarel.utils.DialogManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.open.face2facecommon.basecommon.HttpMethods
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facecommon.factory.qa.QuestionsBean
import com.open.face2facecommon.view.CountDownView
import com.open.face2facestudent.business.baseandcommon.BasePresenter

import java.text.SimpleDateFormat

import okhttp3.FormBody

import rx.Observable
import rx.functions.Func0

/**
 * 描述: 手机考试
 */
class WriteExamPresenter : BasePresenter<WriteExamActivity>() {
    val REQUEST_ACTIVITY_LIST = 1 //考试列表
    val SUBMIT_ACTIVITY_LIST = 2 //提交考试
    //获取考试id请求体
    var projectBody: FormBody? = null
    /**
     * Set only by the load callback; examFinish asserts it non-null and cacheKey embeds it, so a
     * missing value throws or yields a key ending in "_null".
     */
    var questionPaperId: String? = null
    var submitBody: FormBody? = null
    /**
     * Null until a dialog sets it: false after the user confirms in dialog 3, true after the
     * timeout in dialog 4; only false makes submit success show dialog 1.
     */
    var isForceCommit: Boolean? = null
    var gson: Gson = GsonBuilder().disableHtmlEscaping().create()//toJson后不对  <>"'&进行escaping
    /**
     * Mirror of the "EXAMNOTCOMMIT" cache entry, a JSON object mapping cacheKey to a deadline
     * string; written from saveExamID's background thread and read by removeExamID.
     */
    var saveExamID: JsonObject? = null
    private var dialog: CustomDialog? = null
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(REQUEST_ACTIVITY_LIST, Func0<Observable<OpenResponse<ExamDataBean>>> {
            HttpMethods.getInstance().commonServerAPI.getExamTopicList(projectBody)
        }, object : NetCallBack<WriteExamActivity, ExamDataBean>() {
            override fun callBack(v: WriteExamActivity, bean: ExamDataBean?) {}
            // The id is stored before onSuccess so that the view's next calls, such as startTimer
            // or caching, already see the right cacheKey.
            override fun callBackResponse(vActivityList: WriteExamActivity, response: OpenResponse<ExamDataBean>?) {
                super.callBackResponse(vActivityList, response)
                questionPaperId = response?.data?.questionPaperId
                vActivityList.onSuccess(response)
            }
        }, object : BaseToastNetError<WriteExamActivity>() {
            override fun call(vActivityList: WriteExamActivity, throwable: Throwable) {

            }
        })
        restartableFirst(SUBMIT_ACTIVITY_LIST, Func0<Observable<OpenResponse<ExamDataBean>>> {
            HttpMethods.getInstance().commonServerAPI.saveExamTopicList(submitBody)
        }, object : NetCallBack<WriteExamActivity, ExamDataBean>() {
            override fun callBack(v: WriteExamActivity, bean: ExamDataBean?) {
                // Runs on every successful submit, forced or not, so the recorded deadline for
                // this paper is dropped either way.
                removeExamID()
                if (isForceCommit == false)
                    showDialog(1)
            }
        }, object : BaseToastNetError<WriteExamActivity>() {
            override fun call(vActivityList: WriteExamActivity, throwable: Throwable) {

            }
        })
    }

    fun getExamTopic(activityId: String, isExam: Boolean) {
        val map = HashMap<String, String>()
        map.put("activityId", activityId)
        // The "action=enter" field is sent only when isExam is true; otherwise only activityId is
        // posted.
        if (isExam) {
            map.put("action", "enter")
        }
        projectBody = signForm(map)
        start(REQUEST_ACTIVITY_LIST)
    }

    /**
     * 倒计时
     */
    fun startTimer(esponse: OpenResponse<ExamDataBean>?, tv: CountDownView?): OpenCache? {
        // Returns the cached draft only while a countdown is running; every other path returns
        // null, including a null response, a missing endAt or a submit on load.
        if (esponse == null) return null
        var examBean = esponse.data ?: return null
        val date1 = examBean.endAt ?: return null
        val date2 = esponse.time
        val duration = examBean.duration
        saveExamID(date1, date2, duration)

        var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The end time is parsed in the device's default time zone and compared with the server's
        // millisecond time; a malformed endAt throws here.
        var date = simpleDateFormat.parse(esponse.data?.endAt)
        val endMillisecond = Math.abs(date.getTime())//ms Math.abs去掉负数

        // Throws if the response carries no time.
        val nowMillisecond = Math.abs(esponse.time?.toLong()!!)
        if (endMillisecond - nowMillisecond > 0) {//随时间递减（到时间后请求后台
            val remainDuration = esponse.data?.remainDuration
            // Case table: remainDuration null means no timer starts but the draft is still
            // returned; nonzero starts the countdown; exactly zero submits at once, as does an
            // endAt that has already passed.
            if (remainDuration == null || remainDuration != 0L) {
                remainDuration?.let { startTimer(it, tv) }
                return cacheInput
            } else {
                examFinish(esponse.data?.questions)
                return null
            }
        } else {
            examFinish(esponse.data?.questions)
        }
        return null
    }

    fun examFinish(questions: List<QuestionsBean>?) {
        view?.examFinish()
        // A saved draft takes priority over the questions from the response, so answers typed
        // before a restart are the ones submitted.
        val cache = cacheInput
        if (cache != null) {
            submitData(getCacheData(cache), questionPaperId!!)
        } else {
            submitData(questions, questionPaperId!!)
        }
    }

    fun getCacheData(openCache: OpenCache?): List<QuestionsBean>? {
        // A missing row or empty content gives null, which submitData then sends as answers.
        if (openCache != null && !TextUtils.isEmpty(openCache.cachecontent)) {
            val type1 = object : TypeToken<List<QuestionsBean>>() {}.type
            val gs = Gson()
            return gs.fromJson<List<QuestionsBean>>(openCache.cachecontent, type1)
        }
        return null
    }

    private fun startTimer(second: Long, tv: CountDownView?) {
        // Counts ticks since the last save: it climbs 0..60, and the 61st tick saves and resets,
        // so the view caches its answers once every 61 ticks.
        var num = 0
        tv?.setBase(second)
        tv?.setCountDown(true)
        tv?.start()
        tv?.setOnCountDownViewTickListener(object : CountDownView.OnChronometerTickListener {
            override fun onChronometerTick(chronometer: CountDownView) {
                if ("00:00" == chronometer.text) {//时间到
                    // The running check makes the timeout dialog fire once; stop() keeps later
                    // ticks from showing it again.
                    if (chronometer.ismRunning()) {
                        showDialog(4)
                        chronometer.stop()
                    }
                } else {
                    if (num < 60) {
                        num++
                    } else {
                        view?.saveCache()
                        num = 0
                    }
                }
            }
        })
    }

    fun submitData(beanList: List<QuestionsBean>?, questionPaperId: String) {
        val bean = ExamDataBean()
        bean.answers = beanList
        bean.questionPaperId = questionPaperId
        val map = HashMap<String, String>()
        // Uses the non-escaping gson field, so characters such as < or & in answers reach the
        // server as typed.
        val s = gson.toJson(bean)
        map.put("answer", s)
        map.put("questionPaperId", questionPaperId)
        submitBody = signForm(map)
        start(SUBMIT_ACTIVITY_LIST)
    }

    fun getDialog(): CustomDialog? {
        return dialog
    }

    fun setDialog(dialog: CustomDialog?) {
        this.dialog = dialog
    }

    /**
     * model 0
     * 1 考试已结束（已提交考试）+ 确定
     * 2 考试已结束  + 确定
     * 3 提交试卷  + 取消 + **确定
     * 4 考试时间到 + 确定
     * 5 topic提交时错误
     */
    fun showDialog(model: Int, vararg topicNum: Int) {
        // Any loading indicator is cleared first so it does not sit over the dialog.
        DialogManager.getInstance().dismissNetLoadingView()
        val dialog = CustomDialog(view)
        dialog.setTitle("温馨提示")
        dialog.setModel(1)
        when (model) {
            1 -> {//提交试卷后
                dialog.setMessage("考试已成功提交")
                // Once the submit is confirmed, the local draft is deleted so a reopened exam will
                // not resubmit stale answers.
                deleteCache()
            }
            2 -> dialog.setMessage("考试已结束")
            3 -> {//提交试卷  + 取消 + **确定
                dialog.setMessage("提交后，考试结果将不可修改，是否确认提交")
                // Model 2 gives a two-button dialog; this branch returns early, so it never gets
                // the finishing dismiss listener and cancelling keeps the exam open.
                dialog.setModel(2)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setLeftBtnListener("取消", object : CustomDialog.DialogListener {

                    override fun doClickButton(button: Button, customDialog: CustomDialog) {
                        customDialog.dismiss()
                    }
                })
                dialog.setRightBtnListener("确定", object : CustomDialog.DialogListener {
                    override fun doClickButton(button: Button, customDialog: CustomDialog) {
                        isForceCommit = false
                        view?.submitExam(false)
                        customDialog.dismiss()
                    }
                })
                dialog.show()
                return
            }
            4 -> {//考试时间到 + 确定
                dialog.setMessage("考试时间到，系统已终止考试，试卷已提交，可点击确定，查看考试结果哦。")
                // Marked as forced before submitting so the success callback will not stack dialog
                // 1 on top of this one.
                isForceCommit = true
                view?.submitExam(true)
            }
            5 -> {//有未作答题目 + 去作答
                dialog.setCanceledOnTouchOutside(true)
                // Reads topicNum[0], so callers must pass a question number or this throws; the
                // same number is passed back to scrollToPosition.
                dialog.setMessage("您第" + topicNum[0] + "题未作答或多选题选项单一，不可提交试卷。请前去作答")
                dialog.setRightBtnListener("去作答", object : CustomDialog.DialogListener {
                    override fun doClickButton(button: Button, customDialog: CustomDialog) {
                        view?.scrollToPosition(topicNum[0])
                        customDialog.dismiss()
                    }
                })
                dialog.show()
                return
            }
            else -> {
                // Unknown models show only the title with no message and no buttons set here.
                dialog.show()
                return
            }
        }
        dialog.setRightBtnListener("确定", object : CustomDialog.DialogListener {
            override fun doClickButton(button: Button, customDialog: CustomDialog) {
                customDialog.dismiss()
            }
        })
        // Models 1, 2 and 4 reach this point, and dismissing any of them finishes the activity.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(arg0: DialogInterface) {
                view?.finish()
            }
        })
        dialog.show()
    }

    private fun saveExamID(endAt: String, serverTime: String, duration: Long?) {
        // Runs on a new thread so the date parsing and database access stay off the calling
        // thread; saveExamID is therefore filled in later, and removeExamID finds nothing to
        // remove until this has run.
        object : Thread() {
            override fun run() {
                var time = DateUtil.date2timeStamp(endAt, 1)
                if (duration != null) {
                    // Keeps the earlier of endAt and serverTime plus duration*1000: with
                    // serverTime 1000000, duration 600 and an endAt stamp of 2000000, endTime is
                    // 1600000 and becomes the stored value.
                    var endTime = serverTime.toLong() + duration * 1000
                    if (endTime < time.toLong())
                        time = (endTime).toString()
                }
                val cache = DBManager.selectCache("EXAMNOTCOMMIT")
                if (cache != null)
                    if (!cache.cachecontent.isNullOrEmpty()) {
                        saveExamID = JsonParser().parse(cache.cachecontent).getAsJsonObject()
                        if (saveExamID != null) {
                            val jsonElement = saveExamID!!.get(cacheKey)
                            // Same key and same deadline already stored, so the write is skipped.
                            if (jsonElement != null && (jsonElement.asString == time))//已经有
                                return
                        }
                    }
                // A missing or empty cache row starts a new object; other papers' entries read
                // from the row are kept, and the whole object is written back.
                if (saveExamID == null) saveExamID = JsonObject()
                saveExamID?.addProperty(cacheKey, time)
                saveExamID?.let { DBManager.saveCache(it.toString(), "EXAMNOTCOMMIT") }
            }
        }.start()
    }

    private fun removeExamID() {
        saveExamID?.remove(cacheKey)
        saveExamID?.let { DBManager.saveCache(it.toString(), "EXAMNOTCOMMIT") }
    }

    val cacheKey: String
        get() {
            // Scopes drafts and deadlines per user and paper, for example uid 42 and paper "p1"
            // give "42_p1"; it throws if appSettingOption is null.
            return BaseApplication.getInstance().appSettingOption!!.uid + "_" + questionPaperId
        }

    fun saveInputInCache(contents: String) {
        // Overwrites the previous draft under the same key.
        DBManager.saveCache(contents, cacheKey)
    }

    val cacheInput: OpenCache?
        get() {
            return DBManager.selectCache(cacheKey)
        }

    fun deleteCache() {
        DBManager.deleteCache(cacheKey)
    }

}

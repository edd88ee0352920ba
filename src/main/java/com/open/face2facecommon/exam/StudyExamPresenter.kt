/*
 * Loads a learning-activity list and study statistics for a StudyExamActivity through two
 * restartable requests registered in onCreate. A caller calls getActivityList, which stores a form
 * built by signForm in a field and starts each request by its id. Results go to the view's
 * onSucceed or onLearnStatusSuccessed. The request lambdas read projectBody and learnstatusBody
 * when they run, so those fields must be set before start.
 */
package com.open.face2facecommon.exam

import android.os.Bundle
import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCallBack
import com.renlarel.factory.bean.ActivityBean
import com.renlarel.factory.bean.OpenResponse
import com.open.face2facecommon.CommonPresenter
import com.open.face2facecommon.basecommon.HttpMethods
import com.open.face2facecommon.factory.StudyStatisticsBean
import okhttp3.FormBody

class StudyExamPresenter : CommonPresenter<StudyExamActivity>() {

    /**
     * These ids link each restartableFirst registration to its matching start call.
     */
    val REQUEST_ACTIVITY_LIST = 1
    val REQUEST_GET_LEARNSTATUS = 2

    /**
     * Both bodies stay null until the request methods below fill them.
     */
    var projectBody: FormBody? = null
    var learnstatusBody: FormBody? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        //获取活动列表
        restartableFirst<OpenResponse<List<ActivityBean>>>(REQUEST_ACTIVITY_LIST, { HttpMethods.getInstance().commonServerAPI.getActivityList(projectBody) }, object : NetCallBack<StudyExamActivity, List<ActivityBean>>() {

            @Throws(Exception::class)
            override
            fun callBack(v: StudyExamActivity, bean: List<ActivityBean>?) {
                v.onSucceed(bean)
            }
        }, object : BaseToastNetError<StudyExamActivity>() {
            @Throws(Exception::class)
            override fun call(v: StudyExamActivity, throwable: Throwable) {
            }
        })
        restartableFirst<OpenResponse<StudyStatisticsBean>>(REQUEST_GET_LEARNSTATUS, { HttpMethods.getInstance().commonServerAPI.getStudyStatistics(learnstatusBody) }, object : NetCallBack<StudyExamActivity, StudyStatisticsBean>() {

            @Throws(Exception::class)
            override
            fun callBack(v: StudyExamActivity, studyStatisticsBean: StudyStatisticsBean?) {
                v.onLearnStatusSuccessed(studyStatisticsBean)
            }
        }, object : BaseToastNetError<StudyExamActivity>() {
            @Throws(Exception::class)
            override fun call(v: StudyExamActivity, throwable: Throwable) {
                super.call(v, throwable)
            }
        })
    }

    /**
     * The same type and userId feed both requests, so one call refreshes the list and the
     * statistics together.
     */
    fun getActivityList(type: String, userId: String) {
        var map = HashMap<String, String>()
        map.put("type", type)
        map.put("userId", userId)
        projectBody = signForm(map)
        start(REQUEST_ACTIVITY_LIST)

        getNetCourseLearnStatus(type, userId)
    }

    /**
     * The statistics request sends the type under the key itemType, not type as the list request
     * does.
     */
    fun getNetCourseLearnStatus(type: String, userId: String) {
        var map = HashMap<String, String>()
        map.put("itemType", type)
        map.put("userId", userId)
        learnstatusBody = signForm(map)
        start(REQUEST_GET_LEARNSTATUS)
    }
}

/*
 * Gathers 360 scan results into resultList and uploads them with the room and course codes. It
 * uses a restartable request registered in onCreate, and start in uploadRecord runs that request.
 * The buffer is cleared only after the server responds.
 */
package com.open.face2facecommon.live.ai360

import android.os.Bundle

import com.renlarel.base.BaseApplication
import com.renlarel.base.BaseToastNetError
import com.renlarel.base.NetCompleteBack
import com.renlarel.factory.bean.OpenResponse
import com.open.face2facecommon.CommonPresenter
import com.open.face2facecommon.basecommon.HttpMethods

class Living360ScanPresenter : CommonPresenter<Living360ScanFragment>() {
    private val REQUEST_UPLOAD = 1
    private val resultList = mutableListOf<Face360Result>()
    private var uploadBean: UploadRecordBean? = null
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The factory reads uploadBean when the request fires, so it sends whatever uploadRecord
        // stored last.
        restartableFirst(REQUEST_UPLOAD, {
            val tempApplication = BaseApplication.getInstance()
            HttpMethods.getInstance(true).commonServerAPI.uploadRecord(
                tempApplication.appSettingOption.uid,
                tempApplication.appSettingOption.token,
                tempApplication.appSettingOption.classId, uploadBean
            )
        }, object : NetCompleteBack<Living360ScanFragment>() {
            override fun onComplete(v: Living360ScanFragment, t: OpenResponse<*>) {
                // Only success empties resultList, so after an error the next uploadRecord resends
                // the old records along with the new ones.
                resultList.clear()
            }
        }, object : BaseToastNetError<Living360ScanFragment>() {
            override fun call(v: Living360ScanFragment, throwable: Throwable) {
                super.call(v, throwable)
            }
        })
    }

    fun uploadRecord(roomCode: String?, courseId: String?, dataList: MutableList<Face360Result>) {
        resultList.addAll(dataList)
        uploadBean = UploadRecordBean()
        uploadBean?.apply {
            this.roomCode = roomCode
            this.courseId = courseId
            // The bean holds resultList itself, not a copy, so clearing it on completion also
            // empties the sent list.
            this.liveBehaviorStudentRecords = resultList
        }
        view?.apply {
            cleanData()
        }
        start(REQUEST_UPLOAD)
    }
}

package com.open.face2facecommon.live.ai360

import com.renlarel.request.BaseRequest

//userType	String	Y	TEACHER-老师 STUDENT-学生
//device	String	Y	ANDROID
//roomCode	String	Y	直播间编号

class UploadStatusBean : BaseRequest() {
    var roomCode: String? = null
    /**
     * Expected to be TEACHER or STUDENT, per the field list above.
     */
    var userType: String? = null
    var device = "ANDROID"
}

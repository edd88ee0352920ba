package com.open.face2facecommon.live.ai360

import com.renlarel.request.BaseRequest

//courseId	String	Y	课程ID
//device	String	Y	ANDROID
//liveBehaviorStudentRecords	List	Y	直播行为记录JSON数组
//roomCode	String	Y	教室编号
class UploadRecordBean : BaseRequest() {
    var roomCode: String? = null
    var courseId: String? = null
    /**
     * Fixed platform tag, so every upload from this client reports ANDROID.
     */
    var device = "ANDROID"
    var liveBehaviorStudentRecords: MutableList<Face360Result>? = null
}

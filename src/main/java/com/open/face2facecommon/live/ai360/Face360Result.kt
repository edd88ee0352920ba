package com.open.face2facecommon.live.ai360

/**
 * 功能描述：上传用的数据模型
 */
class Face360Result {
    var behaviorType: String?=null//检测类型
    var eventType: String? =null//状态类型
    /**
     * Stays 0 until a trigger time is set.
     */
    var triggerTime:Long = 0//触发时间
}

/*
 * Holds the summary of one live activity: its name, type and start time, a 0/1 finish flag, and
 * counts for connections, danmaku messages and received rewards. The type keys are kept as
 * companion constants.
 */
package com.open.face2facecommon.course

class LiveActivity {
    val name: String? = null //活动名称
    val type: String? = null //活动类型(ADDITIONAL)
    val time: String? = null //活动开始时间
    val isFinish = 0//是成完成(0,1)
    val liveConnectionCount = 0

    //直播活动弹幕消息数量
    val discussMessageCount = 0

    val liveReceiveRewardCount = 0 //学生收到打赏数量

    //直播学生明细活动数量（ADDITIONAL-附加活动数量,ANSWER-讨论数量,SIGN-签到数量,DISCUSSMESSAGE-弹幕数量）
    companion object {
        const val ADDITIONAL = "ADDITIONAL"
        const val ANSWER = "ANSWER"
        const val SIGN = "SIGN"
        const val DISCUSSMESSAGE = "DISCUSSMESSAGE"
    }
}

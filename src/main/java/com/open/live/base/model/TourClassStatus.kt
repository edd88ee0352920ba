/*
 * Holds a live class's patrol progress and submit state, plus the patrol id and staff id.
 */
package com.open.live.base.model

class TourClassStatus {
    //0未开始巡课，1已开始巡课，2已巡中断（已巡一半）
    var status: Int = 0

    //巡课提交状态 1 巡课数据已提交，0未提交
    var submitState: Int = 0

    /**
     * 巡课id
     */
    var livePatrolId: String? = null

    /**
     * 教务老师id
     */
    var livePatrolUserId: String? = null

}

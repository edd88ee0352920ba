/*
 * Pairs the scan page's pending 360 detection results with the live-room controller. config sets
 * both at once, and both stay null until it is called.
 */
package com.open.face2facecommon.live.ai360

import com.open.live.base.LivingCenterController
import com.open.live.base.LivingContract

/**
 * 360检测结果处理：持有扫描页待上传的结果列表和直播间控制器
 */
class Living360ResultProcess {
    var resultList: ArrayList<Face360Result>? = null
    var centerController: LivingCenterController<LivingContract>? = null

    fun config(resultList: ArrayList<Face360Result>, centerController: LivingCenterController<LivingContract>) {
        this.resultList = resultList
        this.centerController = centerController
    }
}

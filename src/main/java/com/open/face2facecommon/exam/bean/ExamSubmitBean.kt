package com.open.face2facecommon.exam.bean

import java.io.Serializable

class ExamSubmitBean : Serializable {
    //题库id
    var questionPaperId: String? = null
    //用户id
    var userId: String? = null
    var answers: List<ExamSubmitItemBean>? = null

    /**
     * Constructor values seed mutable properties; type uses the codes listed below.
     */
    class ExamSubmitItemBean(index: Int, type: String, mark: Double) : Serializable {
        var index = index//题目位置
        var type = type//"SOC"-单选 "MOC"-多选 "TOF"-判断 "SUB"-填空 "ESS"-简答 "MATCH"-匹配
        var mark: Double? = mark
    }
}

/*
 * Plain mutable holder for a revoked message's fields; every property is nullable and starts as
 * null.
 */
package com.open.face2facecommon.im

/**
 * 功能描述：撤销的消息实体类
 */
class RevokeModel {
    var userId: String? = null
    var imId: String? = null
    var imType: String? = null
    var accUserId: String? = null
    var accContent: String? = null
    var accPictureLink: String? = null
    var accReason: String? = null
}

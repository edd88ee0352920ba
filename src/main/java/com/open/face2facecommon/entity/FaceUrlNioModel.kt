/*
 * Wraps one nullable rtmId, seeded from the constructor argument.
 */
package com.open.face2facecommon.entity

class FaceUrlNioModel(rtmid:String) {
    var rtmId:String? = rtmid
}

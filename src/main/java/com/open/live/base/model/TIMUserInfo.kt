/*
 * Holds one user's profile and class role fields, with device fixed to "android".
 */
package com.open.live.base.model

class TIMUserInfo {

    val device:String="android"
    //上课身份 资源
    var liveRole:String?=null

    var sxbRole:String?=null

    var clazzId:String?=null

    var faceURL:String?=null

    var userId:String?=null
}

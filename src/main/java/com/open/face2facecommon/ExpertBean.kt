/*
 * One expert record as read from the expert list response; every field is mutable and declared
 * non-null, and the activity displays only name.
 */
package com.open.face2facecommon

data class ExpertBean(var name: String,
                      var id: String,
                      var username: String,
                      var phone: String,
                      var appStatus: Int,
                      var workPlace: String,
                      var role: String,
                      var photo: String,
                      var miniAvatar: String
)

/*
 * Holds one user's sign-in record for a live room, with its start and end times.
 */
package com.open.face2facecommon.live.bean

data class LivingUserSignIn(
    val startTime: String,
    val endTime: String,
    val id: String,
    val roomCode: String,
    val signStatus: Int,
    val signedFlag: Int,
    val userId: String
)

/*
 * One speed option: its label, its playback rate and whether it is selected.
 */
package com.open.face2facecommon.player

data class SpeedBean(
    val name: String, val speed: Float, var select: Boolean
)

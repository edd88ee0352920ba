package com.open.face2facecommon.player;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

/**
 * 播放器内核：EXO内核不可用，用系统播放器内核播放
 */
public class ExoPlayerManager extends SystemPlayerManager {
}

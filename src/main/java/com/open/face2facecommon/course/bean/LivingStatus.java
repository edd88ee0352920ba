package com.open.face2facecommon.course.bean;

/**
 * 直播状态
 */
public class LivingStatus {
}

package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/**
 * 课程时间中不能签到的时段
 */
public class UnAvailAbleDate implements Serializable {
}

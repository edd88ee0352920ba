package com.open.face2facecommon.factory.course;

import java.io.Serializable;

/**
 * 保存选课的结果
 */
public class UpdateSelectingCourseSuccessBean implements Serializable {
}

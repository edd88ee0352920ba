package com.open.face2facecommon.entity;

import java.io.Serializable;

/**
 * 创建签到的结果
 */
public class CreateSignResult implements Serializable {
}

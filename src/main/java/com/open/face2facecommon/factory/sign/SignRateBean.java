package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/**
 * 签到率
 */
public class SignRateBean implements Serializable {
}

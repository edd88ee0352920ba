package com.open.face2facecommon.factory.qa;

import java.io.Serializable;

/**
 * 问卷/投票列表项
 */
public class QABean implements Serializable {
}

/*
 * Serializable holder of five public TaskBean fields, one per named item, with no accessors or
 * logic.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

public class IntegralTaskBean implements Serializable {

    public TaskBean changeAvatorItem;
    public TaskBean evaluationItem;
    public TaskBean photowallItem;
    public TaskBean resourceItem;
    public TaskBean topicItem;

}

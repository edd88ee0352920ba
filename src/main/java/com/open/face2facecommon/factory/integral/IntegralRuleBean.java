/*
 * Serializable holder of four public TaskBean lists, named in two spellings, with no accessors or
 * logic.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;
import java.util.List;

public class IntegralRuleBean implements Serializable {

    public List<TaskBean> SYSTEM_TASK;
    public List<TaskBean> CLAZZ_TASK;

    public List<TaskBean> systemTasks;
    public List<TaskBean> clazzTasks;
}

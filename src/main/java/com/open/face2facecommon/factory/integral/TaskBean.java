/*
 * Serializable record of one task rule, with public text fields, a double rewards amount and int
 * finish and limits counts, and no methods.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

public class TaskBean implements Serializable {

    public String icon;
    public String name;
    public String limitType;
    public String type;
    public String itemDescription;
    public String descriptionPageUrl;
    public String limitWay;
    public String bizType;
    public double rewards;
    public int finish;
    public int limits ;
}

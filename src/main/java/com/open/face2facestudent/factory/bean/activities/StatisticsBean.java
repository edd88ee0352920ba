/*
 * Serializable pair of counts, total and complete, kept for one type string.
 */
package com.open.face2facestudent.factory.bean.activities;

import java.io.Serializable;

public class StatisticsBean implements Serializable {
    public String type;

    public int total;
    public int complete;
}

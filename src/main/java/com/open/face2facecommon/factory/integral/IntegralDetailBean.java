/*
 * Holds one read-only integral entry; the amount is a double, while the date and type stay
 * unparsed strings.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

/**
 * 一条积分明细
 */
public class IntegralDetailBean implements Serializable {
    private String createDate;
    private double integral;
    private String reason;
    private String type;

    public String getCreateDate() {
        return createDate;
    }

    public double getIntegral() {
        return integral;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }}

/*
 * Pairs one integral amount with a reason name and a reason type, all read and written through
 * plain accessors; IntegralGroupInfo keeps a list of these.
 */
package com.open.face2facecommon.factory.integral;

public class IntegralGroupBean {
    /**
     * Held as a long, so only whole numbers fit, unlike the float integral in RankingBean.
     */
    private long integral;

    private String integralReasonName;

    private String integralReasonType;

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public String getIntegralReasonName() {
        return integralReasonName;
    }

    public void setIntegralReasonName(String integralReasonName) {
        this.integralReasonName = integralReasonName;
    }

    public String getIntegralReasonType() {
        return integralReasonType;
    }

    public void setIntegralReasonType(String integralReasonType) {
        this.integralReasonType = integralReasonType;
    }
}

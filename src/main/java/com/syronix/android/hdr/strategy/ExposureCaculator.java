/*
 * Computes a target exposure time and sensitivity from current metering values and an EV
 * direction. Callers store the readings with setPara, then call process, which sets result_ExpTime
 * and result_Sensitity. Darkening lowers sensitivity by a factor that grows with the highlight
 * share. Brightening raises sensitivity or exposure time by a factor that grows as mean luma
 * falls. The neutral case may lengthen exposure in dark scenes, and exposure time is then clamped
 * to its limits.
 */
package com.syronix.android.hdr.strategy;

import android.util.Log;

public class ExposureCaculator extends IExposureCaculator{
    private static final String TAG = "ExpCac";
    @Override
    public void setPara(long expTime, int sensitity, int dGain, float mCurLowlightPercent,
            float mCurHighlightPercent, int mCurMeanLuma,boolean mHasFace) {
        this.expTime = expTime;
        this.sensitity = sensitity;
        this.dGain = dGain;
        this.mCurLowlightPercent = mCurLowlightPercent;
        this.mCurHighlightPercent = mCurHighlightPercent;
        this.mCurMeanLuma = mCurMeanLuma;
    }

    private double mTimes;

    /**
     * process the exposure
     * @param adjEV negative to darken, positive to brighten, zero for normal exposure
     * @return true : get the optimum exposure
     */
    @Override
    public boolean process(int adjEV){
        Log.i(TAG, "expTime = " + expTime + " sensitity = " + sensitity + " adjEV = "
                + adjEV);
        if (adjEV < 0) {
            // A highlight share below 0.1% gives a negative log, which is clamped to 0, so the
            // factor starts at 1 and the floor below lifts it to 1.2.
            mTimes = mDarkenTimes * Math.max(Math.log(mCurHighlightPercent * 1000), 0) + 1.0;
            mTimes = Math.pow(mTimes, mDarkenRate);
            mTimes = Math.max(1.2f, mTimes);
            Log.i(TAG, "mTimes = " + mTimes);

            result_Sensitity = (int) (sensitity / mTimes);
            if(result_Sensitity < minSensitity){
                result_Sensitity = minSensitity;
                // Sensitivity is floored at minSensitity and the shortfall moves into exposure
                // time, keeping their product: sensitity 200, factor 4 and minimum 100 give
                // sensitivity 100 and half the exposure time.
                result_ExpTime = (long) ((double)expTime * sensitity / (minSensitity * mTimes));
            }else{
                result_ExpTime = expTime;
            }
        } else if (adjEV > 0) {
            double mTimes = mMinBrightenTimes;
            if (mCurMeanLuma < 128) {
                // Mean luma 64 gives mBrightenCoeff times e; mean luma 0 divides to infinity, so
                // the factor ends at mMaxBrightenTimes.
                double maybeTime = mBrightenCoeff * Math.exp(128.0 / (double) mCurMeanLuma - 1.0);
                mTimes = Math.max(mMinBrightenTimes, maybeTime);
                mTimes = Math.min(mMaxBrightenTimes, mTimes);
            }
            if(mMidMfnr){
                result_Sensitity = (int) (sensitity * mTimes);
                if(result_Sensitity > maxSensitity){
                    result_Sensitity = maxSensitity;
                    result_ExpTime = (long) ((double)expTime * sensitity * mTimes/ maxSensitity);
                }else{
                    result_ExpTime = expTime;
                }
            }else{
                result_Sensitity = sensitity;
                result_ExpTime = (long) (expTime * mTimes);
            }
        } else {
            if (mNormalBrighten && mCurLowlightPercent > 0.2f && mCurHighlightPercent < 0.03f) {
                result_Sensitity = sensitity;
                // A low-light share of 0.4 gives ln 2 + 1, about 1.69 times the exposure.
                double mTimes = Math.log(mCurLowlightPercent / (double) 0.2f) + 1.0;
                result_ExpTime = (long) (expTime * mTimes);
            } else {
                result_Sensitity = sensitity;
                result_ExpTime = expTime;
            }
        }

        result_ExpTime = result_ExpTime > maxExpTime ? maxExpTime : result_ExpTime;
        result_ExpTime = result_ExpTime < minExpTime ? minExpTime : result_ExpTime;

        Log.i(TAG, "result_ExpTime = " + result_ExpTime);
        Log.i(TAG, "result_Sensitity = " + result_Sensitity);
        return true;
    }
}

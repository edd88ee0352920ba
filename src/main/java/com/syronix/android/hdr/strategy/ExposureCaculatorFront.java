/*
 * Front-camera variant of the exposure calculator: setPara stores the metering values and a face
 * flag, and process fills result_ExpTime and result_Sensitity for the requested EV direction.
 * Darkening divides sensitivity by a factor based on the highlight share, with no lower bound on
 * that factor. Brightening and the neutral case change only exposure time, choosing the scale from
 * the highlight share, the face flag and mBrightenCoeff. Exposure time is then clamped to its
 * limits.
 */
package com.syronix.android.hdr.strategy;

import android.util.Log;

public class ExposureCaculatorFront extends IExposureCaculator{
    private static final String TAG = "ExpCacFront";
    private boolean mHasFace;
    @Override
    public void setPara(long expTime, int sensitity, int dGain, float mCurLowlightPercent,
        float mCurHighlightPercent, int mCurMeanLuma,boolean hasFace) {
        this.expTime = expTime;
        this.sensitity = sensitity;
        this.dGain = dGain;
        this.mCurLowlightPercent = mCurLowlightPercent;
        this.mCurHighlightPercent = mCurHighlightPercent;
        this.mCurMeanLuma = mCurMeanLuma;
        this.mHasFace = hasFace;
    }
    private double mTimes;

    /**
     * process the exposure
     * @param adjEV negative to darken, positive to brighten, zero for normal exposure
     * @return true : get the optimum exposure
     */
    @Override
    public boolean process(int adjEV) {
        Log.i(TAG, "expTime = " + expTime + " sensitity = " + sensitity + " dGain = " + dGain
            + " hasFace = " + mHasFace);
        if (adjEV < 0) {
            // With a highlight share at or below 0.1% the factor is 1 raised to mDarkenRate, which
            // is 1, so sensitivity stays unchanged.
            mTimes = mDarkenTimes * Math.max(Math.log(mCurHighlightPercent * 1000), 0) + 1;
            mTimes = Math.pow(mTimes, mDarkenRate);
            Log.i(TAG, "mTimes = " + mTimes);

            result_Sensitity = (int) (sensitity / mTimes);
            if(result_Sensitity < minSensitity){
                result_Sensitity = minSensitity;
                result_ExpTime = (long) ((double)expTime * sensitity / (minSensitity * mTimes));
            }else{
                result_ExpTime = expTime;
            }
        } else if (adjEV > 0) {
            // Above the highlight threshold, with a face, exposure is kept when mBrightenCoeff
            // exceeds 1.2 and otherwise divided by 1.2; with no face, exposure is multiplied by
            // mBrightenCoeff times 3.2.
            if (mCurHighlightPercent > mBrightenThresholdPer) {
                result_Sensitity = sensitity;
                if (mHasFace) {
                    if(mBrightenCoeff > 1.2f){
                       result_ExpTime = expTime;
                    }else{
                       result_ExpTime = (long) (expTime / 1.2f);
                    }
                } else {
                    result_ExpTime = (long) (expTime * mBrightenCoeff * 1.6f * 2.0f);
                    // This cap applies before the general maxExpTime clamp below, so the lower of
                    // the two limits wins.
                    result_ExpTime = result_ExpTime <= (100 * 1000 * 1000) ? result_ExpTime : (100L * 1000L * 1000L);//max is 100ms
                }
            } else {
                result_Sensitity = sensitity;
                result_ExpTime = (long) (expTime * mBrightenCoeff);
            }
        } else {
            if (mCurHighlightPercent > mBrightenThresholdPer) {
                // A highlight share above 0.3 leaves exposure unchanged; between the threshold and
                // 0.3, exposure is scaled by mBrightenCoeff.
                if(mCurHighlightPercent > 0.3f){
                    result_Sensitity = sensitity;
                    result_ExpTime = expTime;
                }else{
                    result_Sensitity = sensitity;
                    result_ExpTime = (long) (expTime * mBrightenCoeff);
                }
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

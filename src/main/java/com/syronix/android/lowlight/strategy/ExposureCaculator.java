/*
 * Computes new capture settings (exposure time, sensitivity and digital gain) for a frame from its
 * current settings and its histogram brightness statistics. setPara must run first: it copies
 * tuning limits from NightShotConfig and stores the frame's values in inherited fields, which
 * process then reads. process picks a darkening, brightening or rebalancing path from the sign of
 * adjEV, fills result_ExpTime, result_Sensitity, result_DGain and result_Times, and returns true
 * only when those results are newly computed rather than the inputs passed through. The inherited
 * face array mFace, when it holds any face, softens brightening and can add darkening.
 */
package com.syronix.android.lowlight.strategy;

import android.util.Log;

import com.syronix.android.lowlight.NightShotConfig;

public class ExposureCaculator extends IExposureCaculator {
    private static final String TAG = "ExpCac";

    /**
     * Must precede process for each frame, since process reads only the fields set here and the
     * inherited mFace.
     */
    @Override
    public void setPara(long expTime, int sensitity, int dGain,
                        double currentLowlightPercent, double currentHistLowLightMeanY,
                        double currentHightlightPercent, double currentHistHighLightMeanY,
                        double currentMeanHistY, double currentHightlight255Percent, double currentHightlightpure255Percent) {
        // Limits are reloaded on every call, so a change to NightShotConfig's static values takes
        // effect at the next setPara and process pair.
        maxExpTime = NightShotConfig.maxExp;
        minExpTime = NightShotConfig.minExp;
        maxSensitity = NightShotConfig.maxSensitity;
        minSensitity = NightShotConfig.minSensitity;
        maxDGain = NightShotConfig.maxDgain;
        minDGain = NightShotConfig.minDgain;
        Ytarget   = NightShotConfig.Ytarget;
        lowLightMeanYthr = NightShotConfig.lowLightMeanYthr;
        lowLighYtarget   = NightShotConfig.lowLighYtarget;
        highLightMeanYthr = NightShotConfig.highLightMeanYthr;
        highLighYtarget   = NightShotConfig.highLighYtarget;

        Newpolicy = NightShotConfig.Newpolicy;
        HfpsBrightenTimes = NightShotConfig.HfpsBrightenTimes;
        LfpsBrightenTimes = NightShotConfig.LfpsBrightenTimes;
        minBrightenTimes  = NightShotConfig.minBrightenTimes;
        brighten_rate = NightShotConfig.brighten_rate;
        darkenTimes = NightShotConfig.darkenTimes;
        darken_rate = NightShotConfig.darken_rate;
        ExpISO_ratio = NightShotConfig.ExpISO_ratio;
        darkenExpISO_ratio = NightShotConfig.darkenExpISO_ratio;
        darkenMinISO = NightShotConfig.darkenMinISO;
        dGainReduce = NightShotConfig.dGainReduce;

        Lfps_HightlightThr = NightShotConfig.Lfps_HightlightThr;
        Lfps_ExptimeThr = NightShotConfig.Lfps_ExptimeThr;

        balanceISPExp = NightShotConfig.balanceISPExp;
        balanceISOExp = NightShotConfig.balanceISOExp;

        lowlightAdaptiveExpThredhold = NightShotConfig.lowlightAdaptiveExpThredhold;
        lowlightAdaptiveExpTimes = NightShotConfig.lowlightAdaptiveExpTimes;
        normalExpFlag = NightShotConfig.normalExpFlag;
        dGainThr = NightShotConfig.dGainThr;
        sensitityThr = NightShotConfig.sensitityThr;
        ExpMultiple = NightShotConfig.ExpMultiple;
        ISOReduce = NightShotConfig.ISOReduce;

        // The percent arguments are treated as fractions of 1, since process compares them with
        // values such as 0.5, 0.015 and highLightMeanYthr / 256.0.
        this.expTime = expTime;
        this.sensitity = sensitity;
        this.dGain = dGain;
        this.currentLowlightPercent = currentLowlightPercent;
        this.currentHistLowLightMeanY = currentHistLowLightMeanY;
        this.currentHightlightPercent = currentHightlightPercent;
        this.currentHistHighLightMeanY = currentHistHighLightMeanY;
        this.currentMeanHistY = currentMeanHistY;
        this.currentHightlight255Percent = currentHightlight255Percent;
        this.currentHightlightpure255Percent = currentHightlightpure255Percent;

        Log.w(TAG, "setPara Newpolicy = " + Newpolicy + " currentHistHighLightMeanY = " + this.currentHistHighLightMeanY + " currentHistLowLightMeanY = " + this.currentHistLowLightMeanY + " currentMeanHistY = " + this.currentMeanHistY);
    }

    /**
     * Only the sign of adjEV matters: negative darkens, positive brightens, zero rebalances gain
     * into exposure; lfpsMode is read only on the brightening path.
     */
    @Override
    public boolean process(double adjEV, boolean lfpsMode) {
        boolean ret = true;
        Log.w(TAG, "expTime =" + expTime + " sensitity =" + sensitity + " dGain =" + dGain);
        Log.e(TAG, "currentHistHighLightMeanY = " + currentHistHighLightMeanY + " currentHistLowLightMeanY = " + currentHistLowLightMeanY + " currentMeanHistY = " + currentMeanHistY);
        // result_Times stays 0 except on the darkening and brightening paths that compute a
        // factor, so 0 marks that no multiplier was applied.
        result_Times = 0;
        if (adjEV < 0) {
            // With no highlight brightness there is nothing to pull down, so the inputs pass
            // through and false is returned; only dGain is capped at maxDGain.
            if (currentHistHighLightMeanY == 0) {
                result_ExpTime   = expTime;
                result_Sensitity = sensitity;
                result_DGain     = Math.min(maxDGain, dGain);
                ret = false;
            }
            else {
                double y;
                int  sensitity = this.sensitity;

                // y is the darkening needed to bring the highlight mean to its target, e.g. 200 /
                // 160 = 1.25; it acts as the lower bound for result_Times.
                y = currentHistHighLightMeanY / highLighYtarget;

                if (Newpolicy) {
                    double f1 = 0.0;
                    // f1 grows from 0 at highLightMeanYthr to 1 at 255: with a threshold of 200
                    // and a mean of 227.5 the base is 27.5 / 55 = 0.5, and darken_rate 2 gives
                    // 0.25.
                    if (currentHistHighLightMeanY > highLightMeanYthr) {
                        f1 = Math.pow(((currentHistHighLightMeanY - highLightMeanYthr) / (255 - highLightMeanYthr)), darken_rate);
                    }
                    double f2 = 0.0;
                    // f2 adds darkening when at least half the pixels are low-light and more than
                    // half of the 255-level share counts in currentHightlightpure255Percent; the
                    // && order checks that share is above 0.015 before it is used as a divisor.
                    // The squared low-light ratio makes f2 rise faster as darkness passes one
                    // half.
                    if (currentLowlightPercent >= 0.5 && currentHightlight255Percent > 0.015 && (currentHightlightpure255Percent / currentHightlight255Percent) > 0.5) {
                        f2 = 0.7 * ((currentHightlightpure255Percent / currentHightlight255Percent) - 0.5);
                        f2 = f2 * Math.pow((currentLowlightPercent / 0.5), 2);
                        // When the 255-level share is over 70% of all highlights and above 5%, its
                        // excess over 0.7 is added directly to f2.
                        if ((currentHightlight255Percent / currentHightlightPercent) > 0.7 && currentHightlight255Percent > 0.05) {
                            f2 = f2 + ((currentHightlight255Percent / currentHightlightPercent) - 0.7 );
                        }
                    }
                    double f3 = 0.0;
                    // With a face and enough 255-level highlight, f3 grows with how far the
                    // whole-frame mean exceeds Ytarget, e.g. a mean 50% above target gives 0.88 *
                    // 0.5^0.6, about 0.58.
                    if (mFace != null && mFace.length > 0 && currentHightlight255Percent > 0.03) {
                        if (currentMeanHistY >= Ytarget) {
                            f3 = 0.88 * Math.pow(((currentMeanHistY - Ytarget) / Ytarget), 0.6);
                            if (currentHightlight255Percent > 0)
                                if ((currentHightlightpure255Percent / currentHightlight255Percent) > 0.5)
                                    f3 = f3 + 0.7 * ((currentHightlightpure255Percent / currentHightlight255Percent) - 0.5);
                        }
                        // If the 255-level part is under 40% of the highlights and the highlight
                        // share exceeds highLightMeanYthr / 256, f3 is scaled by a factor between
                        // 0.8 and 0.88.
                        if ((currentHightlight255Percent / currentHightlightPercent) < 0.4 &&
                                currentHightlightPercent > highLightMeanYthr / 256.0) {
                            f3 = f3 * (0.2 * (currentHightlight255Percent / currentHightlightPercent) + 0.8);
                        }

                    }
                    else if (currentLowlightPercent < 0.5 && currentHightlight255Percent > 0.02) {
                        // Without a face, a frame with under half low-light pixels and over 2% at
                        // level 255 gets f3 only from the pure share of that level beyond one
                        // half.
                        if ((currentHightlightpure255Percent / currentHightlight255Percent) > 0.5)
                            if ((currentHightlightpure255Percent / currentHightlight255Percent) > 0.5) {
                                f3 = 0.7 * ((currentHightlightpure255Percent / currentHightlight255Percent) - 0.5);
                            }
                    }
                    Log.w(TAG, "currentMeanHistY =" + currentMeanHistY + ", Ytarget =" + Ytarget +", f2 =" + f2 + ", f3 =" + f3);
                    // The boosts multiply: with darkenTimes 1 and each f at 0.2 the factor is
                    // 1.2^3, about 1.73.
                    double darkenFactor = darkenTimes * (1 + f1) * (1 + f2) * (1 + f3);

                    // Digital gain above minDGain is dropped to minDGain just below, which already
                    // darkens by dGain / minDGain, so the factor shrinks by the same ratio to
                    // avoid counting that darkening twice.
                    if (balanceISPExp && dGain > minDGain) {
                        darkenFactor = darkenFactor * minDGain / dGain;
                    }
                    result_DGain = Math.min(dGain, minDGain);
                    // Taking the larger value means the highlight target y is always at least met.
                    result_Times = Math.max(darkenFactor, y);
                    // Darkening is split: sensitivity is divided by result_Times^(1 -
                    // darkenExpISO_ratio) and exposure by result_Times^darkenExpISO_ratio, after
                    // both are shifted by ExpISO_ratio. With ratio 0.5, ExpISO_ratio 1 and Times
                    // 1.25, each is divided by about 1.118.
                    result_Sensitity = (int) (sensitity / ExpISO_ratio / Math.pow(result_Times, 1 - darkenExpISO_ratio));
                    // A sensitivity outside [darkenMinISO, maxSensitity] is clamped later, so
                    // exposure is scaled by result_Sensitity / bound to carry the share of
                    // darkening sensitivity cannot take.
                    if (result_Sensitity < darkenMinISO) {
                        result_ExpTime = (long) ((expTime * ExpISO_ratio / darkenMinISO) * result_Sensitity / Math.pow(result_Times, darkenExpISO_ratio));
                    } else if (result_Sensitity > maxSensitity) {
                        result_ExpTime = (long) ((expTime * ExpISO_ratio / maxSensitity) * result_Sensitity / Math.pow(result_Times, darkenExpISO_ratio));
                    } else {
                        result_ExpTime = (long) (expTime * ExpISO_ratio / Math.pow(result_Times, darkenExpISO_ratio));
                        // With balanceISOExp, an exposure beyond its limits moves the excess into
                        // sensitivity by the same ratio, keeping their product before the clamps
                        // below pull exposure back into range.
                        if (balanceISOExp) if (result_ExpTime > maxExpTime) {
                            result_Sensitity = (int) (result_Sensitity * result_ExpTime * 1.0 / maxExpTime);
                        } else if (result_ExpTime < minExpTime) {
                            result_Sensitity = (int) (result_Sensitity * result_ExpTime * 1.0 / minExpTime);
                        }
                    }
                    result_ExpTime   = Math.max(minExpTime, result_ExpTime);
                    result_ExpTime   = Math.min(maxExpTime, result_ExpTime);
                    result_Sensitity = Math.max(darkenMinISO, result_Sensitity);
                    result_Sensitity = Math.min(maxSensitity, result_Sensitity);
                    // darkening results keep darkenMinISO as lower bound, so skip the common clamping below
                    Log.e(TAG, " adjEV < 0 result_ExpTime =" + result_ExpTime
                            + " result_Sensitity =" + result_Sensitity
                            + " result_DGain =" + result_DGain
                            + " ret = false");
                    // Returning here also skips the shared dGain clamp, so a result_DGain below
                    // minDGain, when dGain already was, is kept.
                    return true;
                } else {
                    // Without Newpolicy the darkening request is not acted on and false is
                    // returned.
                    result_ExpTime   = expTime;
                    result_Sensitity = sensitity;
                    result_DGain     = Math.min(maxDGain, dGain);
                    ret = false;
                }
            }
        }
        else if (adjEV > 0) {
            double y;
            double baselineMeanY;
            double targetY;
            // In low-frame-rate mode the low-light region's mean and target drive brightening;
            // otherwise the whole-frame mean does.
            if (lfpsMode) {
                baselineMeanY = currentHistLowLightMeanY;
                targetY = lowLighYtarget;
            }
            else {
                baselineMeanY = currentMeanHistY;
                // 判断是否需要自适应
                if(lowlightAdaptiveExpThredhold > 0
                        && currentHightlightPercent > lowlightAdaptiveExpThredhold
                        && Ytarget > baselineMeanY) {
                    // With a high highlight share, the target moves between baselineMeanY and
                    // baselineMeanY * lowlightAdaptiveExpTimes by a weight that grows with the
                    // gap: with Ytarget 100, mean 50 and times 3, the weight is 0.5^2.2, about
                    // 0.218, giving a target near 71.8 instead of 100.
                    double keke = Math.pow(((Ytarget - baselineMeanY)/Ytarget), 2.2);
                    targetY = (keke * (lowlightAdaptiveExpTimes - 1.0) + 1.0) * baselineMeanY;
                } else {
                    targetY = Ytarget;
                }
                Log.e(TAG, "currentHightlightPercent = " + currentHightlightPercent +
                        " lowlightAdaptiveExpThredhold = " + lowlightAdaptiveExpThredhold +
                        " lowlightAdaptiveExpTimes = " + lowlightAdaptiveExpTimes +
                        " meanY = " + baselineMeanY +
                        " targetY = " + targetY);
            }
            // Brightening happens only below target; a zero baseline is excluded since it is y's
            // divisor.
            if (baselineMeanY < targetY && baselineMeanY != 0) {
                y = targetY / baselineMeanY;
                if (Newpolicy) {
                    boolean bHighExpTime = true;

                    // Only with ISP balancing on and dGain above maxDGain is the excess gain moved
                    // into the base exposure: dGain at twice maxDGain doubles baseExpTime, while
                    // result_DGain is later capped at maxDGain.
                    if (!balanceISPExp)
                        bHighExpTime = true;
                    else if (dGain > maxDGain)
                        bHighExpTime = false;
                    double factor_high = y;
                    long baseExpTime;
                    if (!bHighExpTime)
                        baseExpTime = (long)((double) expTime * dGain / maxDGain);
                    else {
                        baseExpTime = expTime;
                    }
                    // Only in lfpsMode is y replaced by a weighted factor; otherwise factor_high
                    // stays the plain target-to-mean ratio.
                    if (lfpsMode) {
                        // Above Lfps_ExptimeThr, longer base exposure (f1), a larger highlight
                        // share (f4) and brighter highlights (f5) lower the LfpsBrightenTimes
                        // multiplier, while a darker low-light mean (f2) and a larger low-light
                        // share (f3) raise it; a base exposure at twice the threshold gives f1 =
                        // 0.1.
                        if (baseExpTime > Lfps_ExptimeThr) {
                            double f1 = ((double)(baseExpTime - Lfps_ExptimeThr) / Lfps_ExptimeThr) * 0.1;
                            double f2 = Math.pow(((lowLighYtarget - currentHistLowLightMeanY) / (lowLighYtarget)), brighten_rate) * 0.5;
                            double f3 = Math.pow(currentLowlightPercent, brighten_rate) * 0.7;
                            double f4 = (currentHightlightPercent / Lfps_HightlightThr) * 0.5;
                            double f5 = 0.0;
                            if (currentHistHighLightMeanY > highLightMeanYthr) {
                                f5 = ((currentHistHighLightMeanY - highLightMeanYthr) / (255 - highLightMeanYthr)) * 0.2;
                            }
                            factor_high = LfpsBrightenTimes * (1 - f1 + f2 + f3 - f4 - f5);
                            Log.e(TAG, "adjEV>0 y =" + factor_high + " f1 =" + f1 + " f2 =" + f2 + " f3 =" + f3 + " f4 =" + f4 + " f5 =" + f5);
                        }
                        else {
                            // At or below the threshold, shorter exposure raises the factor
                            // through f1, and f5 subtracts 0.6 times currentMeanHistY / Ytarget
                            // from the HfpsBrightenTimes multiplier.
                            double f1 = 0.1 * (((double)(Lfps_ExptimeThr - baseExpTime) / Lfps_ExptimeThr));
                            double f2 = 0.5 * Math.pow(((lowLighYtarget - currentHistLowLightMeanY) / (lowLighYtarget)), brighten_rate);
                            double f3 = 0.8 * Math.pow(currentLowlightPercent, brighten_rate);
                            double f4 = 0.1 * (currentHightlightPercent / (Lfps_HightlightThr * 5));
                            double f5 = (currentMeanHistY / Ytarget) * 0.6;
                            factor_high = HfpsBrightenTimes * (1 + f1 + f2 + f3 - f4 - f5);
                            Log.e(TAG, "adjEV>0 y =" + factor_high + " f1 =" + f1 + " f2 =" + f2 + " f3 =" + f3 + " f4 =" + f4 + " f5 ="  + f5);
                        }
                    }

                    // factor_high is floored at minBrightenTimes; with a face its part above 1 is
                    // cut by 20%, so 2 becomes 1.8.
                    if (mFace != null && mFace.length > 0) {
                        factor_high = 1 + 0.8 * (Math.max(minBrightenTimes, factor_high) - 1);
                    } else {
                        factor_high = Math.max(minBrightenTimes, factor_high);
                    }

                    result_Times = factor_high;
                    // Unlike darkening, the whole factor goes to exposure; sensitivity changes
                    // only by ExpISO_ratio, whose two shifts cancel in the exposure-sensitivity
                    // product.
                    result_Sensitity = (int)(sensitity / ExpISO_ratio);
                    // A sensitivity out of range, clamped later, has its excess or shortfall
                    // folded into exposure via result_Sensitity / bound, as in the darkening path.
                    if (result_Sensitity > maxSensitity) {
                        result_ExpTime = (long)(baseExpTime*ExpISO_ratio / maxSensitity*result_Sensitity* factor_high);
                    } else if (result_Sensitity < minSensitity){
                        result_ExpTime = (long)((baseExpTime*ExpISO_ratio / minSensitity)*result_Sensitity* factor_high);
                    } else {
                        result_ExpTime = (long)(baseExpTime*ExpISO_ratio * factor_high);
                        // E.g. an exposure of 200 against maxExpTime 100 doubles sensitivity, and
                        // the clamp below halves exposure, keeping the brightening.
                        if (balanceISOExp)
                            if (result_ExpTime > maxExpTime) {
                                result_Sensitity = (int)(result_Sensitity * result_ExpTime * 1.0 / maxExpTime);
                            } else if (result_ExpTime < minExpTime) {
                                result_Sensitity = (int)(result_Sensitity * result_ExpTime * 1.0 / minExpTime);
                            }
                    }

                    result_ExpTime = Math.min(maxExpTime, result_ExpTime);
                    result_ExpTime = Math.max(minExpTime, result_ExpTime);
                    result_Sensitity = Math.min(maxSensitity, result_Sensitity);
                    result_Sensitity = Math.max(minSensitity, result_Sensitity);

                } else {
                    // Without Newpolicy exposure and sensitivity pass through and false is
                    // returned; dGain is still capped at maxDGain below.
                    ret = false;
                    result_ExpTime   = expTime;
                    result_Sensitity = sensitity;
                }
                result_DGain     = Math.min(maxDGain, dGain);
            }
            else {
                // At or above target, or with a zero baseline, all settings pass through uncapped.
                ret = false;
                result_ExpTime   = expTime;
                result_Sensitity = sensitity;
                result_DGain     = dGain;
            }
        } else {
            // With adjEV zero, settings are left alone unless normalExpFlag is set and dGain
            // exceeds dGainThr or sensitivity exceeds sensitityThr.
            if (!normalExpFlag || (dGain <= dGainThr && sensitity <= sensitityThr)) {
                ret = false;
                result_ExpTime   = expTime;
                result_Sensitity = sensitity;
                result_DGain     = dGain;
            } else {
                long dExpTime = expTime;
                // Gain above maxDGain is turned into exposure before the ExpMultiple boost: dGain
                // at 1.5 times maxDGain and ExpMultiple 2 give three times expTime, capped at
                // maxExpTime.
                if (dGain > maxDGain) {
                    dExpTime = (long)(expTime * dGain * 1.0 / maxDGain);
                }
                result_ExpTime = (long)(dExpTime * ExpMultiple);
                result_ExpTime = Math.min(maxExpTime, result_ExpTime);
                // Sensitivity drops by ISOReduce; since ret is true, the shared clamps below still
                // apply.
                result_Sensitity = (int)(sensitity / ISOReduce);
                result_Sensitity = Math.max(minSensitity, result_Sensitity);
                result_DGain = Math.min(maxDGain, dGain);
                ret = true;
            }
        }

        // Only computed results are clamped; pass-through values with ret false may lie outside
        // the configured ranges.
        if (ret) {
            result_ExpTime   = Math.min(maxExpTime, result_ExpTime);
            result_ExpTime   = Math.max(minExpTime, result_ExpTime);
            result_Sensitity = Math.min(maxSensitity, result_Sensitity);
            result_Sensitity = Math.max(minSensitity, result_Sensitity);
            result_DGain     = Math.min(maxDGain, result_DGain);
            result_DGain     = Math.max(minDGain, result_DGain);
        }

        Log.e(TAG, "result_ExpTime =" + result_ExpTime
                + " result_Sensitity =" + result_Sensitity
                + " result_DGain =" + result_DGain
                + " result_Times =" + result_Times
                + " ret = " + ret);

        // Every path fills the result fields, so they can be read whatever is returned; false
        // means they repeat the inputs apart from a possible dGain cap.
        return ret;
    }
}

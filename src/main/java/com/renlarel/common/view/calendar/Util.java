/*
 * Converts dp values to pixels with the display metrics of the given context; for example, 10dp at
 * density 2 is 20px.
 */
package com.renlarel.common.view.calendar;

import android.content.Context;
import android.util.TypedValue;

/** Size helpers of the calendar views. */
public class Util {
    public static float dp2px(Context context, float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }
}

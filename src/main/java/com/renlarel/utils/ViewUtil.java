package com.renlarel.utils;

import android.view.View;

/**
 * View measuring.
 */
public class ViewUtil {

    /** The height a view not yet laid out wants for itself. */
    public static int unDisplayViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}

// Stand-in for flyco RoundView (not served): paints its view's background as a rounded, stroked rectangle.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private int tl, tr, br, bl, strokeColor;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        drawable.setColor(color);
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    public void setCornerRadius_TL(int radius) {
        tl = radius;
        apply();
    }

    public void setCornerRadius_TR(int radius) {
        tr = radius;
        apply();
    }

    private void apply() {
        // Corner radii are applied as raw pixels, whereas flyco converts the values its setters
        // get from dp.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        drawable.setStroke(strokeColor == 0 ? 0 : Math.max(1, (int) view.getResources().getDisplayMetrics().density), strokeColor);
        view.setBackground(drawable);
    }
}

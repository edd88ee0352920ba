/*
 * A floating label: the constructor builds a fixed-height, transparent, untouchable popup around
 * one TextView, and show places that popup just above the anchor view and animates the text upward
 * while fading it out. The popup is dismissed when the animation ends, so one instance can be
 * shown again and again.
 */
package com.renlarel.common.view.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A short text (e.g. "+1") that floats up from a view and fades away. */
public class GoodView extends PopupWindow {
    private final TextView mText;
    private final int mDistance;

    public GoodView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.RED);
        mText.setTextSize(18);
        mText.setIncludeFontPadding(false);
        // How far the text rises, 60 dp converted to pixels with the screen density.
        mDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        setContentView(mText);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is the rise distance plus 30 dp tall, so the text has room to travel the whole
        // way without being clipped at the popup's top.
        setHeight(mDistance + (int) (30 * context.getResources().getDisplayMetrics().density));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
    }

    /** The text, its color and its size in sp. */
    public void setTextInfo(String text, int textColor, int textSize) {
        mText.setText(text);
        mText.setTextColor(textColor);
        mText.setTextSize(textSize);
    }

    /** Floats the text up from the top of the view. */
    public void show(View v) {
        // A popup still showing from an earlier tap is closed first, so a quick second tap
        // restarts the animation.
        if (isShowing()) dismiss();
        mText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The text is measured before showing so it can be centred on the anchor; for example, a
        // 100 px wide view and a 40 px wide text give an x offset of 30.
        int offsetX = (v.getWidth() - mText.getMeasuredWidth()) / 2;
        // A drop-down normally starts at the anchor's bottom edge; moving it up by the anchor's
        // height and by the popup's own height puts the popup's bottom on the anchor's top edge.
        showAsDropDown(v, offsetX, -v.getHeight() - getHeight());
        mText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mText.setTranslationY(0);
        mText.setAlpha(1f);
        // The translation and alpha are reset above because a reused view keeps the end values of
        // the last run.
        mText.animate().translationY(-mDistance).alpha(0f).setDuration(800).withEndAction(() -> {
            if (isShowing()) dismiss();
        }).start();
    }
}

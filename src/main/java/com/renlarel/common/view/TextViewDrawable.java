/*
 * Shifts the whole drawing of the text view right so that the left compound drawable, the drawable
 * padding and the text sit centred as one block. setAliganCenter turns this on or off and redraws.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that centers its left drawable and text together (unless turned off).
 */
public class TextViewDrawable extends TextView {

    private boolean aliganCenter = true;

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAliganCenter(boolean aliganCenter) {
        this.aliganCenter = aliganCenter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (aliganCenter && left != null) {
            float content = getPaint().measureText(getText().toString()) + left.getBounds().width() + getCompoundDrawablePadding();
            // The shift is half the free inner width, clamped at 0 so that a block wider than the
            // space is not moved left. For example, an inner width of 300 and a block of 200 give
            // a shift of 50.
            canvas.translate(Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2), 0);
        }
        super.onDraw(canvas);
    }
}

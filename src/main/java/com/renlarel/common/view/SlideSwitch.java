/*
 * An on/off switch drawn as a pill with a white knob. A click flips the state, redraws and calls
 * open or close on the listener to match the new state. setState changes the state and redraws
 * without calling the listener, so changes made in code are silent.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch; a tap flips it and tells the listener.
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isOpen;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // The state is flipped before the listener is called, so isOpen already holds the new
            // value below.
            setState(!isOpen);
            if (listener != null) {
                if (isOpen) listener.open();
                else listener.close();
            }
        });
    }

    public void setState(boolean open) {
        isOpen = open;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height, which rounds the pill ends and sizes the knob.
        float h = getHeight(), r = h / 2f;
        paint.setColor(isOpen ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits at the left end when off and the right end when on. Its radius is 3 pixels
        // smaller than the ends, leaving a thin rim of track colour around it.
        canvas.drawCircle(isOpen ? getWidth() - r : r, r, r - 3, paint);
    }
}

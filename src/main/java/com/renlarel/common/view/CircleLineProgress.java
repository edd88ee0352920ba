/*
 * Draws a grey full ring and, over it, a blue arc that starts at the top and sweeps the share of
 * progress in max; each setter redraws the view.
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
 * A ring that fills clockwise with the progress.
 */
public class CircleLineProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private float progress;

    public CircleLineProgress(Context context) {
        this(context, null);
    }

    public CircleLineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width but at least 2 px; a width of 120 gives 10.
        float stroke = Math.max(2, getWidth() / 12f);
        paint.setStrokeWidth(stroke);
        // The oval is inset by the stroke width, so the stroke, centred on the oval's edge, stays
        // inside the view.
        RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#4A90E2"));
        // Progress above max is capped at max, and a max of 0 or less draws no arc; progress 25 of
        // 100 sweeps 90 degrees clockwise from twelve o'clock.
        canvas.drawArc(oval, -90, max <= 0 ? 0 : 360f * Math.min(progress, max) / max, false, paint);
    }
}

/*
 * A custom View that draws a grey rounded track and, on top of it, a coloured rounded fill from
 * the left. The fill's width is progress out of max, with progress capped at max. Each setter
 * stores its value and requests a redraw.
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
 * A horizontal bar with rounded ends that fills from the left with the progress.
 */
public class RoundCornerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressColor = Color.parseColor("#4A90E2");
    private float max = 100;
    private float progress;

    public RoundCornerProgressBar(Context context) {
        super(context);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends full semicircles.
        float r = getHeight() / 2f;
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
        // Without a positive max there is nothing to divide by, so only the empty track is drawn.
        if (max <= 0 || progress <= 0) return;
        paint.setColor(progressColor);
        // For a width of 200 with max 100, a progress of 30 fills 60 pixels, and a progress of 150
        // is capped to fill all 200.
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * Math.min(progress, max) / max, getHeight()), r, r, paint);
    }
}

/*
 * Text span that draws its characters on a rounded, colored rectangle of a fixed height.
 */
package com.renlarel.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int mSize;
    private int mColor;
    private int mTextColor;
    private int mRadius;
    private  int height;

    public RoundBackgroundColorSpan(int color,int textcolor, int radius,int height) {
        super();
        this.mColor = color;
        this.mRadius = radius;
        this.mTextColor=textcolor;
        this.height=height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float s = paint.measureText(text, start, end);
        // The width is the text width plus one radius of padding on each side; draw reuses this
        // stored value, so it relies on getSize being called first.
        mSize = (int) (s + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        float f=paint.descent() - paint.ascent();
        // df is how much taller the box is than the font; for example, height 60 with ascent -40
        // and descent 10 gives f 50 and df 10, so the box spans y-50 to y+10 and the baseline
        // moves up by 5 to center the text.
        float df=height-f;
        RectF rect = new RectF(x, y + paint.ascent()-df, x + mSize,  paint.descent() + y);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text,start,end,x+mRadius,y-df/2,paint);
    }
}

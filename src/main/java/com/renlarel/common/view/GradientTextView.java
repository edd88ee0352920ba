/*
 * A TextView whose glyphs are painted with a LinearGradient set on its paint. The gradient runs
 * across the width or, when set vertical, down the height. The shader is rebuilt whenever the
 * colours, the direction or the size change.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text painted with a color gradient, across (default) or top to bottom.
 */
public class GradientTextView extends TextView {

    private boolean vertical;
    private int[] colors;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertrial(boolean vertical) {
        this.vertical = vertical;
        applyGradient();
    }

    public void setmColorList(int[] colors) {
        this.colors = colors;
        applyGradient();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient end point is in pixels, so it must be rebuilt each time the view is
        // resized.
        applyGradient();
    }

    private void applyGradient() {
        // Nothing is drawn until there are at least two colours and the view has been laid out
        // with a width.
        if (colors == null || colors.length < 2 || getWidth() == 0) return;
        // With width 300 and horizontal direction, the gradient runs from x = 0 to x = 300. The
        // null positions spread the colours evenly, and CLAMP holds the end colours beyond that
        // span.
        getPaint().setShader(new LinearGradient(0, 0, vertical ? 0 : getWidth(), vertical ? getHeight() : 0,
                colors, null, Shader.TileMode.CLAMP));
        invalidate();
    }
}

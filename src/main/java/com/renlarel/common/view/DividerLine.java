/*
 * A RecyclerView decoration that reserves a strip of size pixels after each child in
 * getItemOffsets and then paints that strip in onDraw, using the current child bounds. Orientation
 * 1 puts the strip below each row; any other value puts it at the right. Size and colour can be
 * changed later, and both are read at each layout and draw.
 */
package com.renlarel.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of size pixels in color after each row: below it (VERTICAL, 1) or at its right
 * (HORIZONTAL, 0).
 */
public class DividerLine extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    private int size = 1;

    public DividerLine(int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With size 1 and orientation 1, each row gets 1 extra pixel below it, which onDraw fills
        // from getBottom() to getBottom() + 1.
        if (orientation == 1) outRect.set(0, 0, 0, size);
        else outRect.set(0, 0, size, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            else c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        }
    }
}

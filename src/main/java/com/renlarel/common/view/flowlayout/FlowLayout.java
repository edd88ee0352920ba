/*
 * Arranges visible children in lines, placing each after the previous one until its width plus
 * margins no longer fits the inner width. A new line then starts below the tallest child of the
 * line before. onMeasure and onLayout apply the same wrapping rule, so the measured height matches
 * the placed lines. Children are always left-aligned and use MarginLayoutParams.
 */
package com.renlarel.common.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out left to right, starting a new line when one is full. */
public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width nothing wraps, and all children stay on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int max = width - getPaddingLeft() - getPaddingRight();
        int lineW = 0, lineH = 0, totalH = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the parent's own specs with no space marked as used,
            // so a single child may take the full width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line wraps only when it already holds a child, so a child wider than the line gets
            // a line of its own without an empty line before it. For example, with max 300, a line
            // at 200 and a child of 150, a new line starts.
            if (!unbounded && lineW + cw > max && lineW > 0) {
                widest = Math.max(widest, lineW);
                totalH += lineH;
                lineW = 0;
                lineH = 0;
            }
            lineW += cw;
            lineH = Math.max(lineH, ch);
        }
        // The last line is never closed inside the loop, so it is added here.
        widest = Math.max(widest, lineW);
        totalH += lineH;
        // An EXACTLY width keeps the given size; otherwise the width is the widest line plus
        // padding.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(w, resolveSize(totalH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The layout uses the real width less the right padding, so the wrapping here matches
        // measurement only when that width equals the measured one.
        int max = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x above the left padding means the line is not empty, which is the same rule as
            // lineW > 0 in onMeasure.
            if (x + cw > max && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineH;
                lineH = 0;
            }
            // Each child sits inside a slot of width cw, offset by its left and top margins.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineH = Math.max(lineH, ch);
        }
    }

    /**
     * These overrides ensure that children carry MarginLayoutParams, which the casts in measure
     * and layout depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

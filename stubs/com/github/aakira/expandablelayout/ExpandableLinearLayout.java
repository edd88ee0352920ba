// Stand-in for aakira expandable-layout (not served): a LinearLayout whose height opens from 0 to its content's height (closed at start), animated on toggle().
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {
    private float fraction;
    private boolean expanded;
    private TimeInterpolator interpolator;
    private ExpandableLayoutListener listener;

    /**
     * The ael_ XML attributes are not read here, unlike the library, so the layout always starts
     * closed and every animation lasts 300 ms.
     */
    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fraction < 1) setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * fraction));
    }

    /**
     * Ignored here; the library uses this flag to change how it lays out inside a RecyclerView.
     */
    public void setInRecyclerView(boolean inRecyclerView) {
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public void initLayout() {
        requestLayout();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        fraction = expanded ? 1 : 0;
        requestLayout();
    }

    @Override
    public void toggle() {
        expanded = !expanded;
        if (listener != null) {
            if (expanded) listener.onPreOpen();
            else listener.onPreClose();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(fraction, expanded ? 1 : 0).setDuration(300);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (float) a.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (listener != null) listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (listener == null) return;
                listener.onAnimationEnd();
                if (expanded) listener.onOpened();
                else listener.onClosed();
            }
        });
        animator.start();
    }
}

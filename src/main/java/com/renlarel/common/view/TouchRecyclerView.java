package com.renlarel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that tells whether the finger currently moves it sideways, so a parent
 * pull-to-refresh can stay out of a horizontal swipe.
 */
public class TouchRecyclerView extends RecyclerView {

    private float downX, downY;
    private boolean horizontal;

    public TouchRecyclerView(Context context) {
        super(context);
    }

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!horizontal) horizontal = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                break;
            default:
                horizontal = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True while the current touch moves sideways. */
    public boolean viewPagerMoveH() {
        return horizontal;
    }
}

/*
 * Turns raw touches into double-tap and single-tap-up callbacks for subclasses to override, by
 * feeding each event to a GestureDetector.
 */
package com.open.live.live;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDoubleTapListener implements View.OnTouchListener {
    private GestureDetector mGestureDetector;
    private View mView;

    public OnDoubleTapListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The touched view is kept so the double-tap callback, which receives only the event, can
        // pass the view on.
        mView = v;
        return mGestureDetector.onTouchEvent(ev);
    }

    public void onDoubleTap(View v, MotionEvent ev) {
    }

    public void onSingleTapUp() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming every down event lets the detector see the rest of the gesture, which
            // double-tap detection needs.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            OnDoubleTapListener.this.onSingleTapUp();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            OnDoubleTapListener.this.onDoubleTap(mView, e);
            return super.onDoubleTap(e);
        }
    }
}

/*
 * A text view that shows mm:ss, or hh:mm:ss once an hour is reached, worked out from a base in
 * seconds plus the realtime elapsed since setBase. start posts a runnable that redraws once a
 * second and calls the tick listener until stop. Counting down stops at zero. Each redraw reads
 * the clock again, so late ticks do not make the shown time drift.
 */
package com.open.face2facecommon.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 每秒刷新一次的计时文本：倒计时时从base秒数减到 00:00，否则从 base 秒开始正计时
 */
public class CountDownView extends AppCompatTextView {

    public interface OnChronometerTickListener {
        void onChronometerTick(CountDownView chronometer);
    }

    private long mBaseSeconds;
    private long mStartElapsed;
    private boolean mCountDown;
    private boolean mRunning;
    private OnChronometerTickListener mListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                updateText();
                if (mListener != null) {
                    mListener.onChronometerTick(CountDownView.this);
                }
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 起始的秒数 */
    public void setBase(long seconds) {
        mBaseSeconds = seconds;
        // Also restarts the elapsed clock, so calling setBase again resets the timer to the new
        // base.
        mStartElapsed = SystemClock.elapsedRealtime();
        updateText();
    }

    public void setCountDown(boolean countDown) {
        mCountDown = countDown;
        updateText();
    }

    public void setOnCountDownViewTickListener(OnChronometerTickListener listener) {
        mListener = listener;
    }

    public boolean ismRunning() {
        return mRunning;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // The first tick comes one second after start; the mRunning guard keeps a second
            // runnable chain from starting.
            postDelayed(mTickRunnable, 1000);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTickRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the posted ticks when the view leaves the window.
        removeCallbacks(mTickRunnable);
    }

    private void updateText() {
        long elapsed = (SystemClock.elapsedRealtime() - mStartElapsed) / 1000;
        // For example, a base of 90 counting down after 30 s shows 01:00, and counting up from
        // 3600 shows 01:00:00.
        long seconds = mCountDown ? Math.max(0, mBaseSeconds - elapsed) : mBaseSeconds + elapsed;
        long hours = seconds / 3600;
        if (hours > 0) {
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60));
        } else {
            setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }
}

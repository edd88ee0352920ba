/*
 * Runs an Android countdown that passes the whole seconds left to an Action1 once per second, then
 * 0 on finish; the one-argument form counts 60 seconds.
 */
package com.renlarel.utils;

import android.os.CountDownTimer;

import rx.functions.Action1;

public class CountDownTimeUtil {
    public static void start(Action1<Integer> action1) {
        start(60 * 1000, action1);
    }
    public static CountDownTimer start(int milliseconds, final Action1<Integer> action1){

        CountDownTimer timer = new CountDownTimer(milliseconds, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left reports 59.
                action1.call((int)(millisUntilFinished/1000));
            }

            public void onFinish() {
                action1.call(0);
            }
        }.start();
        return timer;
    }
}

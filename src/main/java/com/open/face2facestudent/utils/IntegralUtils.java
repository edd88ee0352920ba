/*
 * Reports point-earning tasks to the server and formats point values. chatTask posts a chat task
 * at once. readResourceTask schedules a resource-read report 30 seconds later on a Handler.
 * stopResourceTask cancels that pending report, so it is sent only if stop is not called within
 * the 30 seconds. Server replies and errors are both ignored, and getIntegral turns a point value
 * into display text.
 */
package com.open.face2facestudent.utils;

import android.os.Handler;

import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IntegralUtils {

    /**
     * Kept as fields so that stopResourceTask can remove the same runnable that readResourceTask
     * posted.
     */
    Runnable runnable;
    Handler handler;

    public static void chatTask(final String WIMId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", "" + TApplication.getInstance().getUid());
        builder.addFormDataPart("token", "" + TApplication.getInstance().getToken());
        builder.addFormDataPart("clazzId", TApplication.getInstance().getClassId() + "");
        builder.addFormDataPart("imId", WIMId);
        TApplication.getServerAPI().chatTask(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    // Success and failure callbacks are both empty, so the report's outcome never
                    // reaches the caller.
                    @Override
                    public void call(OpenResponse openResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void readResourceTask(final String resourceId) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.addFormDataPart("uid", "" + TApplication.getInstance().getUid());
                builder.addFormDataPart("token", "" + TApplication.getInstance().getToken());
                builder.addFormDataPart("clazzId", TApplication.getInstance().getClassId() + "");
                builder.addFormDataPart("resourceId", resourceId);
                TApplication.getServerAPI().readResourceTask(builder.build())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<OpenResponse>() {
                            @Override
                            public void call(OpenResponse openResponse) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        };
        // 30000 ms is 30 seconds.
        handler.postDelayed(runnable, 30000);
    }

    public void stopResourceTask() {
        // handler is null until readResourceTask has run once, and then there is nothing to
        // cancel.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * The cast truncates toward zero. 12.0 gives "12" and 12.5 gives "12.5". A value past the int
     * range, such as 3.0E9, saturates the cast, leaves a non-zero difference and prints as
     * "3.0E9".
     */
    public static String getIntegral(double integral) {
        int temp = (int) integral;
        return integral - temp == 0 ? (temp + "") : (integral + "");
    }
}

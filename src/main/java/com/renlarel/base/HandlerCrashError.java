package com.renlarel.base;

import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

/**
 * Rx error action that reports the throwable to the analytics agent with the application instance
 * and then prints its stack trace.
 */
public class HandlerCrashError implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        MobclickAgent.reportError(BaseApplication.getInstance(), throwable);
        throwable.printStackTrace();
    }
}

/*
 * Contract for screen setup steps and result callbacks, with T as the result type.
 */
package com.renlarel.base;

public interface BaseMethodImp<T> {

    void getIntentData();

    void initView();

    void addEvent();

    void setViewData(T result);

    void onSucceed(T result);

    void onFailed();

    void onEmptyView();
}

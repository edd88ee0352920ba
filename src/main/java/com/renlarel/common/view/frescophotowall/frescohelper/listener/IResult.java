/*
 * Generic callback interface that delivers one result of type T.
 */
package com.renlarel.common.view.frescophotowall.frescohelper.listener;

public interface IResult<T> {
    void onResult(T t);
}

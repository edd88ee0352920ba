/*
 * Generic callback for asynchronous work. onSuccess carries a result of type T and onFailure
 * carries an ErrorInfo.
 */
package com.renlarel.rtm;

public interface ResultCallback<T> {

    void onSuccess(T responseInfo);
    void onFailure(ErrorInfo errorInfo);
}

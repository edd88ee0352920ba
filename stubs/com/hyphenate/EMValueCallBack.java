// Stand-in for the Hyphenate SDK (not served): value callback.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}

// Stand-in for the JiGuang verification SDK (not served): a result callback with a code and a message.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}

// Stand-in for the JiGuang verification SDK (not served): a pre-login callback.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}

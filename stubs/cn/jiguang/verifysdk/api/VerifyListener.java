// Stand-in for the JiGuang verification SDK (not served): a token/login callback.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}

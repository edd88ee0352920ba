/*
 * Unchecked, so it can be thrown from callbacks without a throws clause.
 */
package com.open.face2facecommon.basecommon;

/**
 * 服务端返回非成功状态时抛出的异常，message为服务端的提示信息
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}

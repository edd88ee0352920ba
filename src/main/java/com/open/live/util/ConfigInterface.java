/*
 * Passes no arguments and returns nothing, so any data must be read from elsewhere once
 * doConfigFinish is called.
 */
package com.open.live.util;

/**
 * 引擎配置完成的回调
 */
public interface ConfigInterface {

    void doConfigFinish();
}

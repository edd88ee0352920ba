/*
 * Callback through which a CDN mode switch reports success, with no arguments.
 */
package com.open.live.base;

public interface LivingSwitchCDNListener {
    public void switchSuccess();
}

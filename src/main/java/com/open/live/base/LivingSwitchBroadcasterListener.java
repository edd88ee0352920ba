/*
 * Callback for a broadcaster switch, given the resulting status as a boolean.
 */
package com.open.live.base;

public interface LivingSwitchBroadcasterListener {
    public void switchSuccess(boolean status);
}

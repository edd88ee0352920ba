/*
 * Declares one operation, forwardSetting, which takes an int request code.
 */
package com.renlarel.permission;

public interface RequestSetting {
    void forwardSetting(final int requestCode);
}

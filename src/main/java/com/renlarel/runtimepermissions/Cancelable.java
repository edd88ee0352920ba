package com.renlarel.runtimepermissions;

/**
 * Shared by Rationale and SettingService so either can be abandoned instead of continued.
 */
public interface Cancelable {

    /**
     * Cancel the operation.
     */
    void cancel();

}

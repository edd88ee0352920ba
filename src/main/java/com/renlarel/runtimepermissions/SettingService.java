/*
 * A cancelable operation that adds execute to carry the operation out.
 */
package com.renlarel.runtimepermissions;

public interface SettingService extends Cancelable {

    /**
     * Execute operation.
     */
    void execute();

}

package com.renlarel.runtimepermissions;

/**
 * Handed to a RationaleListener: resume asks again, cancel from Cancelable stops.
 */
public interface Rationale extends Cancelable {

    /**
     * Continue to request permission.
     */
    void resume();

}

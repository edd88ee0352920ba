package com.renlarel.runtimepermissions;

/**
 * The listener should end with resume or cancel on the rationale it was given.
 */
public interface RationaleListener {

    /**
     * When you need to redirect to the interface, this will happen.
     *
     * @param requestCode request this to the user.
     * @param rationale rationale users.
     */
    void showRequestPermissionRationale(int requestCode, Rationale rationale);

}

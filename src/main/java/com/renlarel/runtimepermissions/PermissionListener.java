package com.renlarel.runtimepermissions;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Receives the outcome of a permission request. requestCode is the code set on the request, so one
 * listener can tell several requests apart.
 */
public interface PermissionListener {

    /**
     * Successfully obtained permissions.
     *
     * @param requestCode request this to the user.
     * @param grantPermissions grant these permissions.
     */
    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    /**
     * Failure to obtain permissions.
     *
     * @param requestCode request this to the user.
     * @param deniedPermissions NO granted permissions.
     */
    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);

}

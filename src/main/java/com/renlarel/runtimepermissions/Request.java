package com.renlarel.runtimepermissions;

import androidx.annotation.NonNull;

/**
 * T is the concrete request type, so every setter returns it and calls chain.
 */
public interface Request<T extends Request> {

    /**
     * Set the code application.
     *
     * @param requestCode int value.
     * @return {@link T}.
     */
    @NonNull
    T requestCode(int requestCode);

    /**
     * Set permissions requested.
     *
     * @param permissions string array of permissions.
     * @return {@link T}.
     */
    @NonNull
    T permission(String... permissions);

    /**
     * Callback request permission.
     *
     * @param callback {@link PermissionYes} or {@link PermissionNo} or {@link PermissionListener}.
     * @return {@link T}.
     */
    T callback(Object callback);

    /**
     * Start a request permission.
     */
    void start();

    /**
     * Start a request permission.
     */
    @Deprecated
    void send();

}

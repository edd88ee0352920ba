package com.renlarel.runtimepermissions.target;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

/**
 * The component a request runs from: it supplies the context, starts activities and answers
 * rationale checks.
 */
public interface Target {

    /**
     * Get the context.
     *
     * @return {@link Context}.
     */
    Context getContext();

    /**
     * send intent
     *
     * @param intent {@link  Intent}.
     */
    void startActivity(Intent intent);

    /**
     * send intent
     *
     * @param intent {@link  Intent}.
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * Whether should display the reason for the request permissions.
     *
     * @param permission permissions.
     * @return true, otherwise false.
     */
    boolean shouldShowRationalePermissions(@NonNull String... permission);

}

/*
 * Chooses the builder by platform level: runtime checking from Android 6.0 (API 23) on, and the
 * always-granted builder on older versions.
 */
package com.renlarel.permission;

import android.os.Build;

public class CreatePersmissionFactory implements RuntimeOption.PermissionFactory {

    @Override
    public RequestPermission create(RequestSource requestSource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new CheckerRequestNormal(requestSource);
        }
        return new CheckerRequestLowVersion(requestSource);
    }
}

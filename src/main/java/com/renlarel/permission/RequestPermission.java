/*
 * Fluent builder for a runtime permission request; each setter returns the builder for chaining,
 * and request() sends it.
 */
package com.renlarel.permission;

import java.util.List;

public interface RequestPermission {
    RequestPermission rationale(String reason);
    RequestPermission permission(String... permissions);
    RequestPermission onGranted(GrantedListener<List<String>> listener);
    RequestPermission onDenied(DeniedListener<List<String>> listener);
    RequestPermission deniedFinishPage(boolean deniedFinishPage);
    void request();
}

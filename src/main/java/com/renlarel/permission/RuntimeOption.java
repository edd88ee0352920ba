/*
 * Entry point yielding RequestPermission builders from permissions or groups, a RequestSetting,
 * and a per-source factory.
 */
package com.renlarel.permission;

public interface RuntimeOption {
    RequestPermission permission(String... permissions);
    RequestPermission permission(String[]... groups);
    RequestSetting setting();

    interface PermissionFactory{
        RequestPermission create(RequestSource requestSource);
    }
}

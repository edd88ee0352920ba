/*
 * Builder used below Android 6.0, where permissions are granted at install time. It records the
 * requested names and listeners, and request reports every named permission as granted without
 * asking the system or showing any dialog.
 */
package com.renlarel.permission;

import java.util.Arrays;
import java.util.List;

public class CheckerRequestLowVersion implements RequestPermission {


    private GrantedListener<List<String>> grantedListener;
    private DeniedListener<List<String>> deniedListener;
    private String[] permissions;
    private String rationaleDescription;
    private RequestSource requestSource;

    public CheckerRequestLowVersion(RequestSource requestSource) {
        this.requestSource = requestSource;
    }


    @Override
    public RequestPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public RequestPermission rationale(String rationaleDescription) {
        this.rationaleDescription = rationaleDescription;
        return this;
    }

    @Override
    public RequestPermission onGranted(GrantedListener<List<String>> listener) {
        this.grantedListener = listener;
        return this;
    }

    @Override
    public RequestPermission onDenied(DeniedListener<List<String>> listener) {
        this.deniedListener = listener;
        return this;
    }

    /**
     * The finish-page flag has no effect here because request never takes a denial path.
     */
    @Override
    public RequestPermission deniedFinishPage(boolean isFinishActivity) {
        return this;
    }

    @Override
    public void request() {
        if (grantedListener != null) {
            grantedListener.permissionSuccess(Arrays.asList(permissions));
        }
    }
}

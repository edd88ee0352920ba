/*
 * Read-only holder that carries one request's state from the builder to the request manager. It
 * holds the permissions not yet granted when it was built, the source, both listeners, the checker
 * and the finish flag. The manager copies most fields out in setPermissionContext, but keeps the
 * object itself to read the finish flag later.
 */
package com.renlarel.permission;

import java.util.List;

public class PermissionContext {

    private List<String> deniedPermissions;
    private RequestSource requestSource;
    private GrantedListener<List<String>> grantedListener;
    private DeniedListener<List<String>> deniedListener;
    private PermissionChecker permissionChecker;
    /**
     * When true, a denial can end the hosting activity.
     */
    private boolean deniedFinishActivity;


    public PermissionContext(List<String> deniedPermissions, RequestSource requestSource, GrantedListener<List<String>> grantedListener, DeniedListener<List<String>> deniedListener, PermissionChecker permissionChecker, boolean deniedFinishActivity) {
        this.deniedPermissions = deniedPermissions;
        this.requestSource = requestSource;
        this.grantedListener = grantedListener;
        this.deniedListener = deniedListener;
        this.permissionChecker = permissionChecker;
        this.deniedFinishActivity = deniedFinishActivity;
    }


    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public RequestSource getRequestSource() {
        return requestSource;
    }

    public GrantedListener<List<String>> getGrantedListener() {
        return grantedListener;
    }

    public DeniedListener<List<String>> getDeniedListener() {
        return deniedListener;
    }

    public PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public boolean isDeniedFinishActivity() {
        return deniedFinishActivity;
    }
}

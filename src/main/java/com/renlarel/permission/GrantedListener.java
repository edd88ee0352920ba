package com.renlarel.permission;

/**
 * Gets the requested list, or only the previously denied ones after returning from settings.
 */
public interface GrantedListener<T> {

    /**
     * 权限全部允许时该方法被调用
     *
     * @param grantPermissions 权限的名称
     */
    void permissionSuccess(T grantPermissions);

}

package com.renlarel.permission;

/**
 * Called on each denial outcome, including after returning from settings still denied.
 */
public interface DeniedListener<T> {


    /**
     * 返回是否自己处理拒绝的事件,返回true代表自己拦截处理,类库不弹出默认对话框
     *
     * @param alwaysDeniedPermission 拒绝的权限名称
     * @param texts                  拒绝权限对应的名称
     * @param alwaysDenied           是否总是拒绝
     * @return 是否拦截权限
     */
    boolean permissionFailure(T alwaysDeniedPermission, T texts, boolean alwaysDenied);

}

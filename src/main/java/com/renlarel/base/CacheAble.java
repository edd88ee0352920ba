package com.renlarel.base;

import com.renlarel.factory.bean.OpenResponse;

import rx.functions.Action2;

/**
 * A result handler that can fall back on, or show first, the last stored response for its request.
 * MPresenter fills cacheKey, the cache type and onCache when the request is registered.
 */
public abstract class CacheAble<V, T> implements Action2<V, T> {

    /** None: no caching; Before: show the stored response before the request; After: show it when the request fails. */
    public enum CacheType {None, Before, After}

    private CacheType cacheType = CacheType.None;

    public String cacheKey;

    public Action2<V, OpenResponse> onCache;

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType == null ? CacheType.None : cacheType;
    }
}

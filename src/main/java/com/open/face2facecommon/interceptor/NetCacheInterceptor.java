/*
 * OkHttp network interceptor that rewrites the caching headers of each response after the request
 * has gone out.
 */
package com.open.face2facecommon.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络拦截器：让服务端的响应可以被OkHttp缓存。请求自带Cache-Control时沿用它，否则缓存60秒
 */
public class NetCacheInterceptor implements Interceptor {

    private static final int MAX_AGE = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Reuses the request's own Cache-Control, such as "no-cache"; a request without one gets
        // "public, max-age=60", allowing a one-minute cache.
        String cacheControl = request.cacheControl().toString();
        if (cacheControl.isEmpty()) {
            cacheControl = "public, max-age=" + MAX_AGE;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}

/*
 * OkHttp interceptor that swaps each response body for one whose source counts the bytes read.
 * After each read it passes the percentage of contentLength to the listener. Progress comes only
 * while the caller consumes the body, on the reading thread, and only when the length is known and
 * above 0.
 */
package com.renlarel.utils.downloadutil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports the download progress of each response body, in percent, while it is read.
 */
public class JsDownloadInterceptor implements Interceptor {

    private final JsDownloadListener listener;

    public JsDownloadInterceptor(JsDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        final ResponseBody body = response.body();
        if (body == null) return response;
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            long read;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n = super.read(sink, byteCount);
                // At end of stream read returns -1. Nothing is added, and the last percentage is
                // reported once more.
                if (n > 0) read += n;
                long total = body.contentLength();
                // 512 of 2048 bytes gives 25; the division happens in long before the cast to int.
                if (listener != null && total > 0) listener.onProgress((int) (read * 100 / total));
                return n;
            }
        });
        return response.newBuilder().body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        }).build();
    }
}

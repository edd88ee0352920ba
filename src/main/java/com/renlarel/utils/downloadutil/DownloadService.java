/*
 * A Retrofit endpoint that fetches a full URL as an unbuffered, streamed response body.
 */
package com.renlarel.utils.downloadutil;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}

/*
 * Downloads a URL into a local file with Retrofit and RxJava and reports through a
 * JsDownloadListener. The constructor gives the same listener both to a JsDownloadInterceptor on
 * the OkHttp client and to this class. download then fetches the body on an IO thread and writes
 * it to disk on a computation thread. Finish or failure is reported on the Android main thread.
 */
package com.renlarel.utils.downloadutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadUtils {
    private Retrofit retrofit;
    private JsDownloadListener listener;
    /**
     * This value is in seconds and only the connect timeout uses it.
     */
    private final int DEFAULT_TIMEOUT = 30;

    /**
     * Url becomes the Retrofit base URL, which Retrofit rejects unless it ends with '/'.
     */
    public DownloadUtils(String Url, JsDownloadListener downloadListener) {
        listener = downloadListener;
        JsDownloadInterceptor saveFileInterceptor = new JsDownloadInterceptor(downloadListener);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(saveFileInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Url)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * @param url
     * @param filePath 文件路径
     */
    public void download(String url, final String filePath) {
        // The start callback fires on the caller's thread before any network work begins.
        listener.onStartDownload();
        DownloadService downloadService = retrofit.create(DownloadService.class);
        downloadService.download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody responseBody) {
                        // The stream is read later on the computation thread and closes when
                        // writeFile closes the source wrapped around it.
                        return responseBody.byteStream();
                    }
                }).observeOn(Schedulers.computation())
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        // A RuntimeException from writeFile ends the stream in onError, so onNext
                        // is skipped.
                        writeFile(inputStream, filePath);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error text is the exception's toString, which includes its class
                        // name.
                        listener.onFail(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        // This runs once the whole body has been written, so it signals success
                        // with the path.
                        listener.onFinishDownload(filePath);
                    }
                });
    }

    private void writeFile(InputStream inputStream, String outputFileName) {
        File outputFile = new File(outputFileName);

        if (outputFile.exists()) {
            outputFile.delete();
        }

        // outputFileName must include a parent directory, because getParentFile returns null for a
        // bare name.
        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }

        BufferedSource bufferedSource = null;
        BufferedSink bufferedSink = null;

        try {
            bufferedSource = Okio.buffer(Okio.source(inputStream));
            bufferedSink = Okio.buffer(Okio.sink(outputFile));

            // writeAll copies until the source is exhausted, so the whole body is written in this
            // one call.
            bufferedSink.writeAll(bufferedSource);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrown so the stream ends in onError, which reports the failure on the main thread.
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Each stream is closed in its own try, so a failure closing the source still lets the
            // sink flush and close.
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}

/*
 * Builds the app's HTTP stack. createOkHttpBuilder makes an OkHttp client that stamps each request
 * with content type, device, version and app headers, records it through SaveHttpLog, and can add
 * a disk cache. The lazily created singleton wraps one non-caching client in Retrofit with Gson
 * and RxJava adapters and exposes the shared CommonServerAPI. buildServerRetrofit makes further
 * Retrofit instances on the same base URL, cached or not. signForm turns a parameter map into a
 * form body and appends the stored uid, token and class id.
 */
package com.open.face2facecommon.basecommon;

import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.utils.DeviceUtil;
import com.renlarel.utils.PackageUtils;
import com.open.face2facecommon.interceptor.NetCacheInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {

    /**
     * Read from the face2face.server system property, falling back to the fixed default when that
     * property is unset.
     */
    public static final String BASE_URL = System.getProperty("face2face.server", "https://api.training-app.example/");

    private static HttpMethods instance;

    /**
     * This field is static but assigned only in the constructor, so it stays null until
     * getInstance has been called once.
     */
    private static CommonServerAPI mCommonServerAPI;

    private Retrofit mRetrofit;

    /**
     * The header interceptor reads this on each request, not when the client is built. Changing it
     * therefore switches the Content-Type of every later request sent through clients built by
     * this instance.
     */
    private boolean isJsonHead;

    private String version;

    public void setJsonHead(boolean jsonHead) {
        isJsonHead = jsonHead;
    }

    /**
     * Besides building the client, this overwrites the version field, which the interceptor reads
     * on each request.
     */
    public OkHttpClient.Builder createOkHttpBuilder(boolean isCache) {
        version = PackageUtils.getVersion(BaseApplication.getInstance().getApplicationContext());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        //设置缓存
        if (isCache) {
            // 10 * 1024 * 1024 = 10,485,760 bytes, stored in the okhttpCache folder under the app
            // cache directory.
            Cache httpCacheDirectory = new Cache(new File(BaseApplication.getInstance().getCacheDir(), "okhttpCache"), 10 * 1024 * 1024);  //下载数据存储到的文件中
            builder.cache(httpCacheDirectory);
        }
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        // A student build gives "FaceTraningForStudent/" followed by the version name, a space,
        // and the PackageUtils user agent in parentheses. A manager build uses
        // "FaceTraningForManager/" instead.
        String UserAgent = (appSettingOption.isStudentApp() ? "FaceTraningForStudent/" : "FaceTraningForManager/") + version + " (" + PackageUtils
                .getUserAgent(BaseApplication.getInstance().getApplicationContext()) + ")";
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        final String finalUserAgent = UserAgent;
        // The device id and version code are resolved once per builder and captured by the
        // interceptor, so they stay fixed for that client.
        final String deviceId = DeviceUtil.getDeviceId(BaseApplication.getInstance().getApplicationContext());
        final String versionCode = String.valueOf(PackageUtils.getVersionCode(BaseApplication.getInstance().getApplicationContext()));
        if (isCache) {
            // Only cached clients get NetCacheInterceptor. As a network interceptor, it sees only
            // responses that come from the server, not those served from the cache.
            builder.addNetworkInterceptor(new NetCacheInterceptor());
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String formatValue;
                if (isJsonHead) {
                    formatValue = "application/json; charset=UTF-8";
                } else {
                    formatValue = "application/x-www-form-urlencoded; charset=UTF-8";
                }
                Request request = chain.request();
                // 记录请求的日志
                SaveHttpLog.INSTANCE.addLog(request);
                Request.Builder requestBuilder = request.newBuilder();
                // addHeader appends rather than replaces, so a request that already set one of
                // these names sends both values.
                requestBuilder.addHeader("Content-Type", formatValue)
                        .addHeader("device", "android")
                        .addHeader("imei", deviceId)
                        .addHeader("User-Agent", finalUserAgent)
                        .addHeader("versionname", version)
                        .addHeader("versioncode", versionCode)
                        .addHeader("appname", appSettingOption.isStudentApp() ? "ttStudent" : "ttManager")
                        .build();
                return chain.proceed(requestBuilder.build());
            }
        }).addInterceptor(httpLoggingInterceptor);
        return builder;
    }

    /**
     * Uses the non-caching client. The JSON flag starts as false until getInstance sets it.
     */
    private HttpMethods() {
        OkHttpClient.Builder builder = createOkHttpBuilder(false);
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        mCommonServerAPI = mRetrofit.create(CommonServerAPI.class);
    }

    public static HttpMethods getInstance() {
        return getInstance(false);
    }

    /**
     * Each call resets the shared flag, so a plain getInstance() switches the singleton back to
     * form encoding for every caller.
     */
    public static HttpMethods getInstance(boolean isJsonHead) {
        // The first call creates the instance; later calls reuse it.
        if (instance == null) {
            instance = new HttpMethods();
        }
        instance.setJsonHead(isJsonHead);
        return instance;
    }

    /**
     * 功能描述；创建服务器的Retrofit
     */
    public Retrofit buildServerRetrofit(boolean isCache) {
        // Each call builds a fresh client and Retrofit, with its own cache handle when isCache is
        // true.
        OkHttpClient.Builder builder = createOkHttpBuilder(isCache);
        return new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
    }


    public CommonServerAPI getCommonServerAPI() {
        return mCommonServerAPI;
    }

    /**
     * A null map is treated as empty, so the body then holds only the stored credentials.
     */
    public FormBody signForm(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        FormBody.Builder formBody = new FormBody.Builder();
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry entry : set) {
            // Entries with null values are dropped rather than sent as the text "null".
            if (entry.getValue() == null) {
                continue;
            }
            formBody.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        // These are appended after the caller's entries, and each only when it is non-empty. If
        // params already hold uid, token or clazzId, the form carries both values.
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        if (appSettingOption != null) {
            if (!TextUtils.isEmpty(appSettingOption.getUid())) {
                formBody.add("uid", appSettingOption.getUid());
            }
            if (!TextUtils.isEmpty(appSettingOption.getToken())) {
                formBody.add("token", appSettingOption.getToken());
            }
            if (!TextUtils.isEmpty(appSettingOption.getClassId())) {
                formBody.add("clazzId", appSettingOption.getClassId());
            }

        }
        return formBody.build();
    }

}

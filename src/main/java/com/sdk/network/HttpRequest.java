/*
 * Holds one HTTP request's method, URL, headers, files, parameters, retry count and callback, and
 * turns the parameters into a URL-encoded query string. Parameters are kept in a TreeMap, so
 * encodeParams emits them in ascending key order.
 */
package com.sdk.network;

import com.sdk.callback.ResponseCallback;
import com.sdk.config.SdkConfig;
import com.sdk.util.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpRequest<T> implements Serializable {
    /**
     * Defaults to GET until a caller assigns another method string.
     */
    public String method = HttpMethod.MethodType.GET.toString();
    public ResponseCallback<T> callback;
    public int retryCount = 0;
    public String url;
    public HashMap<String, Object> headers;
    public ArrayList<File> files;
    public TreeMap<String, Object> params;

    public final static String TAG = HttpRequest.class.getName();
    public final static Boolean debug = SdkConfig.debug;

    public ResponseCallback<T> getCallback() {
        return callback;
    }

    /**
     * Returns null for a null map and an empty string when no entry survives filtering. Any
     * failure is logged and rethrown as a generic Exception with a fixed message, without the
     * original cause attached. Example, assuming both keys pass LogUtils.isValidKey: {a=1, b="x
     * y", c=null} gives "a=1&b=x+y".
     */
    public String encodeParams(TreeMap<String, Object> params) throws Exception {
        String urlParams = null;
        try {
            StringBuilder paramsBuilder = null;
            if (params != null) {
                paramsBuilder = new StringBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    String key = param.getKey();
                    Object value = param.getValue();
                    // Null values are dropped together with their key; keys rejected by
                    // LogUtils.isValidKey are skipped the same way.
                    if (null != value) {
                        if (!LogUtils.isValidKey(key)) {
                            continue;
                        }
                        // URLEncoder turns spaces into + and escapes reserved characters; keys are
                        // appended as given, without encoding.
                        String valueStr = URLEncoder.encode(value.toString(), "UTF-8");
                        String encoding = SdkConfig.encoding;

                        paramsBuilder.append(key).append("=").append(valueStr).append("&");
                    }
                }
                // Removes the trailing "&". An empty map, or one where every entry is skipped,
                // leaves the builder empty and gives an empty string.
                if (paramsBuilder.length() > 0) {
                    paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
                }
            }
            if (paramsBuilder != null) {
                urlParams = paramsBuilder.toString();
            }
        } catch (Exception e) {
            LogUtils.print(TAG, e.getMessage(), debug);
            throw new Exception("http请求参数出错");
        }
        return urlParams;
    }

    public String getMethod() {
        return method;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUrl() {
        return url;
    }


}

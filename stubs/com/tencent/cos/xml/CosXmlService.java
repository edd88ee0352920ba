// Stand-in for the Tencent COS SDK (not served): stores objects on the app's server replacement, at System property "face2face.server" + "/upload/" + object key (PUT to store, DELETE to remove); the stored object is then read at "face2face.server" + "/files/" + key. Results arrive on the main thread.
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.DeleteObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CosXmlService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * All three arguments are ignored in this stub; the real service takes its region from the
     * config and signs each request with the credential provider.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, Object credentialProvider) {
    }

    public void deleteObjectAsync(DeleteObjectRequest request, CosXmlResultListener listener) {
        send("DELETE", request, null, listener);
    }

    /** Runs the request on a worker thread; srcPath is the file to PUT, or null. */
    public void send(final String method, final CosXmlRequest request, final String srcPath, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CosXmlResult result = new CosXmlResult();
                CosXmlClientException clientError = null;
                CosXmlServiceException serviceError = null;
                try {
                    String server = System.getProperty("face2face.server");
                    if (server == null) throw new IllegalStateException("face2face.server is not set");
                    server = server.replaceAll("/+$", "");
                    result.accessUrl = server + "/files/" + request.cosPath;
                    // Only the object key shapes the address, and request.bucket is never read,
                    // whereas the real SDK sends each request to the named bucket's host in the
                    // configured region.
                    HttpURLConnection c = (HttpURLConnection) new URL(server + "/upload/" + request.cosPath).openConnection();
                    c.setRequestMethod(method);
                    if (srcPath != null) {
                        c.setDoOutput(true);
                        c.setFixedLengthStreamingMode(new File(srcPath).length());
                        try (InputStream in = new FileInputStream(srcPath); OutputStream out = c.getOutputStream()) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        }
                    }
                    result.httpCode = c.getResponseCode();
                    c.disconnect();
                    if (result.httpCode >= 300) serviceError = new CosXmlServiceException("HTTP " + result.httpCode);
                } catch (Exception e) {
                    clientError = new CosXmlClientException(e.getMessage(), e);
                }
                final CosXmlClientException ce = clientError;
                final CosXmlServiceException se = serviceError;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ce == null && se == null) listener.onSuccess(request, result);
                        else listener.onFail(request, ce, se);
                    }
                });
            }
        }).start();
    }
}

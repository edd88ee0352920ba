// Stand-in for the Tencent location SDK (not served): the device position comes from the system property face2face.location="lat,lng[,address]"; without it every request answers error 404 (no fix).
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_GCJ02 = 1;
    private static boolean agreePrivacy;
    private static TencentLocationManager instance;
    private Handler handler;

    public static void setUserAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager();
        return instance;
    }

    /**
     * Ignored in this stub, so coordinates come back as written in the property, unconverted.
     */
    public void setCoordinateType(int type) {
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return post(request, listener, looper, true);
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return post(request, listener, looper, false);
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (handler != null) handler.removeCallbacksAndMessages(listener);
    }

    private int post(final TencentLocationRequest request, final TencentLocationListener listener, Looper looper, final boolean repeat) {
        // The handler is built once from the first looper passed, and later looper arguments are
        // ignored, unlike the real SDK, which honours each one.
        if (handler == null) handler = new Handler(looper);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                String[] p = System.getProperty("face2face.location", "").split(",", 3);
                if (p.length < 2) {
                    listener.onLocationChanged(new TencentLocation(0, 0, ""), 404, "no location");
                    return;
                }
                listener.onLocationChanged(new TencentLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                        p.length > 2 ? p[2] : ""), 0, "success");
                if (repeat) handler.postAtTime(this, listener, android.os.SystemClock.uptimeMillis() + request.interval);
            }
        }, listener, android.os.SystemClock.uptimeMillis());
        return 0;
    }
}

// Stand-in for the Tencent location SDK (not served): receives location fixes (error 0 = fix found).
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}

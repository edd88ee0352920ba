// Stand-in for the Tencent location SDK (not served): one location fix.
package com.tencent.map.geolocation;

public class TencentLocation {
    private final double latitude, longitude;
    private final String address;

    public TencentLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Fixed "gps" here, where the real SDK names whichever provider made the fix.
     */
    public String getProvider() {
        return "gps";
    }
}

// Stand-in for the Tencent map SDK (not served): how "my location" is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    public BitmapDescriptor icon;
    public int strokeColor, fillColor;

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle fillColor(int color) {
        fillColor = color;
        return this;
    }
}

// Stand-in for the Tencent map SDK (not served): the map's control switches.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    boolean zoomControls = true, myLocationButton = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}

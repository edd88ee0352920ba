// Stand-in for the Tencent map SDK (not served): a marker kept by the map until removed.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker {
    public final MarkerOptions options;
    private final List<Marker> owner;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}

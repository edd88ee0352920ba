/*
 * Carries whether focus and zoom are supported and a maximum zoom value as mutable fields with
 * plain accessors; a new instance reports false, false and zero until the setters run.
 */
package com.open.live.base.model;

public class ZoomInfo {

    private boolean focusSupported;
    private boolean zoomSupported;
    private int mMaxZoom;

    public boolean isFocusSupported() {
        return focusSupported;
    }

    public void setFocusSupported(boolean focusSupported) {
        this.focusSupported = focusSupported;
    }

    public boolean isZoomSupported() {
        return zoomSupported;
    }

    public void setZoomSupported(boolean zoomSupported) {
        this.zoomSupported = zoomSupported;
    }

    public int getmMaxZoom() {
        return mMaxZoom;
    }

    public void setmMaxZoom(int mMaxZoom) {
        this.mMaxZoom = mMaxZoom;
    }
}

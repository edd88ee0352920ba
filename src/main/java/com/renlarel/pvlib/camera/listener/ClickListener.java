package com.renlarel.pvlib.camera.listener;

/** A tap on one of the camera screen's buttons. */
public interface ClickListener {
    void onClick();
}

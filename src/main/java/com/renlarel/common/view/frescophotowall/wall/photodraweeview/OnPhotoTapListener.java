package com.renlarel.common.view.frescophotowall.wall.photodraweeview;

import android.view.View;

/** A tap on the photo; x and y are the tap's place in the photo, from 0 to 1. */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}

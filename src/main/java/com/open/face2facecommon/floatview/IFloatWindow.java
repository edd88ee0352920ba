/*
 * The view of a floating window and the call that puts it on screen.
 */
package com.open.face2facecommon.floatview;

import android.view.View;

/**
 * 一个悬浮窗
 */
public interface IFloatWindow {

    View getView();

    void show();
}

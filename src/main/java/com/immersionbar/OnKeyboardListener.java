package com.immersionbar;

/**
 * Told when the soft keyboard opens or closes, with its height in pixels.
 */
public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}

// Stand-in for the Pili (PLDroid) player (not served): reports the video size.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}

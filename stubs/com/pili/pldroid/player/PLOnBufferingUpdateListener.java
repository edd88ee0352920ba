// Stand-in for the Pili (PLDroid) player (not served): reports buffering progress.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}

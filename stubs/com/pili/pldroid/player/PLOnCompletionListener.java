// Stand-in for the Pili (PLDroid) player (not served): reports the end of playback.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}

// Stand-in for the Pili (PLDroid) player (not served): reports player events (701/702 buffering, 3 first frame, 200 connected).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra, Object obj);
}

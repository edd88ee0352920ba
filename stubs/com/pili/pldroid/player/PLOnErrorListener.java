// Stand-in for the Pili (PLDroid) player (not served): reports player errors.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode, Object obj);
}

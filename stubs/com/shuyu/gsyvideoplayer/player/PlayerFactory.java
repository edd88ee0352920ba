// Stand-in for GSYVideoPlayer's PlayerFactory (not served): which player core new playbacks use.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends SystemPlayerManager> manager = SystemPlayerManager.class;

    public static void setPlayManager(Class<? extends SystemPlayerManager> type) {
        manager = type;
    }

    public static SystemPlayerManager getPlayManager() {
        try {
            return manager.newInstance();
        } catch (ReflectiveOperationException e) {
            return new SystemPlayerManager();
        }
    }
}

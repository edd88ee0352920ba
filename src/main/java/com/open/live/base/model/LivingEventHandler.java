/*
 * Passes Agora RTC engine callbacks on to every registered AGEventHandler. The SDK is given
 * mRtcEventHandler. Each of its six overrides loops over the registered set and calls the matching
 * handler method, with onRejoinChannelSuccess forwarded as onReJoinChannelSuccess. Engine
 * callbacks not overridden here reach no handler.
 */
package com.open.live.base.model;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 把声网引擎的事件转给已登记的直播事件处理器
 */
public class LivingEventHandler {

    /**
     * A CopyOnWriteArraySet lets handlers be added or removed while a callback loop runs. Each
     * loop walks a snapshot, so a handler removed mid-loop may still get that one call. Adding the
     * same handler twice keeps one entry.
     */
    private final CopyOnWriteArraySet<AGEventHandler> mHandlers = new CopyOnWriteArraySet<>();

    /**
     * Despite its name, this adds to the set rather than replacing a handler; earlier handlers
     * keep getting events until removeEventHandler is called.
     */
    public void setEventHandler(AGEventHandler handler) {
        mHandlers.add(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        mHandlers.remove(handler);
    }

    /** 创建引擎时交给声网SDK的事件处理器 */
    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onReJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            for (AGEventHandler handler : mHandlers) {
                handler.onStreamPublished(url, error);
            }
        }
    };
}

// Stand-in for the Agora RTC SDK (not served): a local engine with no media; joining, leaving and CDN publishing answer through the event handler on the main Looper; users broadcasting in a channel from other devices (serverBroadcast) are met on joining.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A single engine per process here: a second create returns the first engine and keeps its
 * handler.
 */
public class RtcEngine {
    private static RtcEngine engine;
    /** channel -> uids broadcasting there from other devices */
    private static final Map<String, Set<Integer>> remote = new HashMap<>();
    private final IRtcEngineEventHandler handler;
    private String channel;
    private long joinedAt;
    private int clientRole = 2;
    private final Set<String> publishUrls = new HashSet<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) throw new IllegalArgumentException("appId is empty");
        if (engine == null) engine = new RtcEngine(handler);
        return engine;
    }

    public static synchronized void destroy() {
        engine = null;
    }

    /** The service side: uid starts (on) or stops broadcasting in channel from another device; a joined engine hears of it. */
    public static synchronized void serverBroadcast(final String channel, final int uid, boolean on) {
        if (!remote.containsKey(channel)) remote.put(channel, new HashSet<>());
        if (!(on ? remote.get(channel).add(uid) : remote.get(channel).remove(uid))) return;
        final RtcEngine e = engine;
        if (e != null && channel.equals(e.channel)) e.post(() -> {
            if (on) e.meet(uid);
            else e.handler.onUserOffline(uid, 0);
        });
    }

    private void meet(int uid) {
        handler.onUserJoined(uid, 0);
        handler.onFirstRemoteVideoDecoded(uid, 1280, 720, 0);
    }

    /**
     * A fixed string here, where the Agora SDK returns its version number.
     */
    public static String getSdkVersion() {
        return "local";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * An identity hash code stands in for the native handle here, so it points at no native
     * engine.
     */
    public long getNativeHandle() {
        return System.identityHashCode(this);
    }

    /**
     * Events go to the main Looper here, while the Agora SDK calls its handler on a thread of its
     * own.
     */
    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * This setter and the others up to setAudioProfile store nothing here, except setClientRole,
     * unlike the SDK, which applies them.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    /** uid 0: the engine picks one. */
    public synchronized int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        if (TextUtils.isEmpty(channelName)) return -2;
        if (channel != null) return -17;
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        final int id = uid != 0 ? uid : (int) (Math.random() * Integer.MAX_VALUE) + 1;
        final Set<Integer> others = remote.containsKey(channelName) ? new HashSet<>(remote.get(channelName)) : new HashSet<>();
        post(() -> {
            handler.onJoinChannelSuccess(channelName, id, 0);
            for (int u : others) meet(u);
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        publishUrls.clear();
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    /** No camera here: no zoom or focus. */
    public boolean isCameraZoomSupported() {
        return false;
    }

    public boolean isCameraFocusSupported() {
        return false;
    }

    public float getCameraMaxZoomFactor() {
        return 1f;
    }

    /**
     * Always fails with -4 here, since no camera is open.
     */
    public int setCameraZoomFactor(float factor) {
        return -4;
    }

    public int setCameraFocusPositionInPreview(float x, float y) {
        return -4;
    }

    /**
     * The layout is ignored here; the SDK applies it to the CDN stream.
     */
    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    /** Publishes when joined as broadcaster (role 1); otherwise answers with error 1. */
    public synchronized int addPublishStreamUrl(final String url, boolean transcodingEnabled) {
        if (TextUtils.isEmpty(url)) return -2;
        final int error = channel != null && clientRole == 1 ? 0 : 1;
        if (error == 0) publishUrls.add(url);
        post(() -> handler.onStreamPublished(url, error));
        return 0;
    }

    public synchronized int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        return 0;
    }
}

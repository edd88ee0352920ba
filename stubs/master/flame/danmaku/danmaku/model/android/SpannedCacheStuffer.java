// Stand-in for DanmakuFlameMaster (not served): marks that danmaku text may carry spans (images).
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer {
}

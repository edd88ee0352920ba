// Stand-in for DanmakuFlameMaster (not served): one danmaku item (text, colour, time shown, duration).
package master.flame.danmaku.danmaku.model;

/**
 * Concrete here, unlike the library, whose item class is abstract.
 */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int textColor, textShadowColor, padding, priority;
    public float textSize;
    public boolean isLive;
    private long time;
    private Duration duration = new Duration(3800);

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration.value;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }
}

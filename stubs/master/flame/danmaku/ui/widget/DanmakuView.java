// Stand-in for DanmakuFlameMaster's DanmakuView (not served): shows the current danmaku items as lines of coloured text; an item leaves when its duration is over.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.Iterator;

/**
 * A TextView here that lists items as lines of text; the library's view draws them moving across
 * the screen.
 */
public class DanmakuView extends TextView implements IDanmakuView {
    private final Danmakus shown = new Danmakus();
    /**
     * Only prepared and danmakuShown are called here; the library also reports timer updates and
     * finished drawing.
     */
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared, paused;
    private int maxLines = 5;
    private long start = SystemClock.uptimeMillis();

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap anywhere reports every shown item together; the library reports only the items
        // under the touch.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) return;
                if (shown.size() > 0) clickListener.onDanmakuClick(shown);
                else clickListener.onViewClick(DanmakuView.this);
            }
        });
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        Integer lines = context.maximumLines == null ? null : context.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        if (lines != null) maxLines = lines;
        IDanmakus preloaded = parser.getDanmakus();
        if (preloaded instanceof Danmakus) shown.items.addAll(((Danmakus) preloaded).items);
        post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) callback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Does nothing here; the library's view can draw a frame-rate counter.
     */
    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        start = SystemClock.uptimeMillis();
        paused = false;
        refresh();
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resume() {
        paused = false;
        refresh();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void release() {
        shown.items.clear();
        prepared = false;
        setText("");
    }

    @Override
    public long getCurrentTime() {
        return SystemClock.uptimeMillis() - start;
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        // Shown at once here, whatever its time; the library waits until its timer reaches that
        // time.
        shown.items.add(danmaku);
        refresh();
        if (callback != null) callback.danmakuShown(danmaku);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, danmaku.getTime() - getCurrentTime() + danmaku.getDuration());
    }

    /** Drops items whose time is over and shows the newest ones, one a line. */
    private void refresh() {
        long now = getCurrentTime();
        for (Iterator<BaseDanmaku> it = shown.items.iterator(); it.hasNext(); ) {
            BaseDanmaku d = it.next();
            if (d.getTime() + d.getDuration() <= now) it.remove();
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = Math.max(0, shown.size() - maxLines); i < shown.size(); i++) {
            BaseDanmaku d = shown.items.get(i);
            if (text.length() > 0) text.append('\n');
            int from = text.length();
            text.append(d.text);
            text.setSpan(new ForegroundColorSpan(d.textColor), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}

// Stand-in for DanmakuFlameMaster (not served): the source of preloaded danmaku, and the display's density.
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    public interface Displayer {
        float getDensity();
    }

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        return parse();
    }

    public Displayer getDisplayer() {
        return new Displayer() {
            @Override
            public float getDensity() {
                return Resources.getSystem().getDisplayMetrics().density;
            }
        };
    }
}

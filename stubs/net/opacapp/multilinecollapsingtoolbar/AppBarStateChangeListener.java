// Stand-in for the multi-line collapsing toolbar's app bar listener (not served): reports when the app bar becomes fully expanded, fully collapsed or in between.
package net.opacapp.multilinecollapsingtoolbar;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {EXPANDED, COLLAPSED, IDLE}

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State state = offset == 0 ? State.EXPANDED
                : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != current) onStateChanged(appBarLayout, current = state);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

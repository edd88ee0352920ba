package com.renlarel.common.view.jeremyfeinstein.slidingmenu;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

/** What an activity with a sliding menu behind its content offers. */
public interface SlidingActivityBase {
    void setBehindContentView(View view, LayoutParams layoutParams);

    void setBehindContentView(View view);

    void setBehindContentView(int layoutResID);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}

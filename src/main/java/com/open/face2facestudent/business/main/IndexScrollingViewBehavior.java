/*
 * AppBarLayout scrolling-view behavior subclass with no behavior of its own.
 */
package com.open.face2facestudent.business.main;

import com.google.android.material.appbar.AppBarLayout;

public class IndexScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
}

// Stand-in for the multi-line collapsing toolbar (not served): Material's CollapsingToolbarLayout.
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class LinesCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public LinesCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

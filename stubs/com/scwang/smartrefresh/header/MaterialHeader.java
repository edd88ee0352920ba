// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (not served): a spinner, hidden until a refresh shows it.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {
    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setVisibility(GONE);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        return this;
    }
}

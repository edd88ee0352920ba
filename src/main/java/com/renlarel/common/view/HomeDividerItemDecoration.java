package com.renlarel.common.view;

import android.content.Context;

import com.renlarel.utils.DensityUtils;

/**
 * The grey gap between cards of the home lists, in the given orientation (LinearLayoutManager's).
 */
public class HomeDividerItemDecoration extends DividerLine {

    public HomeDividerItemDecoration(Context context, int orientation) {
        super(orientation);
        setSize(DensityUtils.dip2px(context, 10));
        setColor(0xFFF5F5F5);
    }
}

package com.renlarel.common.view.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** A spinning circle shown at the left (0) or right (1) edge while refreshing. */
public class MaterialRefreshHeader {
    public MaterialRefreshHeader(int startOrEnd) {
    }

    public View getView(Context context) {
        return new ProgressBar(context);
    }
}

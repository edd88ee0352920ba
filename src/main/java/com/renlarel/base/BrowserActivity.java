package com.renlarel.base;

import android.os.Bundle;
import android.widget.ImageView;

import com.renlarel.R;
import com.renlarel.presenter.Presenter;

/**
 * Opens a web page: params1 the address, params2 the title; for a resource also params4 its type,
 * params5 its id, and isNetCourseType/netCourseId when it belongs to a net course.
 */
public class BrowserActivity<P extends Presenter> extends OpenWebActivity<P> {

    protected String mIntentUrl;
    protected String mTitle;
    protected String mResType;
    protected long mResId;
    protected boolean isNetCourseType;
    protected String mNetCourseId;
    protected ImageView title_rigth_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIntentUrl = getIntent().getStringExtra("params1");
        mTitle = getIntent().getStringExtra("params2");
        mResType = getIntent().getStringExtra("params4");
        mResId = getIntent().getLongExtra("params5", 0);
        isNetCourseType = getIntent().getBooleanExtra("isNetCourseType", false);
        mNetCourseId = getIntent().getStringExtra("netCourseId");
        super.onCreate(savedInstanceState);
        title_rigth_iv = findViewById(R.id.title_rigth_iv);
        initTitle(mTitle);
        if (mIntentUrl != null) mWebView.loadUrl(mIntentUrl);
    }
}

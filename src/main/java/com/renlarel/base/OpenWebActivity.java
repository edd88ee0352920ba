package com.renlarel.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.presenter.Presenter;

/**
 * A screen with the title bar and a web view (mWebView) that keeps links inside it; back goes back
 * in the page history first. Subclasses load the page.
 */
public class OpenWebActivity<P extends Presenter> extends BaseActivity<P> {

    protected WebView mWebView;

    /** The layout; it holds the title bar and the web view (web_view). */
    protected int loadContentView() {
        return R.layout.activity_browser;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadContentView());
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page without a given title shows its own.
                TextView titleTv = findViewById(R.id.title_title_tv);
                if (titleTv != null && TextUtils.isEmpty(titleTv.getText())) titleTv.setText(title);
            }
        });
    }

    @Override
    protected void defaultHanderBack() {
        if (mWebView != null && mWebView.canGoBack()) mWebView.goBack();
        else finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }
}

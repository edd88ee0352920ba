/*
 * Shows the privacy prompt screen, with a notice whose 【隐私政策】 phrase is tinted and clickable, plus
 * a refuse button and an agree button. The URL and both callbacks are read from the PrivacyManager
 * singleton at the moment they are needed, so that manager must have been built before this screen
 * is started. Either button runs its optional callback and then finishes the screen. Once the
 * screen is really finishing, it clears the singleton's state.
 */
package com.renlarel.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.base.BrowserActivity;
import com.renlarel.helper.SpannableHelper;

/**
 * 隐私政策弹窗
 */

public class PrivacyActivityDialog extends Activity {
    /**
     * Notice text view; it holds the spannable with the clickable phrase.
     */
    private TextView protocolDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_layout);
        protocolDetail = findViewById(R.id.protocolDetail);
        SpannableHelper spannableHelper = new SpannableHelper("您可以在个人头像的设置里面查看【隐私政策】的详细内容");

        // The click is bound to the first-class phrase text, so the label passed here must match
        // the text inside the sentence exactly.
        spannableHelper.partTextViewClick("【隐私政策】", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is fetched at click time, so it reflects the most recent build() on the
                // manager.
                String url = PrivacyManager.get().getPrivacyUrl();
                Intent intent = new Intent(PrivacyActivityDialog.this, BrowserActivity.class);
                intent.putExtra("params1", url);
                intent.putExtra("params2", "详情");
                startActivity(intent);
            }
        });
        // The phrase is tinted separately, because the click binding above does not set its
        // colour.
        spannableHelper.partTextViewColor("【隐私政策】", Color.parseColor("#FE7E24"));
        protocolDetail.setText(spannableHelper);
        // Without LinkMovementMethod the TextView ignores touches on the span, and the phrase's
        // click would never fire.
        protocolDetail.setMovementMethod(LinkMovementMethod.getInstance());
        TextView no = (TextView) findViewById(R.id.btn_dialog_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks are optional; finish() runs whether or not a refuse listener was
                // registered.
                if (PrivacyManager.get() != null && PrivacyManager.get().getRefuseListener() != null) {
                    PrivacyManager.get().getRefuseListener().onClick(v);
                }
                finish();
            }
        });
        TextView agree = (TextView) findViewById(R.id.btn_dialog_submit);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agree callback runs before finish(), so it executes while this screen is
                // still alive.
                if (PrivacyManager.get() != null && PrivacyManager.get().getAgreeListener() != null) {
                    PrivacyManager.get().getAgreeListener().onClick(v);
                }
                finish();
            }
        });
    }

    /**
     * Turns off file access and the on-screen zoom buttons for the given WebView.
     */
    private void initWebviewSetting(WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setAllowFileAccess(false);
        setting.setDisplayZoomControls(false);
    }

    private void initWebViewListener(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycle() also clears the launching activity held by the manager. A new build() is
        // needed before the next show(). A screen recreated on a configuration change keeps them.
        if (isFinishing()) {
            PrivacyManager.get().recycle();
        }
    }

    /**
     * Left empty so the back key does nothing; the screen closes through the two buttons.
     */
    @Override
    public void onBackPressed() {

    }
}

/*
 * Shows a resource in the inherited web view. Resources of type "TEXT" load a template page with
 * their identification as the contentId; any other type loads the bean's own link URL. The
 * IntegralUtils reading task runs between onResume and onPause.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.renlarel.base.OpenWebActivity;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facestudent.utils.IntegralUtils;

public class WebViewActivity extends OpenWebActivity {
    private ResourceBean mResBean;
    IntegralUtils integralUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and initView so that initView can choose the URL from it.
        mResBean = (ResourceBean) getIntent().getSerializableExtra("params1");
        super.onCreate(savedInstanceState);
        initView();
        integralUtils = new IntegralUtils();
    }

    @Override
    protected void onResume() {
        super.onResume();
        integralUtils.readResourceTask(String.valueOf(mResBean.getIdentification()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        integralUtils.stopResourceTask();
    }

    private void initView() {
        String url;
        // Without a bean the screen shows a toast and finishes without loading any page.
        if (mResBean == null) {
            showToast("加载资源失败");
            finish();
        } else {
            String title = mResBean.getName();
            // Comparing the literal against the type keeps a null type from throwing; a null type
            // falls through to the link URL.
            if ("TEXT".equals(mResBean.getType())) {
                String id = "" + mResBean.getIdentification();
                // For example, identification 42 gives template.html?contentId=42&type=resource.
                url = "http://api.example/template.html?contentId=" + id + "&type=resource";
            } else {
                url = mResBean.getLinkUrl();
            }

            initTitle(title);
            mWebView.loadUrl(url);
        }
    }
}

/*
 * Shows an introduction page for an organization, project, class or live-guide entry, chosen by
 * the params3 intent extra, with params2 as the id and params1 as the live-guide title. onCreate
 * shows the loading dialog and asks ClassIntroducePresenter for the matching record. The reply
 * comes back through loadSucess, which fills the header and points the WebView at a template page
 * built from the record's identification and the page type. The WebView is paused, resumed and
 * cleared in step with the activity lifecycle, and back presses walk its history first.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.OrgnizationBean;

@RequiresPresenter(ClassIntroducePresenter.class)
public class ClassIntroduceActivity extends BaseActivity<ClassIntroducePresenter> {

    @BindView(R.id.btn_back)
    ImageView btn_back;

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.class_icon)
    SimpleDraweeView classIcon;
    @BindView(R.id.class_title)
    TextView classTitle;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    String param, entity;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.view_blank)
    View viewBlank;
    @BindView(R.id.ll_webview)
    LinearLayout ll_webview;
    private boolean isLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decides which request onCreate starts and which type the template page is loaded with.
        param = getIntent().getStringExtra("params3");
        setContentView(R.layout.activity_class_introduce);
        ButterKnife.bind(this);

        entity = getIntent().getStringExtra("params1");
        DialogManager.getInstance().showNetLoadingView(this);
        // A missing id falls back to 0 and is still sent to the server.
        long id = getIntent().getLongExtra("params2", 0);
        // Values other than these four start no request.
        switch (param) {
            case "organization":
                getPresenter().getList(id);
                break;
            case "project":
                getPresenter().getProject(id);
                break;
            case "clazz":
                getPresenter().getClazz(id);
                break;
            case "livingGuide"://直播指导
                ll_top.setVisibility(View.GONE);
                viewBlank.setVisibility(View.GONE);
                ll_webview.setVisibility(View.VISIBLE);
                // The live guide hides the header, so the WebView fills the screen below a 44dp
                // top margin; dip2px converts this to pixels, e.g. 88 px at a density of 2.
                LinearLayout.LayoutParams marmaterialParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                int margin = ScreenUtils.dip2px(this, 44);
                marmaterialParams.setMargins(0, margin, 0, 0);
                mWebView.setLayoutParams(marmaterialParams);
                initTitle(entity);
                // Makes loadSucess take the app's current class id instead of the reply's
                // identification.
                isLive = true;
                getPresenter().getLive(id);
                break;

        }

    }


    public void loadSucess(OrgnizationBean entity) {

        // Settings are applied before any load, even when the reply is null.
        initWebView();
        if (entity == null) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
            if (isLive) {//直播指导
                // Here contentId comes from TApplication's class id; the reply is only checked for
                // null, and its logo and name are not used since the header is hidden.
                mWebView.loadUrl("https://api.example/template.html?" + "contentId="
                        + TApplication.getInstance().getClazzId() + "&type=" + param);
            } else {
                classIcon.setImageURI(entity.getLogo());
                classTitle.setText(entity.getName());
                // type carries the params3 value, e.g. project, so the template page knows which
                // kind of record contentId names.
                mWebView.loadUrl("https://api.example/template.html?" + "contentId="
                        + entity.getIdentification() + "&type=" + param);
            }
        }
    }

    public void loadEntity(ClassEntity entity) {
        classIcon.setImageURI(entity.logo);
        classTitle.setText(entity.name);
        initWebView();
        // Same template page as loadSucess, but the type is fixed to clazz and the fields are read
        // directly from ClassEntity.
        mWebView.loadUrl("https://api.example/template.html?" + "contentId=" + entity.identification + "&type=clazz");
    }

    /**
     * Caching is off so each open fetches fresh content; JavaScript is on for the template page,
     * while DOM storage and file access stay off.
     */
    private void initWebView() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setAllowFileAccess(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history and leaves the activity only when
        // there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading empty HTML replaces whatever page the WebView was showing.
        mWebView.loadData("", "text/html; charset=UTF-8", null);
    }

    @OnClick({R.id.btn_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    protected boolean isFitSystemEnabled() {
        // Putting the constant first keeps a null params3 from throwing; only the live guide gets
        // this window setting.
        if ("livingGuide".equals(param)) {
//直播指导 全屏展示
            return true;
        }
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        if ("livingGuide".equals(param)) {
//直播指导 全屏展示
            return true;
        }
        return false;
    }
}

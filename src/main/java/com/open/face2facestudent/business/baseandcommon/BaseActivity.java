package com.open.face2facestudent.business.baseandcommon;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.Presenter;
import com.open.face2facecommon.DownloadApkService;
import com.open.face2facestudent.R;

import java.util.List;

/**
 * The student app's base screen: the library base plus the hooks of the login screens (code
 * countdown, class list, login failure, quick login), the app update download, and a soft
 * keyboard that closes when the screen is left.
 */
public class BaseActivity<P extends Presenter> extends com.renlarel.base.BaseActivity<P> {

    /** The left part of the title bar (the back control), found by initTitle. */
    protected View leftLayout;

    @Override
    protected void initTitle(String title) {
        super.initTitle(title);
        leftLayout = findViewById(R.id.title_left_layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        View focus = getCurrentFocus();
        if (isCloseKeyboardOnPause() && focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Whether leaving the screen closes the soft keyboard; screens that keep it say false. */
    protected boolean isCloseKeyboardOnPause() {
        return true;
    }

    /**
     * Starts DownloadApkService, which downloads the apk at url and installs it.
     */
    public void downNewVersion(String url) {
        Intent intent = new Intent(this, DownloadApkService.class);
        intent.putExtra("filePath", url);
        startService(intent);
    }

    /** A tick of the SMS code countdown: seconds left, below 1 when it has run out. */
    public void timeCountDown(Integer time) {
    }

    public void loadClazzListSucess(List<UserBean> data) {
    }

    public void loginFaile() {
    }

    protected void checkQuickLogin() {
    }
}

package com.open.face2facestudent.business.baseandcommon;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.renlarel.common.view.jeremyfeinstein.slidingmenu.SlidingActivityBase;
import com.renlarel.common.view.jeremyfeinstein.slidingmenu.SlidingActivityHelper;
import com.renlarel.common.view.jeremyfeinstein.slidingmenu.SlidingMenu;
import com.renlarel.presenter.Presenter;

/**
 * A student screen with a sliding menu behind its content. The layout given to setContentView is
 * the content above; setBehindContentView sets the menu. Both must be set in onCreate, and the
 * helper attaches them to the window in onPostCreate.
 */
public class SlidingFragmentActivity<P extends Presenter> extends BaseActivity<P> implements SlidingActivityBase {

    private SlidingActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SlidingActivityHelper(this);
        mHelper.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate(savedInstanceState);
    }

    /** Also finds views of the menu, which is not in the window until onPostCreate. */
    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        return v != null || mHelper == null ? v : (T) mHelper.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHelper.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int id) {
        setContentView(getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setContentView(View v) {
        setContentView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View v, LayoutParams params) {
        super.setContentView(v, params);
        mHelper.registerAboveContentView(v, params);
    }

    public void setBehindContentView(int id) {
        setBehindContentView(getLayoutInflater().inflate(id, null));
    }

    public void setBehindContentView(View v) {
        setBehindContentView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBehindContentView(View v, LayoutParams params) {
        mHelper.setBehindContentView(v, params);
    }

    public SlidingMenu getSlidingMenu() {
        return mHelper.getSlidingMenu();
    }

    public void toggle() {
        mHelper.toggle();
    }

    public void showContent() {
        mHelper.showContent();
    }

    public void showMenu() {
        mHelper.showMenu();
    }

    public void showSecondaryMenu() {
        mHelper.showSecondaryMenu();
    }

    public void setSlidingActionBarEnabled(boolean b) {
        mHelper.setSlidingActionBarEnabled(b);
    }

    /** Back closes an open menu before it reaches the screen. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mHelper.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}

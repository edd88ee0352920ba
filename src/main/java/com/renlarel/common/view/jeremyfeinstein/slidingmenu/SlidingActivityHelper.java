/*
 * Lets an activity place a SlidingMenu around its layout through two calls on each activity event.
 * During onCreate the activity must call onCreate here first, which makes the SlidingMenu, and
 * then register both the content view and the menu view. onPostCreate detaches the content, puts
 * it into the SlidingMenu, places the SlidingMenu in the window's content root, and restores an
 * open menu from saved state. The other methods pass through to the SlidingMenu, and onKeyUp
 * closes an open menu on back.
 */
package com.renlarel.common.view.jeremyfeinstein.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

/**
 * Does the sliding-menu work for an activity: keeps the content ("above") and menu ("behind")
 * views given in onCreate and, in onPostCreate, moves the content into a {@link SlidingMenu} that
 * takes its place in the window.
 */
public class SlidingActivityHelper {
    private final Activity mActivity;
    private SlidingMenu mSlidingMenu;
    private View mViewAbove;
    private View mViewBehind;
    /**
     * Once set, setSlidingActionBarEnabled throws.
     */
    private boolean mOnPostCreateCalled;
    private boolean mEnableSlide = true;

    public SlidingActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Must run before setBehindContentView, which hands the menu view to this object.
        mSlidingMenu = new SlidingMenu(mActivity);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Both views must be registered by now; an activity that is already finishing is let go
        // without an error.
        if (mViewBehind == null || mViewAbove == null) {
            if (mActivity.isFinishing()) return;
            throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
        }
        mOnPostCreateCalled = true;
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // A view can have only one parent, so the content is detached before it moves into the
        // SlidingMenu.
        if (mViewAbove.getParent() instanceof ViewGroup) ((ViewGroup) mViewAbove.getParent()).removeView(mViewAbove);
        mSlidingMenu.setContent(mViewAbove);
        if (mSlidingMenu.getParent() instanceof ViewGroup) ((ViewGroup) mSlidingMenu.getParent()).removeView(mSlidingMenu);
        // The SlidingMenu fills the window's content root, in place of the content view it now
        // holds.
        content.addView(mSlidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSlidingMenu.setSlidingEnabled(true);
        // Reopens the menu without animation when the saved state says it was open; the key
        // matches onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getBoolean("SlidingActivityHelper.open")) {
            mSlidingMenu.showMenu(false);
        }
    }

    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
        if (mOnPostCreateCalled) throw new IllegalStateException("enableSlidingActionBar must be called in onCreate.");
        mEnableSlide = slidingActionBarEnabled;
    }

    public View findViewById(int id) {
        // Searches the SlidingMenu first, which holds both views once onPostCreate has run, and
        // then the menu view, which covers lookups made before that.
        View v = mSlidingMenu == null ? null : mSlidingMenu.findViewById(id);
        if (v == null && mViewBehind != null) v = mViewBehind.findViewById(id);
        return v;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("SlidingActivityHelper.open", mSlidingMenu.isMenuShowing());
    }

    public void registerAboveContentView(View v, LayoutParams params) {
        mViewAbove = v;
    }

    public void setBehindContentView(View view, LayoutParams layoutParams) {
        mViewBehind = view;
        mSlidingMenu.setMenu(mViewBehind);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }

    public void showContent() {
        mSlidingMenu.showContent();
    }

    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        mSlidingMenu.showMenu();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open menu and consumes the key; otherwise the activity handles it as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isMenuShowing()) {
            showContent();
            return true;
        }
        return false;
    }
}

/*
 * Runs a presenter alongside the activity through PresenterLifecycleDelegate: created from the
 * class, restored in onCreate, saved in onSaveInstanceState, resumed in onResume, paused in
 * onPause and paused as finishing in onDestroy. Each resume and pause also opens and closes an
 * analytics page named after the class. Setting the content looks up the title views and, unless a
 * subclass turns it off, sets up the status bar. The title helpers change the title bar's views by
 * id and do nothing for ids the layout lacks, and further helpers wire pull-to-refresh on
 * ptr_layout and pass permission requests to LightPermission.
 */
package com.renlarel.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.immersionbar.ImmersionBar;
import com.renlarel.R;
import com.renlarel.common.view.PresenterLifecycleDelegate;
import com.renlarel.common.view.ViewWithPresenter;
import com.renlarel.permission.DeniedListener;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.LightPermission;
import com.renlarel.presenter.Presenter;
import com.renlarel.presenter.PresenterFactory;
import com.renlarel.presenter.ReflectionPresenterFactory;
import com.renlarel.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import rx.functions.Action1;

/**
 * Base activity: drives the presenter named by @RequiresPresenter, reports pages to analytics,
 * sets up the immersive status bar, and offers title bar, pull-to-refresh and permission helpers.
 * The title helpers need the title bar ids (title_bar, title_left_iv, title_title_tv, ...) in the
 * layout.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements ViewWithPresenter<P> {

    /**
     * Bundle key under which the presenter's own state is nested in the activity's saved state.
     */
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    public String TAG = getClass().getSimpleName();

    protected BaseActivity mContext = this;

    /**
     * Set by initPtrFrameLayout and cleared in onDestroy; null before the first and after the
     * second.
     */
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * Set by initImmersionBar; stays null before content is set or when isImmersionBarEnabled
     * returns false.
     */
    protected ImmersionBar mImmersionBar;

    /** The title bar's title and right text views, looked up when the content is set (null without a title bar). */
    protected TextView titleTextView, rightTextView;

    /**
     * Built while the instance is created, from the concrete class, so a subclass gets its
     * presenter type without code of its own.
     */
    private final PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<P>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        presenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on re-creation is there a saved bundle; the presenter's part is handed back to the
        // delegate.
        if (savedInstanceState != null)
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
    }

    /** The status bar is set up once the content is there, so subclasses can use mImmersionBar after this. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentSet();
    }

    private void onContentSet() {
        // findViewById returns null when the layout has no title bar, leaving these fields null.
        titleTextView = findViewById(R.id.title_title_tv);
        rightTextView = findViewById(R.id.title_rigth_tv);
        // Subclasses opt out by returning false from isImmersionBarEnabled.
        if (isImmersionBarEnabled()) initImmersionBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nests the presenter's state under one key so onCreate can find it again.
        outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this activity as the presenter's view; the analytics page opened here is closed
        // in onPause under the same name.
        presenterDelegate.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes whether the activity is finishing, so the delegate can tell a final pause from a
        // passing one.
        presenterDelegate.onPause(isFinishing());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the pause with true, so the delegate learns the activity is ending even if
        // onPause reported it was not finishing.
        presenterDelegate.onPause(true);
        mPtrFrame = null;
    }

    /** Content under the status bar (false) or below it (true). */
    protected boolean isFitSystemEnabled() {
        return true;
    }

    /** Dark status bar icons, for light title bars. */
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Each option reads an overridable hook, so subclasses change fitting and icon color by
        // overriding isFitSystemEnabled and isBlackFontStatusEnabled.
        mImmersionBar.fitsSystemWindows(isFitSystemEnabled())
                .statusBarDarkFont(isBlackFontStatusEnabled(), 0.2f)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Back arrow action of the title bar. */
    protected void defaultHanderBack() {
        finish();
    }

    /** Title text plus a back arrow that calls defaultHanderBack. */
    protected void initTitle(String title) {
        initTitleText(title);
        setTitleLeftIcon(R.mipmap.back_arrow, v -> defaultHanderBack());
    }

    protected void initTitleText(String title) {
        TextView titleTv = findViewById(R.id.title_title_tv);
        if (titleTv != null) titleTv.setText(title);
    }

    protected void setTitleLeftIcon(int resId) {
        setTitleLeftIcon(resId, null);
    }

    protected void setTitleLeftIcon(int resId, Action1<View> onClick) {
        setIcon(R.id.title_left_iv, resId, onClick);
    }

    protected void setTitleRigthIcon(int resId, Action1<View> onClick) {
        setIcon(R.id.title_rigth_iv, resId, onClick);
    }

    /** A second icon on the right, beside title_rigth_iv. */
    protected void setTitleRightSecondIcon(int resId, Action1<View> onClick) {
        setIcon(R.id.title_rigth_second_iv, resId, onClick);
    }

    protected void setTitleLeftText(String text, Action1<View> onClick) {
        setText(R.id.title_left_tv, text, 0, onClick);
    }

    protected void setTitleRightText(String text, Action1<View> onClick) {
        setText(R.id.title_rigth_tv, text, 0, onClick);
    }

    protected void setTitleRightText(String text, int color, Action1<View> onClick) {
        setText(R.id.title_rigth_tv, text, color, onClick);
    }

    protected void setTitleCenterTextIcon(String text, int icon, Action1<View> onClick) {
        setTitleCenterTextIcon(text, 0, icon, onClick);
    }

    /** Title text in color (0 keeps the layout's), with icon (0 for none) on its right. */
    protected void setTitleCenterTextIcon(String text, int color, int icon, Action1<View> onClick) {
        TextView titleTv = setText(R.id.title_title_tv, text, color, onClick);
        // setText returns null when the layout has no title view, so the icon step is skipped.
        if (titleTv != null) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            // 4 dp between text and icon; with no icon the padding goes back to 0.
            titleTv.setCompoundDrawablePadding(icon == 0 ? 0 : DensityUtils.dip2px(this, 4));
        }
    }

    protected void setTitleTitleBg(int color) {
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) titleBar.setBackgroundColor(color);
    }

    protected void setTitleTitleBgRes(int resId) {
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) titleBar.setBackgroundResource(resId);
    }

    private void setIcon(int id, int resId, final Action1<View> onClick) {
        ImageView iv = findViewById(id);
        if (iv == null) return;
        // resId 0 hides the icon; a null onClick removes any click listener.
        iv.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        iv.setImageResource(resId);
        iv.setOnClickListener(onClick == null ? null : v -> onClick.call(v));
    }

    /** Shows text in the view (hidden when empty), in color unless it is 0. */
    private TextView setText(int id, String text, int color, final Action1<View> onClick) {
        TextView tv = findViewById(id);
        if (tv == null) return null;
        // Empty text hides any view but the title, which stays visible even when empty.
        tv.setVisibility(TextUtils.isEmpty(text) && id != R.id.title_title_tv ? View.GONE : View.VISIBLE);
        tv.setText(text);
        // Color 0 keeps the view's current color.
        if (color != 0) tv.setTextColor(color);
        if (onClick != null) tv.setOnClickListener(v -> onClick.call(v)); // a call without one keeps the listener it has
        else if (!tv.hasOnClickListeners()) tv.setClickable(false); // the click then reaches the bar's own handler
        return tv;
    }

    protected void initPtrFrameLayout(Action1<String> onRefresh) {
        initPtrFrameLayout(onRefresh, null);
    }

    /**
     * Pull-to-refresh on the layout's ptr_layout; a pull calls onRefresh, and the caller ends it
     * with mPtrFrame.refreshComplete(). contentView, when given, decides whether a pull can start.
     */
    protected void initPtrFrameLayout(final Action1<String> onRefresh, final View contentView) {
        // The layout must contain ptr_layout, since every step below uses mPtrFrame.
        mPtrFrame = findViewById(R.id.ptr_layout);
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.loading_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dip2px(this, 15), 0, DensityUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setPinContent(false);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // With contentView given, a pull starts only when that view is scrolled to its
                // top; otherwise the frame's own content is checked.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, contentView != null ? contentView : content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh.call("用戶下拉了");
            }
        });
        // Resistance 1.7 makes the header move slower than the finger; pulling past 1.2 times the
        // header height is what starts a refresh.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(300);
        // false makes the refresh start on release rather than as soon as the pull passes that
        // height.
        mPtrFrame.setPullToRefresh(false);
        // The header stays shown while refreshing, until refreshComplete is called.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    protected void requestPermission(String desc, GrantedListener<List<String>> grantedListener, String... permissions) {
        requestPermission(desc, grantedListener, null, permissions);
    }

    protected void requestPermission(String desc, GrantedListener<List<String>> grantedListener, DeniedListener<List<String>> deniedListener, String... permissions) {
        // deniedListener may be null, as the shorter form passes.
        LightPermission.requestPermission(this, desc, grantedListener, deniedListener, permissions);
    }

    /** As requestPermission, but a refusal closes this screen. */
    protected void requestPermissionDeniedFinish(String desc, GrantedListener<List<String>> grantedListener, String... permissions) {
        // The extra true is what makes a refusal close the screen.
        LightPermission.requestPermission(this, desc, grantedListener, null, true, permissions);
    }
}

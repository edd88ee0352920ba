package com.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.WeakHashMap;

/**
 * Immersive status bar for a window: content is laid out under a transparent status bar, a title
 * bar can be pushed below it, the status bar icons can be dark, and keyboard opening and closing
 * can be watched. Settings are collected by the builder methods and applied by init().
 */
public class ImmersionBar {

    private static final WeakHashMap<View, Boolean> PADDED = new WeakHashMap<>();

    private final Activity activity;
    private final Window window;
    private View titleBar;
    private boolean darkFont;
    private float darkAlpha;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Fragment fragment;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        ImmersionBar bar = new ImmersionBar(fragment.requireActivity());
        bar.fragment = fragment;
        return bar;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Pushes this view (a title bar) below the status bar. */
    public ImmersionBar titleBar(View view) {
        this.titleBar = view;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** Dark icons; where the system cannot draw them, the bar is darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        this.darkFont = isDarkFont;
        this.darkAlpha = alpha;
        return this;
    }

    /** Keeps the content below the status bar instead of under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int softInputMode) {
        this.keyboardMode = softInputMode;
        return this;
    }

    /** Navigation bar tinting on KitKat; later systems keep their own navigation bar. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        this.keyboardListener = listener;
        return this;
    }

    public void init() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int color = Color.TRANSPARENT;
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = Color.argb((int) (darkAlpha * 255), 0, 0, 0);
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
        int statusHeight = getStatusBarHeight(activity);
        ViewGroup content = window.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null && fitsSystemWindows) {
            root.setPadding(root.getPaddingLeft(), statusHeight, root.getPaddingRight(), root.getPaddingBottom());
        }
        if (titleBar != null && PADDED.put(titleBar, true) == null) {
            // Done once per view: the bar grows by the status bar height and its content moves down.
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) lp.height += statusHeight;
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
            watchKeyboard();
        }
    }

    private void watchKeyboard() {
        final View decor = window.getDecorView();
        if (keyboardListener == null || layoutListener != null) return;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = decor.getHeight() - visible.bottom;
                // A covered strip taller than a fifth of the window is taken to be the keyboard.
                boolean popup = keyboardHeight > decor.getHeight() / 5;
                if (popup != shown) {
                    shown = popup;
                    keyboardListener.onKeyboardChange(popup, popup ? keyboardHeight : 0);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (fragment != null) {
            final ViewTreeObserver.OnGlobalLayoutListener listener = layoutListener;
            LifecycleOwner owner = fragment.getView() != null ? fragment.getViewLifecycleOwner() : fragment;
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        decor.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                        source.getLifecycle().removeObserver(this);
                        // A later init() of this bar (a new view of the same fragment) watches again.
                        if (layoutListener == listener) layoutListener = null;
                    }
                }
            });
        }
    }
}

/*
 * Connects ClassIntroduceActivity's annotated fields to views found under a root view and routes
 * back-button clicks to onClickView; unbind reverses all of it. Each lookup throws with the quoted
 * field description if the layout lacks that id, so the layout must contain all eight views.
 */
package com.open.face2facestudent.business.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class ClassIntroduceActivity_ViewBinding implements Unbinder {
    private ClassIntroduceActivity target;

    private View btnBackView;

    public ClassIntroduceActivity_ViewBinding(ClassIntroduceActivity target) {
        // With only an activity given, the window's decor view is the root that is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ClassIntroduceActivity_ViewBinding(final ClassIntroduceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClickView'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
        // Kept so unbind can still detach the click listener after the target's field is cleared.
        btnBackView = view;
        // DebouncingOnClickListener drops a click that follows the previous one too closely, so
        // rapid taps reach onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.classIcon = Utils.findRequiredViewAsType(source, R.id.class_icon, "field 'classIcon'", SimpleDraweeView.class);
        target.classTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classTitle'", TextView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        // No cast is needed because viewBlank is declared as a plain View.
        target.viewBlank = Utils.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
        target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClassIntroduceActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.mWebView = null;
        target.classIcon = null;
        target.classTitle = null;
        target.mNoDataView = null;
        target.ll_top = null;
        target.viewBlank = null;
        target.ll_webview = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}

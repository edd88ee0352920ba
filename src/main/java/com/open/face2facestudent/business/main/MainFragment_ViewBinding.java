/*
 * Finds each required view of MainFragment in the inflated source view, stores it in the
 * fragment's field, and attaches click listeners that call back into the fragment. The constructor
 * must run on a fully inflated layout, because every lookup fails when its id is absent. unbind is
 * the reverse step: it nulls the stored fields so the fragment no longer holds views once its view
 * is gone.
 */
package com.open.face2facestudent.business.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

/**
 * Binds the home list, title, empty view and dots to MainFragment, and its clicks: scan
 * (right_tv), retry (no_data_view), menu (toggle_iv), notices and schedule (the ButterKnife 10
 * form of MainFragment$$ViewBinder).
 */
public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment's fields; it is set to null there, which marks
     * the bindings as cleared.
     */
    private MainFragment target;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when source has no view with this
        // id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mTitleRight'", TextView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
        target.mTemptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTemptyTv'", TextView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
        target.new_point = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'new_point'", ImageView.class);
        target.new_notice_point = Utils.findRequiredViewAsType(source, R.id.new_notice_point, "field 'new_notice_point'", ImageView.class);
        // mTitleRight is both a stored field and a click target, so the listener goes on the view
        // already found instead of a second lookup. The debouncing listener drops a repeated tap
        // that comes before the first is handled.
        target.mTitleRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.introduceClass();
            }
        });
        target.mNoDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tryLoad();
            }
        });
        // toggle_iv is never stored in a field; only its click is wired, so unbind has nothing to
        // clear for it.
        Utils.findRequiredView(source, R.id.toggle_iv, "method 'shouMenu'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shouMenu();
            }
        });
        // One listener instance serves both the notice layout and the schedule button, so
        // onClickView receives the tapped view and must tell the two apart by it.
        DebouncingOnClickListener onClickView = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        };
        Utils.findRequiredView(source, R.id.main_notice_layout, "method 'onClickView'").setOnClickListener(onClickView);
        Utils.findRequiredView(source, R.id.btn_schedule, "method 'onClickView'").setOnClickListener(onClickView);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mTitle = null;
        target.mTitleRight = null;
        target.mNoDataView = null;
        target.mTemptyTv = null;
        target.mMainLayout = null;
        target.new_point = null;
        target.new_notice_point = null;
    }
}

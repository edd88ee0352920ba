/*
 * Connects the points-history screen's views to the activity's fields and sends clicks on the
 * toggle view to onViewClicked. bind looks up each required view by id in source, casts it to the
 * field's type and assigns it. unbind clears the same three fields. The quoted descriptions only
 * label the field or method in the error raised when a required view is missing.
 */
package com.open.face2facestudent.business.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.open.face2facestudent.R;

public class IntegralDetailActivity$$ViewBinder<T extends IntegralDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rl_integrals, "field 'rlIntegrals'");
        target.rlIntegrals = finder.castView(view, R.id.rl_integrals, "field 'rlIntegrals'");
        view = finder.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
        target.no_data_view = finder.castView(view, R.id.no_data_view, "field 'no_data_view'");
        view = finder.findRequiredView(source, R.id.toggle_iv, "method 'onViewClicked'");
        // Butter Knife's debouncing listener drops further clicks until the current one has been
        // handled, so a fast double tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Only the three fields are cleared; the click listener set in bind stays on the toggle view.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.rlIntegrals = null;
        target.no_data_view = null;
    }
}

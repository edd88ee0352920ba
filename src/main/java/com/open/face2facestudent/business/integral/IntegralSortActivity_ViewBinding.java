/*
 * Binds IntegralSortActivity's list and title-bar views and both title-bar click handlers, then
 * undoes all of it in unbind. The one-argument constructor searches from the window's decor view.
 * Both clicks go through DebouncingOnClickListener to onViewClicked, so a rapid second tap is
 * ignored.
 */
package com.open.face2facestudent.business.integral;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlarel.pvlib.R;

public class IntegralSortActivity_ViewBinding implements Unbinder {
    private IntegralSortActivity target;

    private View rightTvView;
    private View toggleIvView;

    public IntegralSortActivity_ViewBinding(IntegralSortActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntegralSortActivity_ViewBinding(final IntegralSortActivity target, View source) {
        this.target = target;

        View view;
        // Uses the pvlib R imported above; the other ids are fully qualified to the app's R.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.open.face2facestudent.R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, com.open.face2facestudent.R.id.right_tv, "field 'tvRight'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, com.open.face2facestudent.R.id.title_tv, "field 'tvTitle'", TextView.class);
        // The back icon is bound only for its click; no field holds it.
        view = Utils.findRequiredView(source, com.open.face2facestudent.R.id.toggle_iv, "method 'onViewClicked'");
        toggleIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        IntegralSortActivity target = this.target;
        // A second unbind throws, because target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvRight = null;
        target.tvTitle = null;

        // Listeners are removed so the views no longer refer to the activity through their click
        // callbacks.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        toggleIvView.setOnClickListener(null);
        toggleIvView = null;
    }
}

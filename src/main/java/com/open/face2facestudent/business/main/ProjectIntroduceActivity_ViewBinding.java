/*
 * Connects the four buttons of ProjectIntroduceActivity to its onClickEvent method. The
 * constructor looks up each button, gives it a debouncing click listener that forwards the clicked
 * view, and keeps a reference to it. unbind later uses those references to remove the listeners.
 * unbind may be called only once.
 */
package com.open.face2facestudent.business.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class ProjectIntroduceActivity_ViewBinding implements Unbinder {
    private ProjectIntroduceActivity target;

    private View btnProjectView;
    private View btnOrganizationView;
    private View btnClassView;
    private View btnLifeView;

    /**
     * The activity form searches the window's decor view, so buttons anywhere in the content
     * layout are found.
     */
    public ProjectIntroduceActivity_ViewBinding(ProjectIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProjectIntroduceActivity_ViewBinding(final ProjectIntroduceActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails, naming the method in its message, if the layout has no view with
        // this id. A listener is set only after the lookup succeeds.
        btnProjectView = view = Utils.findRequiredView(source, R.id.btn_project, "method 'onClickEvent'");
        // The debouncing listener drops rapid repeat taps, so one burst starts one intent rather
        // than several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        btnOrganizationView = view = Utils.findRequiredView(source, R.id.btn_organization, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        btnClassView = view = Utils.findRequiredView(source, R.id.btn_class, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        btnLifeView = view = Utils.findRequiredView(source, R.id.btn_life, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is the guard against a second unbind; clearing it first makes any later call
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener releases the anonymous class that holds the activity, so the
        // views no longer reach it.
        btnProjectView.setOnClickListener(null);
        btnProjectView = null;
        btnOrganizationView.setOnClickListener(null);
        btnOrganizationView = null;
        btnClassView.setOnClickListener(null);
        btnClassView = null;
        btnLifeView.setOnClickListener(null);
        btnLifeView = null;
    }
}

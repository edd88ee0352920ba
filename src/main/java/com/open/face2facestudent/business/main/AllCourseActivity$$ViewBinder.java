/*
 * Connects the all-courses screen's single RecyclerView to the activity field in bind and clears
 * that field in unbind.
 */
package com.open.face2facestudent.business.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.open.face2facestudent.R;

public class AllCourseActivity$$ViewBinder<T extends AllCourseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}

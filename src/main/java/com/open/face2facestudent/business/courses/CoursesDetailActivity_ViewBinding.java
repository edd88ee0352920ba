/*
 * Looks up the toolbar title and the course RecyclerView under source and stores them in the
 * activity's fields; unbind sets them back to null.
 */
package com.open.face2facestudent.business.courses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

/**
 * Binds the title and the course list to CoursesDetailActivity (the ButterKnife 10 form of
 * CoursesDetailActivity$$ViewBinder).
 */
public class CoursesDetailActivity_ViewBinding implements Unbinder {
    private CoursesDetailActivity target;

    public CoursesDetailActivity_ViewBinding(CoursesDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CoursesDetailActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitle = null;
        target.mRecyclerView = null;
    }
}

/*
 * Binds the course RecyclerView of AllCourseActivity from a root view the caller passes in, since
 * there is no one-argument constructor. unbind clears the field and throws if called twice.
 */
package com.open.face2facestudent.business.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

/**
 * Binds the course list to AllCourseActivity (the ButterKnife 10 form of
 * AllCourseActivity$$ViewBinder).
 */
public class AllCourseActivity_ViewBinding implements Unbinder {
    private AllCourseActivity target;

    public AllCourseActivity_ViewBinding(AllCourseActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AllCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}

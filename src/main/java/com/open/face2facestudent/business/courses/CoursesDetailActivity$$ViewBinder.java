/*
 * Binds the activity's title text view and recycler view from the inflated layout by resource id,
 * and clears both fields on unbind so the activity no longer holds those views.
 */
package com.open.face2facestudent.business.courses;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.open.face2facestudent.R;

public class CoursesDetailActivity$$ViewBinder<T extends CoursesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.toolbar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.home_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mRecyclerView = null;
  }
}

/*
 * ButterKnife binder that finds the required class_list RecyclerView and stores it in classList,
 * failing if the id is missing from the layout; unbind clears that field again.
 */
package com.open.face2facestudent.business.user;

import android.view.View;

import butterknife.ButterKnife;

import com.open.face2facestudent.R;

public class SelectClassActivity$$ViewBinder<T extends com.open.face2facestudent.business.user.SelectClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.class_list, "field 'classList'");
    target.classList = finder.castView(view, R.id.class_list, "field 'classList'");
  }

  @Override
  public void unbind(T target) {
    target.classList = null;
  }
}

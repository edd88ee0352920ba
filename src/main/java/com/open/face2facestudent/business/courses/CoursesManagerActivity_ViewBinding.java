/*
 * Connects CoursesManagerActivity's bound fields and click methods to views in its layout. The
 * constructor finds each required view by id in the source view (the window's decor view by
 * default) and stores it in the activity's field. It also wires the back and add buttons to doBack
 * and addCourses through debouncing click listeners. unbind reverses this and may run only once.
 */
package com.open.face2facestudent.business.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facestudent.R;

public class CoursesManagerActivity_ViewBinding implements Unbinder {
  private CoursesManagerActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View toggleIvView;
  private View rightTvView;

  public CoursesManagerActivity_ViewBinding(CoursesManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoursesManagerActivity_ViewBinding(final CoursesManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'addCourses'");
    target.mTitleRight = Utils.castView(view, R.id.right_tv, "field 'mTitleRight'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCourses();
      }
    });
    target.mSWRecyclerView = Utils.findRequiredViewAsType(source, R.id.courses_sw_recycler, "field 'mSWRecyclerView'", SwipeMenuRecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoursesManagerActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mSWRecyclerView = null;
    target.mNoDataView = null;

    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}

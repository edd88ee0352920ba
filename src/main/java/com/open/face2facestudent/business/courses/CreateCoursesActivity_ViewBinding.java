/*
 * Connects CreateCoursesActivity's views and click handlers. The constructor looks up each view by
 * id, assigns it to the activity's field, and attaches click listeners that call doBack, create
 * and selectLecturer. unbind clears those fields and listeners, and it works only once: a second
 * call throws IllegalStateException.
 */
package com.open.face2facestudent.business.courses;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class CreateCoursesActivity_ViewBinding implements Unbinder {
  private CreateCoursesActivity target;

  /**
   * These views are kept so unbind can detach their click listeners after the activity's fields
   * are cleared.
   */
  private View viewTitleLeft;
  private View viewTitleRight;
  private View viewLecturerLayout;

  public CreateCoursesActivity_ViewBinding(CreateCoursesActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CreateCoursesActivity_ViewBinding(final CreateCoursesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    viewTitleLeft = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which limits repeated calls to the bound methods.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'create'");
    target.mTitleRight = Utils.castView(view, R.id.right_tv, "field 'mTitleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    target.mCoursesTitle = Utils.findRequiredViewAsType(source, R.id.create_courses_title_edt, "field 'mCoursesTitle'", EditText.class);
    target.mlecturer = Utils.findRequiredViewAsType(source, R.id.create_courses_tv, "field 'mlecturer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_courses_lecturer_layout, "field 'mLecturerRl' and method 'selectLecturer'");
    target.mLecturerRl = Utils.castView(view, R.id.create_courses_lecturer_layout, "field 'mLecturerRl'", RelativeLayout.class);
    viewLecturerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLecturer();
      }
    });
  }

  @Override
  public void unbind() {
    CreateCoursesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mCoursesTitle = null;
    target.mlecturer = null;
    target.mLecturerRl = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewLecturerLayout.setOnClickListener(null);
    viewLecturerLayout = null;
  }
}

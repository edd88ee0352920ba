/*
 * Connects CreateLeaveActivity to its layout. The constructor writes the three date/slot TextViews
 * into the activity's fields and puts debounced click listeners on the three picker layouts, each
 * forwarding to the activity's onClick. unbind reverses all of it so the views no longer reference
 * the activity.
 */
package com.open.face2facestudent.business.leave;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class CreateLeaveActivity_ViewBinding implements Unbinder {
  private CreateLeaveActivity target;

  private View view1025;

  private View view1024;

  private View view1014;

  public CreateLeaveActivity_ViewBinding(CreateLeaveActivity target) {
    // With no view given, lookups run against the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateLeaveActivity_ViewBinding(CreateLeaveActivity target, View source) {
    this.target = target;

    View view;
    target.mBeginTv = Utils.findRequiredViewAsType(source, R.id.leave_begin_tv, "field 'mBeginTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.leave_end_tv, "field 'mEndTv'", TextView.class);
    target.mSpaceTv = Utils.findRequiredViewAsType(source, R.id.leave_space_tv, "field 'mSpaceTv'", TextView.class);
    // The layout views are kept in fields only so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.leave_start_layout, "method 'onClick'");
    view1025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_end_layout, "method 'onClick'");
    view1024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_space_layout, "method 'onClick'");
    view1014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateLeaveActivity target = this.target;
    // A second unbind fails fast, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeginTv = null;
    target.mEndTv = null;
    target.mSpaceTv = null;

    view1025.setOnClickListener(null);
    view1025 = null;
    view1024.setOnClickListener(null);
    view1024 = null;
    view1014.setOnClickListener(null);
    view1014 = null;
  }
}

/*
 * Connects CoursesMessageActivity's annotated fields and send button to views in its layout. The
 * constructor looks up each required view by id, casts it and stores it on the target. It also
 * routes btn_send clicks through a debouncing listener to clickEvent. unbind reverses this and may
 * run only once.
 */
package com.open.face2facestudent.business.coursemessage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlarel.pvlib.R;

public class CoursesMessageActivity_ViewBinding implements Unbinder {
  private CoursesMessageActivity target;

  private View view7f0900e4;

  /**
   * Uses the window's decor view as the root, so the layout must already be set with
   * setContentView.
   */
  public CoursesMessageActivity_ViewBinding(CoursesMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoursesMessageActivity_ViewBinding(final CoursesMessageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, com.open.face2facestudent.R.id.et_input, "field 'etInput'", EditText.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, com.open.face2facestudent.R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facestudent.R.id.btn_send, "method 'clickEvent'");
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursesMessageActivity target = this.target;
    // Clearing target on the first unbind makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etInput = null;
    target.tvSubTitle = null;

    // Detaching the listener stops later clicks from reaching the released activity.
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}

/*
 * Binds a DiscoverFragment's views to its fields and sends clicks on five of them to the
 * fragment's single onClick method. The constructor finds each view by resource id inside the
 * source view. It casts the view to the field's type and stores it on the target. Clickable views
 * are also kept in private fields, so unbind can later detach their listeners after the target's
 * fields are cleared. unbind works once: a second call throws IllegalStateException because the
 * target reference is already null.
 */
package com.open.face2facestudent.business.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Holds the toggle view only so unbind can remove its click listener; the same holds for the
   * four other view fields below.
   */
  private View view7f090956;

  private View view7f0904ea;

  private View view7f0904d5;

  private View view7f090504;

  private View view7f0904d2;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message that findRequiredView throws when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    view7f090956 = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notify, "field 'llNotify' and method 'onClick'");
    target.llNotify = Utils.castView(view, R.id.ll_notify, "field 'llNotify'", LinearLayout.class);
    view7f0904ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onClick'");
    target.llCourse = Utils.castView(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    view7f0904d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work, "field 'llWork' and method 'onClick'");
    target.llWork = Utils.castView(view, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    view7f090504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_community, "field 'llCommunity' and method 'onClick'");
    target.llCommunity = Utils.castView(view, R.id.ll_community, "field 'llCommunity'", LinearLayout.class);
    view7f0904d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views are bound without listeners, so no private field keeps them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv_title'", TextView.class);
    target.sl_course = Utils.findRequiredView(source, R.id.sl_course, "field 'sl_course'");
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the rest of the teardown is what makes a repeated unbind fail
    // at the check above.
    this.target = null;

    target.ivToggle = null;
    target.llNotify = null;
    target.llCourse = null;
    target.llWork = null;
    target.llCommunity = null;
    target.tv_title = null;
    target.sl_course = null;

    // Removing each listener drops the anonymous class, which captured the target, so the fragment
    // is no longer reachable through these views.
    view7f090956.setOnClickListener(null);
    view7f090956 = null;
    view7f0904ea.setOnClickListener(null);
    view7f0904ea = null;
    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
    view7f090504.setOnClickListener(null);
    view7f090504 = null;
    view7f0904d2.setOnClickListener(null);
    view7f0904d2 = null;
  }
}

/*
 * Binds the title, the integral list and the no-data view of IntegralDetailActivity, and routes
 * clicks on toggle_iv to onViewClicked. The one-argument constructor searches the window's decor
 * view. unbind clears the fields and the click listener and refuses a second call.
 */
package com.open.face2facestudent.business.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

/**
 * Binds the title, the list, the empty view and the click on toggle_iv for IntegralDetailActivity
 * (the ButterKnife 10 form of IntegralDetailActivity$$ViewBinder).
 */
public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewToggleIv;

  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    // The decor view is the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.rlIntegrals = Utils.findRequiredViewAsType(source, R.id.rl_integrals, "field 'rlIntegrals'", RecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toggle_iv, "method 'onViewClicked'");
    viewToggleIv = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the reset
    // it posts after each click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlIntegrals = null;
    target.no_data_view = null;

    // Removing the listener drops the view's reference to the activity.
    viewToggleIv.setOnClickListener(null);
    viewToggleIv = null;
  }
}

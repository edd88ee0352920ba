/*
 * Binds TxResActivity's three views from a root view and makes a tap on the back icon call doBack
 * through a debouncing listener. unbind reverses all of it once.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class TxResActivity_ViewBinding implements Unbinder {
  private TxResActivity target;

  private View toggleIvView;

  public TxResActivity_ViewBinding(TxResActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    // ButterKnife.bind runs after setContentView in the activity.
    this(target, target.getWindow().getDecorView());
  }

  public TxResActivity_ViewBinding(final TxResActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is not in the layout, so a missing view
    // shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    // Kept so that unbind can detach the click listener from the same view.
    toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tx_res, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TxResActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.mContent = null;

    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
  }
}

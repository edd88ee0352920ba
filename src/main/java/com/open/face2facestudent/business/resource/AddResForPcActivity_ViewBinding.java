/*
 * Finds the views the activity needs in the given root and stores them in its fields, and routes
 * clicks on the layout to onClickView through a debouncing listener. unbind clears those fields
 * and the listener, and a second unbind throws IllegalStateException.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class AddResForPcActivity_ViewBinding implements Unbinder {
  private AddResForPcActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view7f090751;

  public AddResForPcActivity_ViewBinding(AddResForPcActivity target) {
    // Uses the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public AddResForPcActivity_ViewBinding(final AddResForPcActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.res_pc_layout, "field 'mLayout' and method 'onClickView'");
    target.mLayout = Utils.castView(view, R.id.res_pc_layout, "field 'mLayout'", LinearLayout.class);
    view7f090751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mUrl = Utils.findRequiredViewAsType(source, R.id.res_pc_url, "field 'mUrl'", TextView.class);
  }

  @Override
  public void unbind() {
    AddResForPcActivity target = this.target;
    // target is nulled on the first unbind, which is what makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mUrl = null;

    view7f090751.setOnClickListener(null);
    view7f090751 = null;
  }
}

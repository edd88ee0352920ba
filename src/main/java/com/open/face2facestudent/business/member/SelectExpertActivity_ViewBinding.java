/*
 * Fills SelectExpertActivity's recyclerView and no_data_view fields from a root view, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. The
 * recycler id comes from the pvlib R class and the no-data id from the app's R.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlarel.pvlib.R;

public class SelectExpertActivity_ViewBinding implements Unbinder {
  private SelectExpertActivity target;

  public SelectExpertActivity_ViewBinding(SelectExpertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectExpertActivity_ViewBinding(SelectExpertActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, com.open.face2facestudent.R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectExpertActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.no_data_view = null;
  }
}

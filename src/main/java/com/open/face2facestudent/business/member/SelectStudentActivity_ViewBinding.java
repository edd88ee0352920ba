/*
 * Fills SelectStudentActivity's recyclerView and no_data_view fields from a root view, and clears
 * them again on unbind. Without a source view, the window's decor view is searched. The recycler
 * id comes from the pvlib R class and the no-data id from the app's R, and a missing or mistyped
 * view makes findRequiredViewAsType fail.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlarel.pvlib.R;

public class SelectStudentActivity_ViewBinding implements Unbinder {
  private SelectStudentActivity target;

  public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectStudentActivity_ViewBinding(SelectStudentActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, com.open.face2facestudent.R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectStudentActivity target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.no_data_view = null;
  }
}

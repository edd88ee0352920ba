/*
 * Binds the class-switch activity's list, search box and empty-data view from its layout. unbind
 * sets those three fields back to null, and calling it a second time throws.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlarel.common.view.ClearEditText;
import com.open.face2facestudent.R;

public class SwitchClassActivity_ViewBinding implements Unbinder {
  private SwitchClassActivity target;

  public SwitchClassActivity_ViewBinding(SwitchClassActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchClassActivity_ViewBinding(SwitchClassActivity target, View source) {
    this.target = target;

    target.classList = Utils.findRequiredViewAsType(source, R.id.class_list, "field 'classList'", RecyclerView.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.ed_query, "field 'mClearEditText'", ClearEditText.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SwitchClassActivity target = this.target;
    // Clearing the target first lets a repeated call be detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classList = null;
    target.mClearEditText = null;
    target.mNoDataView = null;
  }
}

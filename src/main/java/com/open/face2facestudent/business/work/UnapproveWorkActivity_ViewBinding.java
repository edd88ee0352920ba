/*
 * Assigns the three @BindView fields of the pending homework screen from a view tree, and sets
 * them back to null on unbind. ButterKnife.bind(this) in the activity constructs it with the
 * window's decor view.
 */
package com.open.face2facestudent.business.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class UnapproveWorkActivity_ViewBinding implements Unbinder {
  private UnapproveWorkActivity target;

  public UnapproveWorkActivity_ViewBinding(UnapproveWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnapproveWorkActivity_ViewBinding(UnapproveWorkActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing from the layout or the
    // view is not of the stated type.
    target.mTitleLeft = Utils.findRequiredViewAsType(source, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.unapprove_work_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnapproveWorkActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once binding ends.
    target.mTitleLeft = null;
    target.mTitle = null;
    target.mRecyclerView = null;
  }
}

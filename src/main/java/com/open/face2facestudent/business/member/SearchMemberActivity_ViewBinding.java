/*
 * Assigns SearchMemberActivity's annotated fields from the views with matching ids under the given
 * root, or under the window's decor view when only the activity is passed. Each lookup throws an
 * exception naming the field when the view is missing or of another type. unbind nulls all five
 * fields and throws if it is called a second time. No click listeners are attached here; the
 * activity sets its own.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facestudent.R;

public class SearchMemberActivity_ViewBinding implements Unbinder {
  private SearchMemberActivity target;

  public SearchMemberActivity_ViewBinding(SearchMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMemberActivity_ViewBinding(SearchMemberActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.iv_toggle = Utils.findRequiredViewAsType(source, R.id.toggle_iv, "field 'iv_toggle'", ImageView.class);
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.ed_query = Utils.findRequiredViewAsType(source, R.id.ed_query, "field 'ed_query'", ClearEditText.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchMemberActivity target = this.target;
    // The target is cleared on the first call, so a repeat call fails here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.iv_toggle = null;
    target.mSwipeMenuRecyclerView = null;
    target.ed_query = null;
    target.no_data_view = null;
  }
}

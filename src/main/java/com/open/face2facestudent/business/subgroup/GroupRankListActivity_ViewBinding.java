/*
 * Connects GroupRankListActivity's annotated fields and click handler to its views. The
 * constructor looks up each required view, stores it in the activity and attaches a debounced
 * listener to the back button that calls onClick. unbind reverses this once: it clears the fields
 * and the listener, and a second call throws IllegalStateException.
 */
package com.open.face2facestudent.business.subgroup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class GroupRankListActivity_ViewBinding implements Unbinder {
  private GroupRankListActivity target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view7f090934;

  public GroupRankListActivity_ViewBinding(GroupRankListActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GroupRankListActivity_ViewBinding(final GroupRankListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.renlarel.pvlib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view7f090934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupRankListActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails at once and does not null
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTitleTv = null;
    target.recyclerView = null;

    view7f090934.setOnClickListener(null);
    view7f090934 = null;
  }
}

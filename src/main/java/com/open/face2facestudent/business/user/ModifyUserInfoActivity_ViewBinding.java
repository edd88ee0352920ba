/*
 * Connects ModifyUserInfoActivity's title, right-hand text and toggle image fields to views in its
 * layout, and routes clicks on the latter two to the activity's onClick. References to the two
 * clickable views are kept so that unbind can detach their listeners and clear every field; after
 * that the binder cannot be reused.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  private ModifyUserInfoActivity target;

  private View viewRightTv;

  private View viewToggleIv;

  /**
   * Uses the window's decor view as the root, so the views are searched across the whole activity
   * layout.
   */
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
    viewRightTv = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing the clicked view on.
    // Both views share one onClick, so the activity must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    viewToggleIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.ivToggle = null;

    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewToggleIv.setOnClickListener(null);
    viewToggleIv = null;
  }
}

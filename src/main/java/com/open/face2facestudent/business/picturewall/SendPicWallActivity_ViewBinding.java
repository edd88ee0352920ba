/*
 * Connects SendPicWallActivity's annotated fields and click handler to the views in a given root
 * view. The constructor looks up each required view, assigns it to the activity's field and routes
 * clicks on the send and back views to onViewClicked. unbind reverses this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.open.face2facestudent.business.picturewall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class SendPicWallActivity_ViewBinding implements Unbinder {
  private SendPicWallActivity target;

  private View rightTvView;
  private View toggleIvView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public SendPicWallActivity_ViewBinding(SendPicWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendPicWallActivity_ViewBinding(final SendPicWallActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception ButterKnife throws when the id is not found
    // in the layout.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
    rightTvView = view;
    // The debouncing listener drops clicks that arrive right after another one, which keeps a
    // double tap from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.ivPre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'ivPre'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SendPicWallActivity target = this.target;
    // A second unbind throws instead of silently passing, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.etDesc = null;
    target.ivPre = null;

    // The listeners are detached so the views no longer hold references to the activity after
    // unbinding.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
  }
}

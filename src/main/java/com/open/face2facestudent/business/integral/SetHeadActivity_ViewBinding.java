/*
 * Connects SetHeadActivity to its layout. The constructor looks up four required views by id into
 * the activity's fields and attaches a debouncing click listener to three more views, each
 * forwarding to the activity's onClick. unbind reverses this by clearing the fields and listeners,
 * and can succeed only once per binding.
 */
package com.open.face2facestudent.business.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class SetHeadActivity_ViewBinding implements Unbinder {
  private SetHeadActivity target;

  private View cancelView;
  private View carmerTvView;
  private View pictureTvView;

  public SetHeadActivity_ViewBinding(SetHeadActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetHeadActivity_ViewBinding(final SetHeadActivity target, View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.set_head_tv = Utils.findRequiredViewAsType(source, R.id.set_head_tv, "field 'set_head_tv'", TextView.class);
    target.set_head_success = Utils.findRequiredViewAsType(source, R.id.set_head_success, "field 'set_head_success'", TextView.class);
    target.set_score_success = Utils.findRequiredViewAsType(source, R.id.set_score_success, "field 'set_score_success'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before the activity's onClick sees
    // them; the same wiring repeats for the camera and picture views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carmer_tv, "method 'onClick'");
    carmerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_tv, "method 'onClick'");
    pictureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetHeadActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.set_head_tv = null;
    target.set_head_success = null;
    target.set_score_success = null;

    // The three click views are stored only so their listeners can be removed here.
    cancelView.setOnClickListener(null);
    cancelView = null;
    carmerTvView.setOnClickListener(null);
    carmerTvView = null;
    pictureTvView.setOnClickListener(null);
    pictureTvView = null;
  }
}

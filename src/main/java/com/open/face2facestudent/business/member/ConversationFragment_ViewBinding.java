/*
 * Links ConversationFragment's view fields to the views in its inflated layout and clears those
 * links again. The constructor looks up each id in source and assigns the result; unbind drops
 * every link.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  /**
   * Each lookup is required: ButterKnife throws IllegalStateException naming the field when an id
   * is missing or has the wrong type.
   */
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    target.orderContent = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'orderContent'", LinearLayout.class);
    target.tv_toTxl = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tv_toTxl'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.layout_tishi = Utils.findRequiredViewAsType(source, R.id.layout_tishi, "field 'layout_tishi'", RelativeLayout.class);
    target.iv_toggle = Utils.findRequiredViewAsType(source, R.id.toggle_iv, "field 'iv_toggle'", SimpleDraweeView.class);
    target.new_point = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'new_point'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    // A second unbind throws instead of passing silently; target is cleared first so that this
    // check holds next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.mTitleLayout = null;
    target.orderContent = null;
    target.tv_toTxl = null;
    target.title_tv = null;
    target.layout_tishi = null;
    target.iv_toggle = null;
    target.new_point = null;
  }
}

/*
 * Binds ResourceFragment's annotated views and its back-icon click when constructed, and releases
 * them in unbind. Every lookup is required, so a layout missing any of these ids fails at bind
 * time. Because the back icon is both a field and a click target, its view is also kept in
 * toggleIv so the listener can be removed on unbind.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class ResourceFragment_ViewBinding implements Unbinder {
  private ResourceFragment target;

  private View toggleIv;

  public ResourceFragment_ViewBinding(final ResourceFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", SimpleDraweeView.class);
    toggleIv = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view through to
    // doBack(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.res_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.toggleLayout = Utils.findRequiredViewAsType(source, R.id.toggle_layout, "field 'toggleLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. The target is copied to a local first so its fields can still be
    // cleared after this.target is nulled.
    ResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTitleLeft = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.toggleLayout = null;

    toggleIv.setOnClickListener(null);
    toggleIv = null;
  }
}

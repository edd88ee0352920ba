/*
 * Wires the folder fragment's back icon after the parent binding has bound every shared view,
 * replacing the parent's click listener on that same view so clicks reach the no-argument doBack
 * instead.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class ResourceFolderFragment_ViewBinding extends ResourceFragment_ViewBinding {
  private ResourceFolderFragment target;

  private View toggleIv;

  public ResourceFolderFragment_ViewBinding(final ResourceFolderFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toggle_iv, "method 'doBack'");
    toggleIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; this clears only its own listener, then the parent clears the shared
    // fields and its own reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toggleIv.setOnClickListener(null);
    toggleIv = null;

    super.unbind();
  }
}

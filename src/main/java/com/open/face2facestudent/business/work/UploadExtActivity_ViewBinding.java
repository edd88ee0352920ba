/*
 * Attaches a debounced click listener that sends taps on forward_scanf to onClickView, and removes
 * it on unbind. The clicked view is passed along so the activity's switch can match its id.
 */
package com.open.face2facestudent.business.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class UploadExtActivity_ViewBinding implements Unbinder {
  private UploadExtActivity target;

  /**
   * Kept so that unbind can detach the listener.
   */
  private View TView;

  public UploadExtActivity_ViewBinding(UploadExtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadExtActivity_ViewBinding(final UploadExtActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forward_scanf, "method 'onClickView'");
    TView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadExtActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    TView.setOnClickListener(null);
    TView = null;
  }
}

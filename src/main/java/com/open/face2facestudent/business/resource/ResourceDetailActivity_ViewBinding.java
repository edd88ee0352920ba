/*
 * Connects the activity's annotated fields to views found under a source view and sends clicks on
 * the title icon to doShare. The one-argument constructor uses the window's decor view as the
 * source. unbind clears the fields and the click listener, and it throws if called a second time.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.open.face2facestudent.R;

public class ResourceDetailActivity_ViewBinding implements Unbinder {
  private ResourceDetailActivity target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view7f09093c;

  public ResourceDetailActivity_ViewBinding(ResourceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResourceDetailActivity_ViewBinding(final ResourceDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_rigth_iv, "field 'mRightTv' and method 'doShare'");
    target.mRightTv = Utils.castView(view, R.id.title_rigth_iv, "field 'mRightTv'", ImageView.class);
    view7f09093c = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching doShare.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    ResourceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightTv = null;
    target.pdfView = null;

    view7f09093c.setOnClickListener(null);
    view7f09093c = null;
  }
}

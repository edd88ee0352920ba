/*
 * Binds a click on right_iv to QADetailActivity.shareClick, on top of the field bindings inherited
 * from QAResultActivity_ViewBinding. unbind clears its own listener first, then lets the parent
 * clear its fields.
 */
package com.open.face2facestudent.business.questionnaire;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class QADetailActivity_ViewBinding extends QAResultActivity_ViewBinding {
  private QADetailActivity target;

  private View rightIvView;

  public QADetailActivity_ViewBinding(QADetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QADetailActivity_ViewBinding(final QADetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_iv, "method 'shareClick'");
    rightIvView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // dispatched, so shareClick does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws instead of clearing views that are already
    // gone.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rightIvView.setOnClickListener(null);
    rightIvView = null;

    // Called last, so the parent's fields are released after this class has removed its listener.
    super.unbind();
  }
}

/*
 * Adds the vote screen's share click on top of the bindings that QADetailActivity_ViewBinding
 * already makes. A tap on right_iv calls shareClick, and unbind removes that listener before
 * handing over to the parent's unbind.
 */
package com.open.face2facestudent.business.vote;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;
import com.open.face2facestudent.business.questionnaire.QADetailActivity_ViewBinding;

public class VoteDetailActivity_ViewBinding  extends QADetailActivity_ViewBinding {
  private VoteDetailActivity target;
  private View rightIvView;
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }
  public VoteDetailActivity_ViewBinding(final  VoteDetailActivity target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // findRequiredView fails with the quoted description if right_iv is missing from the layout.
    view = Utils.findRequiredView(source, R.id.right_iv, "method 'shareClick'");
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }
  @Override
  public void unbind() {
    VoteDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    super.unbind();
  }
}

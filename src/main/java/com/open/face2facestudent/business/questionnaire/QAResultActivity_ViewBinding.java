/*
 * Butter Knife binding that fills QAResultActivity's @BindView fields from its inflated layout and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the root to search. findRequiredViewAsType throws if a view is missing or has the wrong type.
 * mBaseTitleTv and mRightIv are not bound here, because initView looks them up itself. A second
 * unbind throws.
 */
package com.open.face2facestudent.business.questionnaire;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class QAResultActivity_ViewBinding implements Unbinder {
  private QAResultActivity target;

  public QAResultActivity_ViewBinding(QAResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QAResultActivity_ViewBinding(QAResultActivity target, View source) {
    this.target = target;

    // All five lookups share one source view, so the layout must already be set, as
    // QAResultActivity.onCreate does before ButterKnife.bind.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.qa_result_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mStopBtn = Utils.findRequiredViewAsType(source, R.id.qa_result_stop_tv, "field 'mStopBtn'", TextView.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    target.mNoDatalayout = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDatalayout'", LinearLayout.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mErrorTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QAResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call fails the check above instead of
    // running again.
    this.target = null;

    target.mRecyclerView = null;
    target.mStopBtn = null;
    target.notice_tv = null;
    target.mNoDatalayout = null;
    target.mErrorTv = null;
  }
}

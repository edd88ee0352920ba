/*
 * Binds `SendNoticeActivity`'s four view fields and wires the back icon to `doBack` and the right
 * title text to `createNotic`. Both clickable views are kept so that `unbind` can detach their
 * listeners after nulling the fields. The one-argument constructor searches from the window's
 * decor view, so it works only after the layout is set.
 */
package com.open.face2facestudent.business.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class SendNoticeActivity_ViewBinding implements Unbinder {
  private SendNoticeActivity target;

  /**
   * Kept only so that `unbind` can remove the click listener from this view.
   */
  private View titleLeftView;

  private View titleRightView;

  public SendNoticeActivity_ViewBinding(SendNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendNoticeActivity_ViewBinding(final SendNoticeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    titleLeftView = view;
    // `DebouncingOnClickListener` ignores rapid repeat taps, which keeps a double tap from calling
    // the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'createNotic'");
    target.mTitleRight = Utils.castView(view, R.id.right_tv, "field 'mTitleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNotic();
      }
    });
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.sen_notice_title_edt, "field 'mTitleEdt'", EditText.class);
  }

  @Override
  public void unbind() {
    SendNoticeActivity target = this.target;
    // A second `unbind` throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mTitleEdt = null;

    // Clearing the listeners drops the views' references to the anonymous listeners that capture
    // `target`.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}

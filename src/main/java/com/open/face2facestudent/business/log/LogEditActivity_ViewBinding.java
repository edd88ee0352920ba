/*
 * Binds LogEditActivity's view fields to views found under a root view and sends clicks on four of
 * those views to target.onClickView. The constructor looks up each required view with Utils, casts
 * the typed ones, and keeps the clickable views in fields so that unbind can detach their
 * listeners later. unbind clears every bound field on the target and every listener. It works only
 * once: a second call throws IllegalStateException.
 */
package com.open.face2facestudent.business.log;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlarel.pvlib.R;

public class LogEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private LogEditActivity target;

  /**
   * This field and the three below keep the clickable views so unbind can remove their listeners
   * without looking them up again.
   */
  private View view2131298490;

  private View view2131298489;

  private View view2131298272;

  private View view2131298457;

  public LogEditActivity_ViewBinding(LogEditActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LogEditActivity_ViewBinding(final LogEditActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.placeHolderView = Utils.findRequiredView(source, com.open.face2facestudent.R.id.placeHolderView, "field 'placeHolderView'");
    target.toolLayout = Utils.findRequiredView(source, com.open.face2facestudent.R.id.footer_layout, "field 'toolLayout'");
    // One lookup serves both the field and the click handler, and the description names both so a
    // lookup error reports both.
    view = Utils.findRequiredView(source, com.open.face2facestudent.R.id.upload_img_btn, "field 'uploadImg' and method 'onClickView'");
    target.uploadImg = Utils.castView(view, com.open.face2facestudent.R.id.upload_img_btn, "field 'uploadImg'", TextView.class);
    view2131298490 = view;
    // The debouncing listener suppresses a rapid repeat click, so a quick double tap does not
    // reach onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.textNum = Utils.findRequiredViewAsType(source, com.open.face2facestudent.R.id.text_num, "field 'textNum'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facestudent.R.id.savelocal_iv, "field 'saveLocalTV' and method 'onClickView'");
    target.saveLocalTV = Utils.castView(view, com.open.face2facestudent.R.id.savelocal_iv, "field 'saveLocalTV'", TextView.class);
    view2131298489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTvLogDate = Utils.findRequiredViewAsType(source, com.open.face2facestudent.R.id.tv_log_date, "field 'mTvLogDate'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facestudent.R.id.log_date_layout, "field 'mLogDateLayout' and method 'onClickView'");
    target.mLogDateLayout = Utils.castView(view, com.open.face2facestudent.R.id.log_date_layout, "field 'mLogDateLayout'", RelativeLayout.class);
    view2131298272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // This view only gets a click handler; no field on the target receives it.
    view = Utils.findRequiredView(source, com.open.face2facestudent.R.id.title_right_layout, "method 'onClickView'");
    view2131298457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogEditActivity target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any repeat call fails at the guard above.
    this.target = null;

    target.recyclerView = null;
    target.placeHolderView = null;
    target.toolLayout = null;
    target.uploadImg = null;
    target.textNum = null;
    target.saveLocalTV = null;
    target.mTvLogDate = null;
    target.mLogDateLayout = null;

    // Removing each listener drops the anonymous class that still references the target.
    view2131298490.setOnClickListener(null);
    view2131298490 = null;
    view2131298489.setOnClickListener(null);
    view2131298489 = null;
    view2131298272.setOnClickListener(null);
    view2131298272 = null;
    view2131298457.setOnClickListener(null);
    view2131298457 = null;
  }
}

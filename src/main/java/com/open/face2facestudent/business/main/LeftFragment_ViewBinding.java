/*
 * Binds LeftFragment's views and click handlers, then undoes both on unbind. The constructor first
 * assigns six display fields on the target. It then wires sixteen clickable views, one per id in
 * LeftFragment's onClick annotation. Each view gets a debouncing listener that forwards to that
 * one onClick method. The clickable views are not fields of the fragment, so this object keeps
 * them in private fields to clear their listeners later. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.open.face2facestudent.business.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class LeftFragment_ViewBinding implements Unbinder {
  private LeftFragment target;

  /**
   * Sixteen view fields follow, one per clickable id, each kept only so unbind can remove its
   * listener.
   */
  private View view7f0907aa;

  private View view7f0904e4;

  private View view7f0904e9;

  private View view7f09031e;

  private View view7f09022f;

  private View view7f0904f9;

  private View view7f0904f1;

  private View view7f0904d0;

  private View view7f0904fb;

  private View view7f0900c5;

  private View view7f0904f2;

  private View view7f09097e;

  private View view7f0904d6;

  private View view7f0904d8;

  private View view7f0904df;

  private View view7f09068f;

  public LeftFragment_ViewBinding(final LeftFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its class, failing with the given
    // description if the id is missing or the type differs.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.imgPic, "field 'imgPic'", SimpleDraweeView.class);
    target.personal = Utils.findRequiredViewAsType(source, R.id.personal, "field 'personal'", TextView.class);
    // Bound as a plain View, so no cast is made; the fragment only changes its visibility.
    target.iv_point_comment = Utils.findRequiredView(source, R.id.iv_point_comment, "field 'iv_point_comment'");
    target.tvClazzinfo = Utils.findRequiredViewAsType(source, R.id.tv_clazzinfo, "field 'tvClazzinfo'", TextView.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    target.pictureStatus = Utils.findRequiredViewAsType(source, R.id.pictureStatus, "field 'pictureStatus'", TextView.class);
    // The description names only the method, because this view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.rl_userbg, "method 'onClick'");
    view7f0907aa = view;
    // Every listener calls the same target.onClick, so the fragment's switch on view id decides
    // the action. The anonymous class captures the final target parameter, which is why unbind
    // must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onClick'");
    view7f0904e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mytopic, "method 'onClick'");
    view7f0904e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.helper_layout, "method 'onClick'");
    view7f09031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ercode_layout, "method 'onClick'");
    view7f09022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    view7f0904f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onClick'");
    view7f0904f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_certificate, "method 'onClick'");
    view7f0904d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_recode, "method 'onClick'");
    view7f0904fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_changeclazz, "method 'onClick'");
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_push_layout, "method 'onClick'");
    view7f0904f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.trial_layout, "method 'onClick'");
    view7f09097e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // A debounced click here matters: each click shows a loading dialog and starts a schedule
    // request.
    view = Utils.findRequiredView(source, R.id.ll_course_layout, "method 'onClick'");
    view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    view7f0904d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave_layout, "method 'onClick'");
    view7f0904df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Clicks here read the fragment's remoteUrl at click time, so the result depends on the last
    // status response.
    view = Utils.findRequiredView(source, R.id.picture_layout, "method 'onClick'");
    view7f09068f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the rest of unbind can still
    // reach it.
    LeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail at the check above.
    this.target = null;

    // Nulls the six display fields so the fragment drops its references to these views.
    target.imgPic = null;
    target.personal = null;
    target.iv_point_comment = null;
    target.tvClazzinfo = null;
    target.version_tv = null;
    target.pictureStatus = null;

    // Each listener is removed before its field is nulled. Clearing the field alone would leave
    // the view's listener, and through it the fragment, still referenced.
    view7f0907aa.setOnClickListener(null);
    view7f0907aa = null;
    view7f0904e4.setOnClickListener(null);
    view7f0904e4 = null;
    view7f0904e9.setOnClickListener(null);
    view7f0904e9 = null;
    view7f09031e.setOnClickListener(null);
    view7f09031e = null;
    view7f09022f.setOnClickListener(null);
    view7f09022f = null;
    view7f0904f9.setOnClickListener(null);
    view7f0904f9 = null;
    view7f0904f1.setOnClickListener(null);
    view7f0904f1 = null;
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0904f2.setOnClickListener(null);
    view7f0904f2 = null;
    view7f09097e.setOnClickListener(null);
    view7f09097e = null;
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0904d8.setOnClickListener(null);
    view7f0904d8 = null;
    view7f0904df.setOnClickListener(null);
    view7f0904df = null;
    view7f09068f.setOnClickListener(null);
    view7f09068f = null;
  }
}

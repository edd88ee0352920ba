/*
 * Connects WriteWorkActivity's view fields and click handlers to the views of its layout, and
 * later undoes that link. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the activity; five of them also get a click listener, four
 * forwarding to onClickView and the title's left area to doBack. Those five views are kept in
 * fields so unbind can detach their listeners after clearing every activity field it set.
 */
package com.open.face2facestudent.business.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlarel.common.view.slidinglayer.SlidingLayer;
import com.open.face2facestudent.R;

public class WriteWorkActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the binding as cleared.
   */
  private WriteWorkActivity target;

  /**
   * Views that got listeners are held here only so unbind can remove those listeners.
   */
  private View saveLocalIvView;
  private View titleLeftLayoutView;
  private View titleRightIvView;
  private View uploadImgBtnView;
  private View uploadExtBtnView;

  public WriteWorkActivity_ViewBinding(WriteWorkActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WriteWorkActivity_ViewBinding(final WriteWorkActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error raised when the id is missing from the layout, so
    // a lookup fails loudly instead of returning null.
    view = Utils.findRequiredView(source, R.id.savelocal_iv, "field 'mSaveLocalIV' and method 'onClickView'");
    target.mSaveLocalIV = Utils.castView(view, R.id.savelocal_iv, "field 'mSaveLocalIV'", ImageView.class);
    saveLocalIvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'mTitle'", TextView.class);
    target.footer_layout = Utils.findRequiredViewAsType(source, R.id.footer_layout, "field 'footer_layout'", RelativeLayout.class);
    // This area calls doBack instead of onClickView.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'title_left_layout' and method 'doBack'");
    target.title_left_layout = Utils.castView(view, R.id.title_left_layout, "field 'title_left_layout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rigth_iv, "field 'right_image' and method 'onClickView'");
    target.right_image = Utils.castView(view, R.id.title_rigth_iv, "field 'right_image'", ImageView.class);
    titleRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.send_work_title_edt, "field 'mTitleEdt'", EditText.class);
    target.auditStateTv = Utils.findRequiredViewAsType(source, R.id.audit_state_tv, "field 'auditStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_img_btn, "field 'uploadImgBtn' and method 'onClickView'");
    target.uploadImgBtn = Utils.castView(view, R.id.upload_img_btn, "field 'uploadImgBtn'", ImageView.class);
    uploadImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_ext_btn, "field 'uploadExtBtn' and method 'onClickView'");
    target.uploadExtBtn = Utils.castView(view, R.id.upload_ext_btn, "field 'uploadExtBtn'", ImageView.class);
    uploadExtBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // extLayout and popMenuBg are stored as plain View, so no cast is done.
    target.extLayout = Utils.findRequiredView(source, R.id.extLayout, "field 'extLayout'");
    target.extRecyclerView = Utils.findRequiredViewAsType(source, R.id.extRecyclerView, "field 'extRecyclerView'", RecyclerView.class);
    target.mSlidingLayer = Utils.findRequiredViewAsType(source, R.id.slidingLayer, "field 'mSlidingLayer'", SlidingLayer.class);
    target.popMenuBg = Utils.findRequiredView(source, R.id.popMenuBg, "field 'popMenuBg'");
  }

  @Override
  public void unbind() {
    WriteWorkActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call hits the check above.
    this.target = null;

    target.mSaveLocalIV = null;
    target.mTitle = null;
    target.footer_layout = null;
    target.title_left_layout = null;
    target.right_image = null;
    target.mTitleEdt = null;
    target.auditStateTv = null;
    target.uploadImgBtn = null;
    target.uploadExtBtn = null;
    target.extLayout = null;
    target.extRecyclerView = null;
    target.mSlidingLayer = null;
    target.popMenuBg = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the activity.
    saveLocalIvView.setOnClickListener(null);
    saveLocalIvView = null;
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightIvView.setOnClickListener(null);
    titleRightIvView = null;
    uploadImgBtnView.setOnClickListener(null);
    uploadImgBtnView = null;
    uploadExtBtnView.setOnClickListener(null);
    uploadExtBtnView = null;
  }
}

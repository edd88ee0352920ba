/*
 * Binds the views of the larger-picture screen to fields of the target activity and routes clicks
 * on four of them to its onViewClicked handler. Both constructors search a source view for fixed
 * ids, and each required lookup throws if a view is missing or has the wrong type. References to
 * the four clickable views are kept so that unbind can detach their listeners. unbind nulls every
 * bound field and can run only once, because a second call finds target already cleared and
 * throws.
 */
package com.open.face2facestudent.business.picturewall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlarel.common.view.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.renlarel.common.view.likebutton.LikeButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class LargerPcitureActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value means the bindings are already gone; every field assignment
   * goes through it.
   */
  private LargerPcitureActivity target;

  /**
   * This and the three fields below are held only so unbind can remove the click listener from the
   * same view instance that received it.
   */
  private View ivBackView;

  private View ivDeleteView;

  private View ivLoadView;

  private View likeLayoutView;

  public LargerPcitureActivity_ViewBinding(LargerPcitureActivity target) {
    // Using the window's decor view as the source means the ids are searched across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  public LargerPcitureActivity_ViewBinding(final LargerPcitureActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", HorizontalRefreshLayout.class);
    View view;
    // A view that is both a field and a click source is looked up once, cast to its field type,
    // stored for unbind, and then given its listener; the string only feeds the error message when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeated taps, so the handler is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, so the activity must tell them apart by
        // the view passed in, such as by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onViewClicked'");
    target.ivLoad = Utils.castView(view, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    ivLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", TextView.class);
    target.tvUploader = Utils.findRequiredViewAsType(source, R.id.tv_uploader, "field 'tvUploader'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout' and method 'onViewClicked'");
    target.like_layout = Utils.castView(view, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", FrameLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_op = Utils.findRequiredViewAsType(source, R.id.rl_op, "field 'rl_op'", RelativeLayout.class);
    target.tv_photo_count = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tv_photo_count'", TextView.class);
    target.likeBtnLayout = Utils.findRequiredViewAsType(source, R.id.likeBtnLayout, "field 'likeBtnLayout'", LinearLayout.class);
    target.likeBtnView = Utils.findRequiredViewAsType(source, R.id.likeBtnView, "field 'likeBtnView'", LikeButton.class);
    target.sdvUpLoader = Utils.findRequiredViewAsType(source, R.id.sdv_uploader, "field 'sdvUpLoader'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LargerPcitureActivity target = this.target;
    // A second call to unbind, or a call after a failed bind, lands here and throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later unbind fail fast.
    this.target = null;

    target.mViewPager = null;
    target.refreshLayout = null;
    target.ivBack = null;
    target.ivDelete = null;
    target.ivLoad = null;
    target.iv_zan = null;
    target.ivLike = null;
    target.tvUploader = null;
    target.tv_content = null;
    target.like_layout = null;
    target.rootView = null;
    target.rl_top = null;
    target.rl_bottom = null;
    target.rl_op = null;
    target.tv_photo_count = null;
    target.likeBtnLayout = null;
    target.likeBtnView = null;
    target.sdvUpLoader = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivLoadView.setOnClickListener(null);
    ivLoadView = null;
    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
  }
}

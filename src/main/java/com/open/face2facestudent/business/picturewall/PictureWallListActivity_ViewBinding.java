/*
 * Binds PictureWallListActivity's views and click handling to match its @BindView and @OnClick
 * annotations. The constructor looks up each required view under the source view, casts it into
 * the activity field, and routes the five clickable views to onViewClicked. It keeps those five
 * views so that unbind can remove their listeners and drop every reference.
 */
package com.open.face2facestudent.business.picturewall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PictureWallListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private PictureWallListActivity target;

  /**
   * The clickable views are held so their listeners can be removed in unbind.
   */
  private View rightTvView;
  private View scondRightIvView;
  private View takePhotoView;
  private View nativesView;
  private View toggleView;

  public PictureWallListActivity_ViewBinding(PictureWallListActivity target) {
    // The window decor view serves as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PictureWallListActivity_ViewBinding(final PictureWallListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view is of the wrong type.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrClassicFrameLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
    // The view is looked up once, then cast into the field and reused for the click listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap opens the dialog or screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scond_right_iv, "field 'mScondRightIv' and method 'onViewClicked'");
    target.mScondRightIv = Utils.castView(view, R.id.scond_right_iv, "field 'mScondRightIv'", ImageView.class);
    scondRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_takephoto, "field 'tv_takephoto' and method 'onViewClicked'");
    target.tv_takephoto = Utils.castView(view, R.id.tv_takephoto, "field 'tv_takephoto'", TextView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_natives, "field 'tv_natives' and method 'onViewClicked'");
    target.tv_natives = Utils.castView(view, R.id.tv_natives, "field 'tv_natives'", TextView.class);
    nativesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.rvPiclist = Utils.findRequiredViewAsType(source, R.id.rv_piclist, "field 'rvPiclist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PictureWallListActivity target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.ptr_layout = null;
    target.bottom_layout = null;
    target.tvRight = null;
    target.mScondRightIv = null;
    target.tv_takephoto = null;
    target.tv_natives = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.rvPiclist = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // listeners.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    scondRightIvView.setOnClickListener(null);
    scondRightIvView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    nativesView.setOnClickListener(null);
    nativesView = null;
    toggleView.setOnClickListener(null);
    toggleView = null;
  }
}

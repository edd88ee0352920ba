/*
 * Connects StudentFragment's views and click handlers to its layout. The constructor assigns eight
 * view fields and attaches debouncing listeners to two views: toggle_iv calls shouMenu and
 * right_layout calls introduceClass. unbind clears every field and removes both listeners, and it
 * may be called only once.
 */
package com.open.face2facestudent.business.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class StudentFragment_ViewBinding implements Unbinder {
  private StudentFragment target;

  private View view1113;

  private View view1115;

  public StudentFragment_ViewBinding(final StudentFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_headtop, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    // toggle_iv is looked up once and used for both the field and the click listener. castView
    // fails if the view is not a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'iv_toggle' and method 'shouMenu'");
    target.iv_toggle = Utils.castView(view, R.id.toggle_iv, "field 'iv_toggle'", SimpleDraweeView.class);
    // Kept so unbind can remove this listener after the field on the fragment has been nulled.
    view1113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouMenu();
      }
    });
    target.mNewPoint = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'mNewPoint'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mTitleRight'", TextView.class);
    // mTopBgView is bound as a plain View, so it needs no type check.
    target.mTopBgView = Utils.findRequiredView(source, R.id.student_top_iv, "field 'mTopBgView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    // Only the click handler is bound for right_layout; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'introduceClass'");
    view1115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduceClass();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled, which makes a second
    // unbind throw.
    StudentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTitle = null;
    target.iv_toggle = null;
    target.mNewPoint = null;
    target.mTitleRight = null;
    target.mTopBgView = null;
    target.mRecyclerView = null;
    target.rightImage = null;

    view1113.setOnClickListener(null);
    view1113 = null;
    view1115.setOnClickListener(null);
    view1115 = null;
  }
}

/*
 * Connects `NoticeDetailActivity`'s eight `@BindView` fields to the views in its layout, and
 * clears them again on `unbind`. The one-argument constructor searches from the window's decor
 * view, so it finds the views only after `setContentView`. Every lookup is required: a missing id
 * or a view of another type fails at bind time, not later on first use.
 */
package com.open.face2facestudent.business.notice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlarel.common.view.ninegrid.NineGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws an exception that names the field, here
    // `mNoticeTitleTv`.
    target.mNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_title_tv, "field 'mNoticeTitleTv'", TextView.class);
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.notice_detail_pic, "field 'mPicIv'", SimpleDraweeView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_name_tv, "field 'mNameTv'", TextView.class);
    target.mRoleNameTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_role_tv, "field 'mRoleNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_date_tv, "field 'mDateTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_content_tv, "field 'mContentTv'", TextView.class);
    target.mImgGv = Utils.findRequiredViewAsType(source, R.id.notice_detail_ngv, "field 'mImgGv'", NineGridView.class);
    target.extRecycleView = Utils.findRequiredViewAsType(source, R.id.extRecycleView, "field 'extRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second `unbind` throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbind.
    target.mNoticeTitleTv = null;
    target.mPicIv = null;
    target.mNameTv = null;
    target.mRoleNameTv = null;
    target.mDateTv = null;
    target.mContentTv = null;
    target.mImgGv = null;
    target.extRecycleView = null;
  }
}

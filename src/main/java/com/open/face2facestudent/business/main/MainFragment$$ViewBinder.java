/*
 * Looks up each required view of MainFragment's layout by id from the source and casts it into the
 * matching fragment field. It also attaches click listeners that forward to the fragment's handler
 * methods. bind must run once the layout exists, because every lookup is required and fails when
 * an id is absent. unbind later clears the view fields so the fragment keeps no views after
 * teardown. Two ids, the notice layout and the schedule button, route to the same onClickView,
 * which tells them apart by the clicked view's id.
 */
package com.open.face2facestudent.business.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.open.face2facestudent.R;

public class MainFragment$$ViewBinder<T extends com.open.face2facestudent.business.main.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    // The same view both fills mTitleRight and receives the listener, so one lookup serves the
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'introduceClass'");
    target.mTitleRight = finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.introduceClass();
      }
    });
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView' and method 'tryLoad'");
    target.mNoDataView = finder.castView(view, R.id.no_data_view, "field 'mNoDataView'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.tryLoad();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTemptyTv'");
    target.mTemptyTv = finder.castView(view, R.id.tv_empty, "field 'mTemptyTv'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.new_point, "field 'new_point'");
    target.new_point = finder.castView(view, R.id.new_point, "field 'new_point'");
    view = finder.findRequiredView(source, R.id.new_notice_point, "field 'new_notice_point'");
    target.new_notice_point = finder.castView(view, R.id.new_notice_point, "field 'new_notice_point'");
    // The menu toggle is looked up only for its click handler; no field keeps it.
    view = finder.findRequiredView(source, R.id.toggle_iv, "method 'shouMenu'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.shouMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.main_notice_layout, "method 'onClickView'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // The clicked view is passed on so onClickView can branch on its id.
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_schedule, "method 'onClickView'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mNoDataView = null;
    target.mTemptyTv = null;
    target.mMainLayout = null;
    target.new_point = null;
    target.new_notice_point = null;
  }
}

/*
 * Binds the send-work screen's views to the 22 package-visible fields of SendWorkActivity and
 * routes clicks on 11 of them to its onClickView. bind runs once through ButterKnife.bind(this) in
 * the activity's onCreate and must come before initView, which reads these fields; unbind sets
 * each field back to null. Each view id passed here matches one listed in the activity's @OnClick
 * and @BindView annotations. A field or layout id changed in one place has to be changed in both.
 */
package com.open.face2facestudent.business.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlarel.common.view.SlideSwitch;
import com.open.face2facestudent.R;

public class SendWorkActivity$$ViewBinder<T extends SendWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for each id; the activity passes itself. Each lookup is
   * required, so a layout without one of these ids throws on binding and the description string
   * appears in that error. The views are then cast to the declared field types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because a click listener is set on the view just
    // found, before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickView'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    // The debouncing listener ignores a second click that arrives before its re-enable post has
    // run, so a quick double tap on the back arrow calls onClickView once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    // This is the send or modify button; onClickView decides between create and edit by comparing
    // the text on this view.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'onClickView'");
    target.mTitleRight = finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The activity's handler scrolls this view to the bottom when a row is revealed below the
    // fold.
    view = finder.findRequiredView(source, R.id.sen_work_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sen_work_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.send_work_title_edt, "field 'mTitleEdt'");
    target.mTitleEdt = finder.castView(view, R.id.send_work_title_edt, "field 'mTitleEdt'");
    view = finder.findRequiredView(source, R.id.edit_speak_content, "field 'mAskEdt'");
    target.mAskEdt = finder.castView(view, R.id.edit_speak_content, "field 'mAskEdt'");
    // The row layouts, not their inner text views, take the clicks, so a tap anywhere on a row
    // opens its picker or selection screen.
    view = finder.findRequiredView(source, R.id.send_work_course_layout, "field 'mCourseRl' and method 'onClickView'");
    target.mCourseRl = finder.castView(view, R.id.send_work_course_layout, "field 'mCourseRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_work_course_tv, "field 'mCourseTv'");
    target.mCourseTv = finder.castView(view, R.id.send_work_course_tv, "field 'mCourseTv'");
    view = finder.findRequiredView(source, R.id.send_work_start_layout, "field 'mStartDateRl' and method 'onClickView'");
    target.mStartDateRl = finder.castView(view, R.id.send_work_start_layout, "field 'mStartDateRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_work_start_tv, "field 'mStartDateTv'");
    target.mStartDateTv = finder.castView(view, R.id.send_work_start_tv, "field 'mStartDateTv'");
    view = finder.findRequiredView(source, R.id.send_work_end_layout, "field 'mEndDataRl' and method 'onClickView'");
    target.mEndDataRl = finder.castView(view, R.id.send_work_end_layout, "field 'mEndDataRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_work_end_tv, "field 'mEndDateTv'");
    target.mEndDateTv = finder.castView(view, R.id.send_work_end_tv, "field 'mEndDateTv'");
    view = finder.findRequiredView(source, R.id.send_work_member_layout, "field 'mMemberRl' and method 'onClickView'");
    target.mMemberRl = finder.castView(view, R.id.send_work_member_layout, "field 'mMemberRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_work_member_tv, "field 'mMemberTv'");
    target.mMemberTv = finder.castView(view, R.id.send_work_member_tv, "field 'mMemberTv'");
    view = finder.findRequiredView(source, R.id.send_work_selected_layout, "field 'mSelectedRl' and method 'onClickView'");
    target.mSelectedRl = finder.castView(view, R.id.send_work_selected_layout, "field 'mSelectedRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_work_selected_member_tv, "field 'mSelectedMemberTv'");
    target.mSelectedMemberTv = finder.castView(view, R.id.send_work_selected_member_tv, "field 'mSelectedMemberTv'");
    // Field names such as mEcaluateRl are used exactly as the activity declares them; renaming
    // either side breaks the binding.
    view = finder.findRequiredView(source, R.id.send_work_evaluate_layout, "field 'mEcaluateRl' and method 'onClickView'");
    target.mEcaluateRl = finder.castView(view, R.id.send_work_evaluate_layout, "field 'mEcaluateRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_work_evaluate_tv, "field 'mEvaluateTv'");
    target.mEvaluateTv = finder.castView(view, R.id.send_work_evaluate_tv, "field 'mEvaluateTv'");
    view = finder.findRequiredView(source, R.id.send_work_proficien_layout, "field 'mProficienRl' and method 'onClickView'");
    target.mProficienRl = finder.castView(view, R.id.send_work_proficien_layout, "field 'mProficienRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_work_proficien_tv, "field 'mProficienTv'");
    target.mProficienTv = finder.castView(view, R.id.send_work_proficien_tv, "field 'mProficienTv'");
    // Both the mark row and its switch get the shared click listener, but onClickView has no case
    // for either id; the switch changes score state through its own slide listener.
    view = finder.findRequiredView(source, R.id.send_work_mark_layout, "field 'mMarkLayout' and method 'onClickView'");
    target.mMarkLayout = finder.castView(view, R.id.send_work_mark_layout, "field 'mMarkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The switch is cast to SlideSwitch, the declared type of mMarkBtn, so the layout element with
    // this id must be that view type.
    view = finder.findRequiredView(source, R.id.send_work_mark_iv, "field 'mMarkBtn' and method 'onClickView'");
    target.mMarkBtn = finder.castView(view, R.id.send_work_mark_iv, "field 'mMarkBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Clearing every field drops the activity's references to its views. Listeners already set on
   * the views stay attached, and any later use of a field throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mTitleLeft = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mScrollView = null;
    target.mTitleEdt = null;
    target.mAskEdt = null;
    target.mCourseRl = null;
    target.mCourseTv = null;
    target.mStartDateRl = null;
    target.mStartDateTv = null;
    target.mEndDataRl = null;
    target.mEndDateTv = null;
    target.mMemberRl = null;
    target.mMemberTv = null;
    target.mSelectedRl = null;
    target.mSelectedMemberTv = null;
    target.mEcaluateRl = null;
    target.mEvaluateTv = null;
    target.mProficienRl = null;
    target.mProficienTv = null;
    target.mMarkLayout = null;
    target.mMarkBtn = null;
  }
}

/*
 * The constructor looks up twenty-two views by id into SendWorkActivity's fields, then attaches
 * one shared listener to eleven of them; unbind nulls every field and can run once. All lookups
 * must finish before the listener loop, since the loop reads the fields. Views left out of the
 * loop (the title text, the scroll view, the two edit fields and the value labels) take no clicks
 * from this binding.
 */
package com.open.face2facestudent.business.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlarel.common.view.SlideSwitch;
import com.open.face2facestudent.R;

/**
 * Binds the homework form's views to SendWorkActivity; the title buttons and every row go to
 * onClickView (the ButterKnife 10 form of SendWorkActivity$$ViewBinder).
 */
public class SendWorkActivity_ViewBinding implements Unbinder {
    private SendWorkActivity target;

    public SendWorkActivity_ViewBinding(final SendWorkActivity target, View source) {
        this.target = target;
        // Shared by every clickable view; onClickView must branch on the view it receives to know
        // which row was tapped.
        DebouncingOnClickListener onClickView = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        };
        // Left button of the title bar, bound from toggle_iv.
        target.mTitleLeft = Utils.findRequiredViewAsType(source, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mTitleRight'", TextView.class);
        // The id sen_work_scrollview is used as it stands; renaming it in the layout means
        // changing it here too.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sen_work_scrollview, "field 'mScrollView'", ScrollView.class);
        target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.send_work_title_edt, "field 'mTitleEdt'", EditText.class);
        // The question field comes from edit_speak_content, an id outside the send_work_ prefix
        // used by the form rows.
        target.mAskEdt = Utils.findRequiredViewAsType(source, R.id.edit_speak_content, "field 'mAskEdt'", EditText.class);
        target.mCourseRl = Utils.findRequiredViewAsType(source, R.id.send_work_course_layout, "field 'mCourseRl'", RelativeLayout.class);
        target.mCourseTv = Utils.findRequiredViewAsType(source, R.id.send_work_course_tv, "field 'mCourseTv'", TextView.class);
        // Each row from here on is a RelativeLayout paired with a TextView that shows its current
        // value, e.g. send_work_start_layout with send_work_start_tv.
        target.mStartDateRl = Utils.findRequiredViewAsType(source, R.id.send_work_start_layout, "field 'mStartDateRl'", RelativeLayout.class);
        target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.send_work_start_tv, "field 'mStartDateTv'", TextView.class);
        target.mEndDataRl = Utils.findRequiredViewAsType(source, R.id.send_work_end_layout, "field 'mEndDataRl'", RelativeLayout.class);
        target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.send_work_end_tv, "field 'mEndDateTv'", TextView.class);
        target.mMemberRl = Utils.findRequiredViewAsType(source, R.id.send_work_member_layout, "field 'mMemberRl'", RelativeLayout.class);
        target.mMemberTv = Utils.findRequiredViewAsType(source, R.id.send_work_member_tv, "field 'mMemberTv'", TextView.class);
        target.mSelectedRl = Utils.findRequiredViewAsType(source, R.id.send_work_selected_layout, "field 'mSelectedRl'", RelativeLayout.class);
        target.mSelectedMemberTv = Utils.findRequiredViewAsType(source, R.id.send_work_selected_member_tv, "field 'mSelectedMemberTv'", TextView.class);
        target.mEcaluateRl = Utils.findRequiredViewAsType(source, R.id.send_work_evaluate_layout, "field 'mEcaluateRl'", RelativeLayout.class);
        target.mEvaluateTv = Utils.findRequiredViewAsType(source, R.id.send_work_evaluate_tv, "field 'mEvaluateTv'", TextView.class);
        target.mProficienRl = Utils.findRequiredViewAsType(source, R.id.send_work_proficien_layout, "field 'mProficienRl'", RelativeLayout.class);
        target.mProficienTv = Utils.findRequiredViewAsType(source, R.id.send_work_proficien_tv, "field 'mProficienTv'", TextView.class);
        // mMarkLayout and mMarkBtn are both in the click list below, so onClickView may receive
        // either one.
        target.mMarkLayout = Utils.findRequiredViewAsType(source, R.id.send_work_mark_layout, "field 'mMarkLayout'", RelativeLayout.class);
        target.mMarkBtn = Utils.findRequiredViewAsType(source, R.id.send_work_mark_iv, "field 'mMarkBtn'", SlideSwitch.class);
        // Built only after all lookups, because a null entry would make setOnClickListener throw;
        // eleven views, the title's two buttons plus nine row and switch views.
        View[] clickable = {target.mTitleLeft, target.mTitleRight, target.mCourseRl, target.mStartDateRl, target.mEndDataRl,
                target.mMemberRl, target.mSelectedRl, target.mEcaluateRl, target.mProficienRl, target.mMarkLayout, target.mMarkBtn};
        for (View view : clickable) {
            view.setOnClickListener(onClickView);
        }
    }

    @Override
    public void unbind() {
        SendWorkActivity target = this.target;
        // Fails on a second call, because the first nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Every field set in the constructor is cleared here in the same order; a newly bound
        // field needs a line in both places.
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

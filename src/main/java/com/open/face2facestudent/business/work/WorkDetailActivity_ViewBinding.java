/*
 * Binds WorkDetailActivity's title bar, comment list, comment input and bottom bar by id, and
 * wires two clicks: the back icon to doBack and the send button to sendCommon. The send button is
 * bound only for its click and is stored in no field of the activity. unbind clears the five
 * fields and both listeners, and throws if it is called twice.
 */
package com.open.face2facestudent.business.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class WorkDetailActivity_ViewBinding implements Unbinder {
    private WorkDetailActivity target;

    private View view2131298646;
    private View view2131299023;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run;
     * WorkDetailActivity.onCreate calls ButterKnife.bind right after it.
     */
    public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
        target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
        view2131298646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.doBack();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_detail_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mCommentEdt = Utils.findRequiredViewAsType(source, R.id.work_detail_comment_edt, "field 'mCommentEdt'", EditText.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.work_detail_bottom, "field 'mBottomLayout'", LinearLayout.class);
        // The description names only a method because no activity field receives this view; the
        // reference kept here lets unbind remove its listener.
        view = Utils.findRequiredView(source, R.id.work_detail_comment_btn, "method 'sendCommon'");
        view2131299023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.sendCommon();
            }
        });
    }

    @Override
    public void unbind() {
        WorkDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLeft = null;
        target.mTitle = null;
        target.mRecyclerView = null;
        target.mCommentEdt = null;
        target.mBottomLayout = null;

        // Listeners are removed through the stored views, because the activity's fields were set
        // to null just before.
        view2131298646.setOnClickListener(null);
        view2131298646 = null;
        view2131299023.setOnClickListener(null);
        view2131299023 = null;
    }
}

/*
 * Looks up WorkActivity's views by id under a root view, stores them in the activity's fields, and
 * routes clicks on four of them to the activity's doBack, doShare, delete and writeWork methods.
 * The clicked views are also kept in this object's own fields, so unbind can clear both the
 * activity fields and the listeners. Every lookup is required, so the content view must already be
 * set when this is built, and unbind may run only once.
 */
package com.open.face2facestudent.business.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class WorkActivity_ViewBinding implements Unbinder {
    private WorkActivity target;

    private View view2131298646;
    private View view2131299039;
    private View view2131299020;
    private View view2131299013;

    /**
     * Convenience form that searches the whole window by using its decor view as the root.
     */
    public WorkActivity_ViewBinding(WorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkActivity_ViewBinding(final WorkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the quoted text only names the field and
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
        target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
        view2131298646 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap does not call doBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.work_share_iv, "field 'mWorkShareIv' and method 'doShare'");
        target.mWorkShareIv = Utils.castView(view, R.id.work_share_iv, "field 'mWorkShareIv'", ImageView.class);
        view2131299039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.doShare();
            }
        });
        // Views with no click handler go through findRequiredViewAsType, which does the lookup and
        // the type check in one call and keeps no separate reference here.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
        target.time_iv = Utils.findRequiredViewAsType(source, R.id.time_iv, "field 'time_iv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.work_delete_iv, "field 'mDeleteIv' and method 'delete'");
        target.mDeleteIv = Utils.castView(view, R.id.work_delete_iv, "field 'mDeleteIv'", ImageView.class);
        view2131299020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.delete();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.work_btn, "field 'mWorkBtn' and method 'writeWork'");
        target.mWorkBtn = Utils.castView(view, R.id.work_btn, "field 'mWorkBtn'", TextView.class);
        view2131299013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.writeWork();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local first so its fields can still be cleared after
        // this.target is nulled; the null check makes a second unbind throw.
        WorkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLeft = null;
        target.mWorkShareIv = null;
        target.mTitle = null;
        target.time_iv = null;
        target.mDeleteIv = null;
        target.mRecyclerView = null;
        target.mWorkBtn = null;

        // Listeners are detached through the views kept here, because the activity's fields were
        // already set to null above.
        view2131298646.setOnClickListener(null);
        view2131298646 = null;
        view2131299039.setOnClickListener(null);
        view2131299039 = null;
        view2131299020.setOnClickListener(null);
        view2131299020 = null;
        view2131299013.setOnClickListener(null);
        view2131299013 = null;
    }
}

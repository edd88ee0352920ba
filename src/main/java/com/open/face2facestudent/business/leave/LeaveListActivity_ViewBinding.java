/*
 * Binds LeaveListActivity's RecyclerView field from the view tree and clears it again on unbind;
 * the one-argument constructor searches the window's decor view.
 */
package com.open.face2facestudent.business.leave;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class LeaveListActivity_ViewBinding implements Unbinder {
    private LeaveListActivity target;

    public LeaveListActivity_ViewBinding(LeaveListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LeaveListActivity_ViewBinding(LeaveListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.leave_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LeaveListActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}

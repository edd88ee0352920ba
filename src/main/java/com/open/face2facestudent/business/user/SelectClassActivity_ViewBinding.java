/*
 * Finds class_list in source and stores it in classList; unbind clears it and throws if called a
 * second time.
 */
package com.open.face2facestudent.business.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

/**
 * Binds the class list to SelectClassActivity (the ButterKnife 10 form of
 * SelectClassActivity$$ViewBinder).
 */
public class SelectClassActivity_ViewBinding implements Unbinder {
    private SelectClassActivity target;

    public SelectClassActivity_ViewBinding(SelectClassActivity target, View source) {
        this.target = target;
        // Fails at construction if class_list is missing or not a RecyclerView.
        target.classList = Utils.findRequiredViewAsType(source, R.id.class_list, "field 'classList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectClassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.classList = null;
    }
}

/*
 * Binds the task RecyclerView of IntegralRuleActivity. The view is looked up by an id from the
 * pvlib library's R, not the app's own. unbind clears the field and throws if it is called twice.
 */
package com.open.face2facestudent.business.integral;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlarel.pvlib.R;

/**
 * Binds the task list to IntegralRuleActivity (its id comes from the library's R, as the @BindView).
 */
public class IntegralRuleActivity_ViewBinding implements Unbinder {
    private IntegralRuleActivity target;

    public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target) {
        // The decor view is the search root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IntegralRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}

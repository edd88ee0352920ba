/*
 * The constructor finds each view in source, stores it in the activity's field, and attaches one
 * shared listener to three of them; unbind nulls the stored fields. findRequiredViewAsType fails
 * when an id is absent or its view has another class, so the layout and the field types must
 * agree.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

/**
 * Binds the personal page's views to ClazzmanagerOrProfessorPersonalPageActivity; back,
 * touch_he and the avatar go to onClick, as its @OnClick names them (the ButterKnife 10 form).
 */
public class ClazzmanagerOrProfessorPersonalPageActivity_ViewBinding implements Unbinder {
    private ClazzmanagerOrProfessorPersonalPageActivity target;

    public ClazzmanagerOrProfessorPersonalPageActivity_ViewBinding(final ClazzmanagerOrProfessorPersonalPageActivity target, View source) {
        this.target = target;
        // One debouncing listener serves all three views, and onClick tells them apart by the view
        // it receives.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is a final parameter so this anonymous listener can reach it.
                target.onClick(p0);
            }
        };
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        // Set right after the lookup, so the field is already non-null.
        target.btnBack.setOnClickListener(onClick);
        target.personalIamge = Utils.findRequiredViewAsType(source, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
        target.personalIamge.setOnClickListener(onClick);
        target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
        target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
        target.banjiText = Utils.findRequiredViewAsType(source, R.id.banji_text, "field 'banjiText'", TextView.class);
        // roleImageView is bound as a TextView, so the activity's field must have that type
        // despite its name.
        target.roleImageView = Utils.findRequiredViewAsType(source, R.id.role, "field 'roleImageView'", TextView.class);
        target.touch_he = Utils.findRequiredViewAsType(source, R.id.touch_he, "field 'touch_he'", TextView.class);
        target.touch_he.setOnClickListener(onClick);
        target.clazz_text = Utils.findRequiredViewAsType(source, R.id.clazz_text, "field 'clazz_text'", TextView.class);
        target.userapp_text = Utils.findRequiredViewAsType(source, R.id.userapp_text, "field 'userapp_text'", TextView.class);
    }

    @Override
    public void unbind() {
        ClazzmanagerOrProfessorPersonalPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call fails at the check above instead of nulling
        // again.
        this.target = null;
        target.btnBack = null;
        target.personalIamge = null;
        target.personalName = null;
        target.genderText = null;
        target.banjiText = null;
        target.roleImageView = null;
        target.touch_he = null;
        target.clazz_text = null;
        target.userapp_text = null;
    }
}

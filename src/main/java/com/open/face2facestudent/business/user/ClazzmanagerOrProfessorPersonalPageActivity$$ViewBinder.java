/*
 * ButterKnife binder for the personal page activity. bind finds each required view by id, casts it
 * into the matching field on the target, and routes clicks on btn_back and touch_he to
 * target.onClick through debouncing listeners. unbind sets the same nine fields back to null.
 */
package com.open.face2facestudent.business.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.open.face2facestudent.R;

public class ClazzmanagerOrProfessorPersonalPageActivity$$ViewBinder<T extends com.open.face2facestudent.business.user.ClazzmanagerOrProfessorPersonalPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted description names
    // the field and method in that failure message.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge'");
    target.personalIamge = finder.castView(view, R.id.personal_iamge, "field 'personalIamge'");
    view = (View) finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
    target.personalName = finder.castView(view, R.id.personal_name, "field 'personalName'");
    view = (View) finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = (View) finder.findRequiredView(source, R.id.banji_text, "field 'banjiText'");
    target.banjiText = finder.castView(view, R.id.banji_text, "field 'banjiText'");
    view = (View) finder.findRequiredView(source, R.id.role, "field 'roleImageView'");
    target.roleImageView = finder.castView(view, R.id.role, "field 'roleImageView'");
    // touch_he gets the same debounced route to target.onClick as btn_back, so both are told apart
    // inside onClick by view id.
    view = (View) finder.findRequiredView(source, R.id.touch_he, "field 'touch_he' and method 'onClick'");
    target.touch_he = finder.castView(view, R.id.touch_he, "field 'touch_he'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clazz_text, "field 'clazz_text'");
    target.clazz_text = finder.castView(view, R.id.clazz_text, "field 'clazz_text'");
    view = (View) finder.findRequiredView(source, R.id.userapp_text, "field 'userapp_text'");
    target.userapp_text = finder.castView(view, R.id.userapp_text, "field 'userapp_text'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind remain attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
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

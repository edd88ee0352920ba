/*
 * Connects StudentPersonalActivity's view fields to views in its layout and routes taps on seven
 * views to the activity's onClick. The constructor looks up each view by id, assigns the target's
 * fields and keeps the clickable views in its own fields. unbind later clears both sets. The
 * binding holds a reference to the target until unbind, which may run only once.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class StudentPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private StudentPersonalActivity target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners.
   */
  private View personalIamgeView;
  private View xueduanLayoutView;
  private View xuekeLayoutView;
  private View touchHeView;
  private View tvPhoneView;
  private View backIvView;
  private View clazzLayoutView;

  /**
   * Uses the activity window's decor view as the root that is searched for every id.
   */
  public StudentPersonalActivity_ViewBinding(StudentPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentPersonalActivity_ViewBinding(final StudentPersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, putting the description string
    // in its message; castView then checks that the view is a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = Utils.castView(view, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
    personalIamgeView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled on the main thread. Every wrapper here forwards to the single target.onClick, which
    // receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a click listener are looked up and type-checked in a single call.
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
    target.personGenderLayout = Utils.findRequiredViewAsType(source, R.id.person_gender_layout, "field 'personGenderLayout'", RelativeLayout.class);
    target.xueduanText = Utils.findRequiredViewAsType(source, R.id.xueduan_text, "field 'xueduanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_xueduan_layout, "field 'personXueduanLayout' and method 'onClick'");
    target.personXueduanLayout = Utils.castView(view, R.id.person_xueduan_layout, "field 'personXueduanLayout'", RelativeLayout.class);
    xueduanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xuekeText = Utils.findRequiredViewAsType(source, R.id.xueke_text, "field 'xuekeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_xueke_layout, "field 'personXuekeLayout' and method 'onClick'");
    target.personXuekeLayout = Utils.castView(view, R.id.person_xueke_layout, "field 'personXuekeLayout'", RelativeLayout.class);
    xuekeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.intimeText = Utils.findRequiredViewAsType(source, R.id.intime_text, "field 'intimeText'", TextView.class);
    target.personIntimeLayout = Utils.findRequiredViewAsType(source, R.id.person_intime_layout, "field 'personIntimeLayout'", RelativeLayout.class);
    target.mobile_layout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobile_layout'", RelativeLayout.class);
    target.banjiText = Utils.findRequiredViewAsType(source, R.id.banji_text, "field 'banjiText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.touch_he, "field 'touch_he' and method 'onClick'");
    target.touch_he = Utils.castView(view, R.id.touch_he, "field 'touch_he'", TextView.class);
    touchHeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_loginname = Utils.findRequiredViewAsType(source, R.id.tv_loginname, "field 'tv_loginname'", TextView.class);
    target.app_status = Utils.findRequiredViewAsType(source, R.id.app_status, "field 'app_status'", ImageView.class);
    target.person_unit_text = Utils.findRequiredViewAsType(source, R.id.person_unit_text, "field 'person_unit_text'", TextView.class);
    target.ivEditSex = Utils.findRequiredViewAsType(source, R.id.iv_edit_sex, "field 'ivEditSex'", ImageView.class);
    target.ivEditPhone = Utils.findRequiredViewAsType(source, R.id.iv_edit_phone, "field 'ivEditPhone'", ImageView.class);
    target.ivEditUnit = Utils.findRequiredViewAsType(source, R.id.iv_edit_unit, "field 'ivEditUnit'", ImageView.class);
    // back_iv and person_clazz_layout get only a click listener and no field on the target.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_clazz_layout, "method 'onClick'");
    clazzLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentPersonalActivity target = this.target;
    // A second unbind throws because target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty view fields on the activity are cleared, so it no longer holds these views after
    // unbinding.
    target.personalIamge = null;
    target.personalName = null;
    target.genderText = null;
    target.personGenderLayout = null;
    target.xueduanText = null;
    target.personXueduanLayout = null;
    target.xuekeText = null;
    target.personXuekeLayout = null;
    target.intimeText = null;
    target.personIntimeLayout = null;
    target.mobile_layout = null;
    target.banjiText = null;
    target.touch_he = null;
    target.tv_phone = null;
    target.tv_loginname = null;
    target.app_status = null;
    target.person_unit_text = null;
    target.ivEditSex = null;
    target.ivEditPhone = null;
    target.ivEditUnit = null;

    // Each listener is removed before the held reference is dropped, so these views stop calling
    // into the activity.
    personalIamgeView.setOnClickListener(null);
    personalIamgeView = null;
    xueduanLayoutView.setOnClickListener(null);
    xueduanLayoutView = null;
    xuekeLayoutView.setOnClickListener(null);
    xuekeLayoutView = null;
    touchHeView.setOnClickListener(null);
    touchHeView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    clazzLayoutView.setOnClickListener(null);
    clazzLayoutView = null;
  }
}

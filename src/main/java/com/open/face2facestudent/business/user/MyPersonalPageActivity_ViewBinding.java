/*
 * Connects MyPersonalPageActivity's annotated fields to views found under a root view and sends
 * clicks on seven of them to its onClick. The two-argument constructor looks up each id, casts the
 * view and stores it on the target. For each clickable view, it also keeps the view in its own
 * field and installs a debouncing click listener. unbind reverses this exactly once: it nulls the
 * target's fields, detaches the listeners and drops the kept views.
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

/**
 * 项目名称：Face2FaceProject</p>
 * 类描述：个人页面</p>
 */
public class MyPersonalPageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value here means the bindings are already cleared.
   */
  private MyPersonalPageActivity target;

  /**
   * Each of the seven view fields keeps one clickable view so unbind can remove its listener after
   * the target's fields have been nulled.
   */
  private View view2131297897;

  private View view2131296450;

  private View view2131297885;

  private View view2131297879;

  private View view2131297892;

  private View view2131297889;

  private View view2131297891;

  public MyPersonalPageActivity_ViewBinding(MyPersonalPageActivity target) {
    // Uses the window's decor view as the root so any id in the activity's layout can be found.
    // This means setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyPersonalPageActivity_ViewBinding(final MyPersonalPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is not
    // in the layout. A layout that drops one of these views therefore fails at bind time rather
    // than at first use.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296450 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = Utils.castView(view, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
    view2131297897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one call and are not kept in a view
    // field, because unbind has no listener to remove from them.
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_phone_layout, "field 'personPhoneLayout' and method 'onClick'");
    target.personPhoneLayout = Utils.castView(view, R.id.person_phone_layout, "field 'personPhoneLayout'", RelativeLayout.class);
    view2131297885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_gender_layout, "field 'personGenderLayout' and method 'onClick'");
    target.personGenderLayout = Utils.castView(view, R.id.person_gender_layout, "field 'personGenderLayout'", RelativeLayout.class);
    view2131297879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_unit_layout, "field 'person_unit_layout' and method 'onClick'");
    target.person_unit_layout = Utils.castView(view, R.id.person_unit_layout, "field 'person_unit_layout'", RelativeLayout.class);
    view2131297889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.unit_text = Utils.findRequiredViewAsType(source, R.id.unit_text, "field 'unit_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_xueduan_layout, "field 'person_xueduan_layout' and method 'onClick'");
    target.person_xueduan_layout = Utils.castView(view, R.id.person_xueduan_layout, "field 'person_xueduan_layout'", RelativeLayout.class);
    view2131297891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xueduan_text = Utils.findRequiredViewAsType(source, R.id.xueduan_text, "field 'xueduan_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_xueke_layout, "field 'person_xueke_layout' and method 'onClick'");
    target.person_xueke_layout = Utils.castView(view, R.id.person_xueke_layout, "field 'person_xueke_layout'", RelativeLayout.class);
    view2131297892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xueke_text = Utils.findRequiredViewAsType(source, R.id.xueke_text, "field 'xueke_text'", TextView.class);
    target.banjiText = Utils.findRequiredViewAsType(source, R.id.banji_text, "field 'banjiText'", TextView.class);
    target.banji_time = Utils.findRequiredViewAsType(source, R.id.banji_time, "field 'banji_time'", TextView.class);
    target.app_status = Utils.findRequiredViewAsType(source, R.id.app_status, "field 'app_status'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPersonalPageActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to its views.
    target.btnBack = null;
    target.personalIamge = null;
    target.personalName = null;
    target.phoneText = null;
    target.personPhoneLayout = null;
    target.genderText = null;
    target.personGenderLayout = null;
    target.person_unit_layout = null;
    target.unit_text = null;
    target.person_xueduan_layout = null;
    target.xueduan_text = null;
    target.person_xueke_layout = null;
    target.xueke_text = null;
    target.banjiText = null;
    target.banji_time = null;
    target.app_status = null;

    // Listeners are removed through the kept view fields, because the target's fields were already
    // nulled above.
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131297897.setOnClickListener(null);
    view2131297897 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297879.setOnClickListener(null);
    view2131297879 = null;
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
    view2131297891.setOnClickListener(null);
    view2131297891 = null;
    view2131297892.setOnClickListener(null);
    view2131297892 = null;
  }
}

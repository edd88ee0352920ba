/*
 * Binds the profile activity's annotated fields to the views in its layout and routes clicks on
 * the back button, avatar and chat button to the activity's onClick. The constructor with one
 * argument binds against the window's decor view, so it must run after setContentView. unbind
 * reverses all of this. It clears the activity's fields first and then removes the three click
 * listeners, and a second call throws.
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

public class StudentPersonalPageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so a repeated unbind can be detected.
   */
  private StudentPersonalPageActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the activity's
   * own references are gone.
   */
  private View btnBackView;
  private View personalIamgeView;
  private View touchHeView;

  public StudentPersonalPageActivity_ViewBinding(StudentPersonalPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentPersonalPageActivity_ViewBinding(final StudentPersonalPageActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at once if the layout lacks the id, and the description names both the field and the
    // onClick method that need the view.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener drops rapid repeated taps, so one tap produces one onClick call, for
    // example one ChatActivity launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = Utils.castView(view, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
    personalIamgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step; a wrong type in the layout fails
    // here rather than later in loadSucess.
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
    target.personGenderLayout = Utils.findRequiredViewAsType(source, R.id.person_gender_layout, "field 'personGenderLayout'", RelativeLayout.class);
    target.xueduanText = Utils.findRequiredViewAsType(source, R.id.xueduan_text, "field 'xueduanText'", TextView.class);
    target.personXueduanLayout = Utils.findRequiredViewAsType(source, R.id.person_xueduan_layout, "field 'personXueduanLayout'", RelativeLayout.class);
    target.xuekeText = Utils.findRequiredViewAsType(source, R.id.xueke_text, "field 'xuekeText'", TextView.class);
    target.personXuekeLayout = Utils.findRequiredViewAsType(source, R.id.person_xueke_layout, "field 'personXuekeLayout'", RelativeLayout.class);
    target.intimeText = Utils.findRequiredViewAsType(source, R.id.intime_text, "field 'intimeText'", TextView.class);
    target.personIntimeLayout = Utils.findRequiredViewAsType(source, R.id.person_intime_layout, "field 'personIntimeLayout'", RelativeLayout.class);
    target.rl_loginname = Utils.findRequiredViewAsType(source, R.id.rl_loginname, "field 'rl_loginname'", RelativeLayout.class);
    target.mobile_layout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobile_layout'", RelativeLayout.class);
    // Kept as a plain View because only its visibility is changed.
    target.rl_loginname_line = Utils.findRequiredView(source, R.id.rl_loginname_line, "field 'rl_loginname_line'");
    target.banjiText = Utils.findRequiredViewAsType(source, R.id.banji_text, "field 'banjiText'", TextView.class);
    target.roleImageView = Utils.findRequiredViewAsType(source, R.id.role, "field 'roleImageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.touch_he, "field 'touch_he' and method 'onClick'");
    target.touch_he = Utils.castView(view, R.id.touch_he, "field 'touch_he'", TextView.class);
    touchHeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // person_role_layout, person_unit_layout and role_text are not set here, because the activity
    // looks them up itself in initView.
    target.app_status = Utils.findRequiredViewAsType(source, R.id.app_status, "field 'app_status'", ImageView.class);
    target.person_unit_text = Utils.findRequiredViewAsType(source, R.id.person_unit_text, "field 'person_unit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentPersonalPageActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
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
    target.rl_loginname = null;
    target.mobile_layout = null;
    target.rl_loginname_line = null;
    target.banjiText = null;
    target.roleImageView = null;
    target.touch_he = null;
    target.app_status = null;
    target.person_unit_text = null;

    // Listeners are removed so that the detached views no longer reference the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    personalIamgeView.setOnClickListener(null);
    personalIamgeView = null;
    touchHeView.setOnClickListener(null);
    touchHeView = null;
  }
}

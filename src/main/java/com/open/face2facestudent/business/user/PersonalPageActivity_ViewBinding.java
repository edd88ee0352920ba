/*
 * Connects PersonalPageActivity's view fields and click handling to the inflated layout. The
 * constructor looks up each id under the source view, casts the view and stores it in the
 * activity's field. For the clickable ids it also installs a debouncing listener that forwards to
 * target.onClick, and it keeps those views in its own fields. unbind nulls the activity's fields,
 * then detaches and drops the stored listeners; it may run only once.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class PersonalPageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used by unbind to detect a second call.
   */
  private PersonalPageActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener after the
   * activity's fields are already cleared; they are assigned only in the constructor.
   */
  private View view2131296450;
  private View view2131297879;
  private View view2131297880;
  private View view2131297885;
  private View view2131297891;
  private View view2131297892;
  private View view2131297897;

  public PersonalPageActivity_ViewBinding(PersonalPageActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalPageActivity_ViewBinding(final PersonalPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296450 = view;
    // The debouncing listener drops rapid repeat taps before calling doClick, so onClick sees one
    // tap at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = Utils.castView(view, R.id.personal_iamge, "field 'personalIamge'", ImageView.class);
    view2131297897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, and no reference to them
    // is kept here.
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
    target.xueduanText = Utils.findRequiredViewAsType(source, R.id.xueduan_text, "field 'xueduanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_xueduan_layout, "field 'personXueduanLayout' and method 'onClick'");
    target.personXueduanLayout = Utils.castView(view, R.id.person_xueduan_layout, "field 'personXueduanLayout'", RelativeLayout.class);
    view2131297891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xuekeText = Utils.findRequiredViewAsType(source, R.id.xueke_text, "field 'xuekeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_xueke_layout, "field 'personXuekeLayout' and method 'onClick'");
    target.personXuekeLayout = Utils.castView(view, R.id.person_xueke_layout, "field 'personXuekeLayout'", RelativeLayout.class);
    view2131297892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.intimeText = Utils.findRequiredViewAsType(source, R.id.intime_text, "field 'intimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_intime_layout, "field 'personIntimeLayout' and method 'onClick'");
    target.personIntimeLayout = Utils.castView(view, R.id.person_intime_layout, "field 'personIntimeLayout'", RelativeLayout.class);
    view2131297880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banjiText = Utils.findRequiredViewAsType(source, R.id.banji_text, "field 'banjiText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local, then nulls the field, so a repeated unbind hits the exception
    // instead of clearing twice.
    PersonalPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.personalIamge = null;
    target.personalName = null;
    target.phoneText = null;
    target.personPhoneLayout = null;
    target.genderText = null;
    target.personGenderLayout = null;
    target.xueduanText = null;
    target.personXueduanLayout = null;
    target.xuekeText = null;
    target.personXuekeLayout = null;
    target.intimeText = null;
    target.personIntimeLayout = null;
    target.banjiText = null;

    // Listeners are removed through the stored references, because the activity's fields were
    // nulled just above.
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131297897.setOnClickListener(null);
    view2131297897 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297879.setOnClickListener(null);
    view2131297879 = null;
    view2131297891.setOnClickListener(null);
    view2131297891 = null;
    view2131297892.setOnClickListener(null);
    view2131297892 = null;
    view2131297880.setOnClickListener(null);
    view2131297880 = null;
  }
}

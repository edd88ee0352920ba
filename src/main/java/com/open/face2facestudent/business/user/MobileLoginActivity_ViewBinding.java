/*
 * Connects MobileLoginActivity's annotated fields to views in its layout, routes four clickable
 * views to its onClick, and undoes both on unbind. Each view is looked up by id under the source
 * view and must exist. Views that are both fields and click targets are found once, cast to
 * TextView and also kept here so their listeners can be removed later. unbind clears every bound
 * field and every listener, and it may run only once.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null on unbind, which marks the binding as cleared.
   */
  private MobileLoginActivity target;

  /**
   * Click targets are kept apart from the activity's fields so unbind can detach their listeners.
   */
  private View noteLoginView;
  private View getCodeView;
  private View accountLoginView;
  private View loginBtnView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with a message naming the field if the id is absent or the view has
    // another type.
    target.et_userphone = Utils.findRequiredViewAsType(source, R.id.et_userphone, "field 'et_userphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.note_login, "field 'note_login' and method 'onClick'");
    // castView checks that the found view is a TextView before it is stored on the activity.
    target.note_login = Utils.castView(view, R.id.note_login, "field 'note_login'", TextView.class);
    noteLoginView = view;
    // All four click targets forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login, "field 'account_login' and method 'onClick'");
    target.account_login = Utils.castView(view, R.id.account_login, "field 'account_login'", TextView.class);
    accountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound as fields only and get no click listener.
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.login_copyright, "field 'mCopyright'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.protocolCheckBox, "field 'protocolCheckBox'", CheckBox.class);
    target.protocolText = Utils.findRequiredViewAsType(source, R.id.protocolText, "field 'protocolText'", TextView.class);
  }

  @Override
  public void unbind() {
    MobileLoginActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbind.
    target.et_userphone = null;
    target.note_login = null;
    target.tv_getcode = null;
    target.account_login = null;
    target.password = null;
    target.loginBtn = null;
    target.mCopyright = null;
    target.ll_content = null;
    target.protocolCheckBox = null;
    target.protocolText = null;

    // Removes the debouncing listeners, which reference the activity, before dropping the view
    // references.
    noteLoginView.setOnClickListener(null);
    noteLoginView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    accountLoginView.setOnClickListener(null);
    accountLoginView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}

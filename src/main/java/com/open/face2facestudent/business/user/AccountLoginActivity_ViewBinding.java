/*
 * Connects AccountLoginActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id and fills the nine fields. It gives five views debounced
 * click listeners, each of which calls target.onClick with the tapped view. It keeps those five
 * views so that unbind can later remove their listeners and null every field.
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

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  private View noteLoginView;
  private View chkShowPwdView;
  private View loginBtnView;
  private View backBtnView;
  private View accountMobileLoginView;

  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the content set by
    // setContentView, which has to run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw an exception naming the field when the id is missing, so a
    // layout that drops one of these views fails here.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.note_login, "field 'note_login' and method 'onClick'");
    target.note_login = Utils.castView(view, R.id.note_login, "field 'note_login'", TextView.class);
    noteLoginView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap on login does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_show_pwd, "field 'chk_show_pwd' and method 'onClick'");
    target.chk_show_pwd = Utils.castView(view, R.id.chk_show_pwd, "field 'chk_show_pwd'", CheckBox.class);
    chkShowPwdView = view;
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
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.account_login_copyright, "field 'mCopyright'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.protocolCheckBox, "field 'protocolCheckBox'", CheckBox.class);
    target.protocolText = Utils.findRequiredViewAsType(source, R.id.protocolText, "field 'protocolText'", TextView.class);
    // Back and mobile-login are bound only for clicks, so they have no activity fields and are
    // held only in these saved references.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_mobile_login, "method 'onClick'");
    accountMobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountLoginActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields below are reset.
    this.target = null;

    target.username = null;
    target.note_login = null;
    target.chk_show_pwd = null;
    target.password = null;
    target.loginBtn = null;
    target.mCopyright = null;
    target.ll_content = null;
    target.protocolCheckBox = null;
    target.protocolText = null;

    // Listeners are removed so the views no longer refer back to the activity.
    noteLoginView.setOnClickListener(null);
    noteLoginView = null;
    chkShowPwdView.setOnClickListener(null);
    chkShowPwdView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    accountMobileLoginView.setOnClickListener(null);
    accountMobileLoginView = null;
  }
}

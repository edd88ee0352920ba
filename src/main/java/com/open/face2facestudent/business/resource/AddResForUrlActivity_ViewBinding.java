/*
 * Finds the title and address EditTexts in the given root and stores them in the activity's
 * fields; unbind clears both, and a second unbind throws IllegalStateException.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class AddResForUrlActivity_ViewBinding implements Unbinder {
  private AddResForUrlActivity target;

  public AddResForUrlActivity_ViewBinding(AddResForUrlActivity target) {
    // Uses the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public AddResForUrlActivity_ViewBinding(AddResForUrlActivity target, View source) {
    this.target = target;

    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.res_url_title_tv, "field 'mTitleEdt'", EditText.class);
    target.mUrlEdt = Utils.findRequiredViewAsType(source, R.id.res_url_tv, "field 'mUrlEdt'", EditText.class);
  }

  @Override
  public void unbind() {
    AddResForUrlActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEdt = null;
    target.mUrlEdt = null;
  }
}

/*
 * Wires up AddressBookActivity's views. It finds the toggle and title views in a source view,
 * stores them in the activity's fields and routes toggle clicks to onViewClicked. unbind undoes
 * all of this.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  private View view7f090956;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    // Kept so that unbind can remove the click listener later.
    view7f090956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;

    view7f090956.setOnClickListener(null);
    view7f090956 = null;
  }
}

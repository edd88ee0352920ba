/*
 * Binds ThemeActivity's three view fields and clears them again. The one-argument constructor uses
 * the window's decor view as the search root. Each lookup requires a view of the given type and
 * passes a field description for error messages. unbind nulls the fields, and a second call throws
 * IllegalStateException.
 */
package com.open.face2facestudent.business.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlarel.common.view.ninegrid.NineGridView;
import com.open.face2facestudent.R;

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  public ThemeActivity_ViewBinding(ThemeActivity target) {
    // Uses the decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    this.target = target;

    target.sendWorkTitle = Utils.findRequiredViewAsType(source, R.id.send_work_title, "field 'sendWorkTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NineGridView.class);
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    // Clearing target first makes unbind work once; any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendWorkTitle = null;
    target.tvContent = null;
    target.gvPic = null;
  }
}

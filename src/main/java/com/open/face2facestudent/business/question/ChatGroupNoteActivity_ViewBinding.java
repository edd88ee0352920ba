/*
 * Connects ChatGroupNoteActivity's three view fields to views found by id in a source view, and
 * clears them again on unbind.
 */
package com.open.face2facestudent.business.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlarel.common.view.ninegrid.NineGridView;
import com.open.face2facestudent.R;

public class ChatGroupNoteActivity_ViewBinding implements Unbinder {
  private ChatGroupNoteActivity target;

  public ChatGroupNoteActivity_ViewBinding(ChatGroupNoteActivity target) {
    // With no source given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatGroupNoteActivity_ViewBinding(ChatGroupNoteActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted field name labels the
    // failure.
    target.sendWorkTitle = Utils.findRequiredViewAsType(source, R.id.send_work_title, "field 'sendWorkTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.content_ngv = Utils.findRequiredViewAsType(source, R.id.content_ngv, "field 'content_ngv'", NineGridView.class);
  }

  @Override
  public void unbind() {
    ChatGroupNoteActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendWorkTitle = null;
    target.tvContent = null;
    target.content_ngv = null;
  }
}

/*
 * Binds ChatGropuListActivity's list and back icon from a source view into the activity's fields
 * and clears them on unbind; by default the source is the window's decor view.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class ChatGropuListActivity_ViewBinding implements Unbinder {
  private ChatGropuListActivity target;

  @UiThread
  public ChatGropuListActivity_ViewBinding(ChatGropuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGropuListActivity_ViewBinding(ChatGropuListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is absent or has another type, and names the field
    // in the error message.
    target.chatRecyclerview = Utils.findRequiredViewAsType(source, R.id.chat_recyclerview, "field 'chatRecyclerview'", RecyclerView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'backImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatGropuListActivity target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRecyclerview = null;
    target.backImage = null;
  }
}

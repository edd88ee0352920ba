/*
 * Connects MemberManagementActivity's annotated fields to the views in its layout and routes taps
 * on the member and note rows to its onClick. The constructor looks up each view by id under the
 * given root, and it keeps the two clickable rows so unbind can detach their listeners. unbind
 * clears every field and both listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facestudent.R;

public class MemberManagementActivity_ViewBinding implements Unbinder {
  private MemberManagementActivity target;

  private View memberLayoutView;
  private View noteLayoutView;

  public MemberManagementActivity_ViewBinding(MemberManagementActivity target) {
    // With only the activity given, the window's whole view tree is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberManagementActivity_ViewBinding(final MemberManagementActivity target, View source) {
    this.target = target;

    View view;
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    // Required lookups throw when the id is missing or the view has the wrong type, and the
    // message names the field and the method.
    view = Utils.findRequiredView(source, R.id.member_layout, "field 'memberLayout' and method 'onClick'");
    target.memberLayout = Utils.castView(view, R.id.member_layout, "field 'memberLayout'", RelativeLayout.class);
    memberLayoutView = view;
    // The debouncing listener filters rapid repeated taps before passing the view to the
    // activity's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", RecyclerView.class);
    target.limitTime = Utils.findRequiredViewAsType(source, R.id.limit_time, "field 'limitTime'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.note_layout, "field 'noteLayout' and method 'onClick'");
    target.noteLayout = Utils.castView(view, R.id.note_layout, "field 'noteLayout'", RelativeLayout.class);
    noteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noaccept_switch = Utils.findRequiredViewAsType(source, R.id.noaccept_switch, "field 'noaccept_switch'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberManagementActivity target = this.target;
    // The target is cleared on the first call, so a repeat call reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberCount = null;
    target.memberLayout = null;
    target.memberList = null;
    target.limitTime = null;
    target.contentText = null;
    target.noteLayout = null;
    target.noaccept_switch = null;

    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;
    noteLayoutView.setOnClickListener(null);
    noteLayoutView = null;
  }
}

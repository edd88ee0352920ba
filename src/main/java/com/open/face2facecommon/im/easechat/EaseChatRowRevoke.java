/*
 * Renders a one-line notice row: group tip elements show the message text as given, and other
 * messages show a recall notice naming the sender, or "我撤回了一条消息" when the current user sent it.
 * Taps do nothing.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.base.im.IMMessage;
import com.open.face2facecommon.R;
import com.tencent.imsdk.v2.V2TIMElem;

public class EaseChatRowRevoke extends EaseChatRow {
	private TextView revokeText;

	public EaseChatRowRevoke(Context context, IMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.ease_row_revoke_message, this);
	}

	@Override
	protected void onFindViewById() {
		revokeText = (TextView) findViewById(R.id.revokeText);
	}

	@Override
	public void onSetUpView() {
		if (message.getTimMessage().getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_GROUP_TIPS) {//群提示消息
			revokeText.setText(message.getMessage());
		} else {//消息自己撤回
			if (message.getTimMessage().isSelf()) {//如果是自己的消息,则不用显示昵称
				revokeText.setText("我撤回了一条消息");
			} else {
				// The sender is named by the IM message's nickname, placed before the fixed recall
				// text.
				revokeText.setText(message.getTimMessage().getNickName() + "撤回了一条消息");
			}
		}
	}

	@Override
	protected void onUpdateView() {
		// An update refreshes every row through the adapter, not just this one.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
	}

}

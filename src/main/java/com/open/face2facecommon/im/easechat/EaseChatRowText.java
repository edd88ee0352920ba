/*
 * Renders a plain-text chat row. The constructor precomputes the current user's "@nickname " tag.
 * onSetUpView turns link detection off for system messages and on for others, and highlights
 * mentions of the user or of all members in received messages. It then converts emoji and wires
 * the long-press target before updating the send status.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.im.IMMessage;
import com.renlarel.common.view.LinkTextView;
import com.renlarel.helper.SpannableHelper;
import com.hyphenate.chat.EMMessage;
import com.open.face2facecommon.R;
import com.open.face2facecommon.im.EaseUserUtils;

import easeui.controller.EaseUI;
import easeui.domain.EaseUser;
import easeui.utils.EaseSmileUtils;

public class EaseChatRowText extends EaseChatRow{
	
	private LinkTextView contentView;
	private final String systemType = "SYSTEM";         //系统消息
	private String myAiTeName;          //我的@名称

	public EaseChatRowText(Context context,IMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		// The user info is looked up by the uid from the app settings and extended with data from
		// this message.
		EaseUser user = EaseUserUtils.tryLoadUserExtInfo(EaseUserUtils.getUserInfo(BaseApplication.getInstance().getAppSettingOption().getUid()),message);
		if (user != null) {
			myAiTeName = "@" + user.getNickname() + " ";
		}
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message,this);
	}

	@Override
	protected void onFindViewById() {
	    contentView = (LinkTextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	public void onSetUpView() {
		String msgSource = message.getStringAttribute("msgSource", "");
		// Without an underlying TIM message the row binds nothing, not even the link mask or
		// head-click flag.
		if (message.getTimMessage() == null) {
			return;
		}
		String txtMessage = message.getMessage();
		String defText = "不支持的内容";
		// Null text is replaced by the placeholder so that contains() and the emoji conversion
		// never see null.
		if (txtMessage == null) {
			txtMessage = defText;
		}
		// For system messages, a mask of 0 turns off automatic link detection; all other messages
		// get Linkify.ALL.
		if (systemType.equals(msgSource)) {
			headClickEnable = false;
			//系统消息不做任何处理
			contentView.setAutoLinkMask(0);
		}else {
			headClickEnable = true;
			contentView.setAutoLinkMask(Linkify.ALL);
		}
		// Highlighting applies only to received messages flagged as mentioning this user; every
		// other message takes the plain emoji path below.
		if(message.direct() == EMMessage.Direct.RECEIVE &&  message.isAtMine()){
			SpannableHelper helper = new SpannableHelper(txtMessage);
			String allMembers = "@" + EaseUI.getInstance().getContext().getResources().getString(R.string.all_members);
			// The name is highlighted in bold orange only when the text contains it exactly,
			// trailing space included.
			if(myAiTeName != null && txtMessage.contains(myAiTeName)){
				helper.partTextViewBoldColor(myAiTeName,Color.parseColor("#f26e12"));
			}
			// The all-members tag is built from a string resource with "@" in front and
			// highlighted the same way, separately from the user's own name.
			if( txtMessage.contains(allMembers)){
				helper.partTextViewBoldColor(allMembers,Color.parseColor("#f26e12"));
			}
			// The emoji conversion is given the helper holding the highlighted text rather than
			// the raw string.
			Spannable span = EaseSmileUtils.getSmiledText(context,helper);
			contentView.setText(span, TextView.BufferType.SPANNABLE);
		}else {

			Spannable span = EaseSmileUtils.getSmiledText(context,txtMessage);
			contentView.setText(span, TextView.BufferType.SPANNABLE);

		}
		// 设置内容长按事件监听ChatRowText
		contentView.setActionLongClickView(bubbleLayout);
		handleTextMessage();
	}
	protected void handleTextMessage() {
		if (message.direct() == EMMessage.Direct.SEND) {
			setMessageSendCallback();
			// Unlike the share row, this does not null-check progressBar or statusView, so the
			// sent layout must provide both. CREATE and FAIL show the status view, while SUCCESS
			// and INPROGRESS hide both views.
			switch (message.status()) {
			case CREATE:
			case FAIL:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case INPROGRESS:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			}
		} else {
			  if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
				  // 文本消息不发送已读回执
		          }
		}
		
	}

	@Override
	protected void onUpdateView() {
		// An update redraws the whole list through the adapter rather than just this row.
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onBubbleClick() {

	}

}

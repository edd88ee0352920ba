package com.open.face2facecommon.im.easechat;

import android.widget.BaseAdapter;

import com.renlarel.base.im.IMMessage;

/**
 * support customised chat row to display
 */
public interface EaseCustomChatRowProvider {
	/**
	 * get row types count
	 */
	int getCustomChatRowTypeCount();
	
	/**
	 * get row type of item by imMessage type, please exclude default im message types
	 * @param message
	 */
	int getCustomChatRowType(IMMessage message);
	
	/**
	 * get custom chat row
	 * @param message
	 * @param position
	 * @param adapter
	 */
	EaseChatRow getCustomChatRow(IMMessage message, int position, BaseAdapter adapter);
}

/*
 * String keys for account states, refresh and chat-start flags, special list items, a robot
 * message attribute and broadcast actions, added to the keys inherited from EaseConstant.
 */
package com.garmelix;

import com.hyphenate.easeui.EaseConstant;

public class F2fEaseConstant extends EaseConstant{
	//conflict
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
	
	public static final String REFRESH = "refresh";
	
	public static final String ISSTARTCHAT = "isStartChat";
	
    //user
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";
		
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	
	//broadcast
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	public static final String ACTION_GROUP_ADD = "action_group_add";
	public static final String ACTION_GROUP_DESTORY = "action_group_destory";
    public static final String ACTION_GROUP_REMOVE = "action_group_remove";
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	
}

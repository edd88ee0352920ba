/*
 * Maps Hyphenate/TIM chat messages to custom list row types and text digests, using the integer
 * `messageExtType` extra, the revoke flag and the message direction. `getCustomItem` is the entry
 * point for adapters: it asks `getCustomType` for a row type, lets the revoke flag and TIM element
 * type 9 override it, and hands any non-default type to the subclass's `getCustomRow`. The static
 * helpers make list digests, detect hidden messages through the `messageDisplay` extra, and mark
 * such messages read through the chat manager.
 */
package com.open.face2facecommon.im;

import android.content.Context;
import android.widget.BaseAdapter;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.im.IMMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.open.face2facecommon.R;

public abstract class CustomTypeHandler<T> {

    public static final int EASE_TYPE_DEFAULT = 0;// 文本，表情
    public static final int EASE_TYPE_REVOKE = 1;
    public static final int EASE_TYPE_SHARE_RECEIVED = 2;
    public static final int EASE_TYPE_SHARE_SENT = 3;
    public static final int EASE_TYPE_SIGNIN = 4;
    public static final int EASE_TYPE_RESOURCE = 5;
    public static final int EASE_TYPE_LOG_RECEIVED = 6;
    public static final int EASE_TYPE_LOG_SENT = 7;
    public static final int EASE_TYPE_COURSE = 8;
    public static final int EASE_TYPE_NET_COURSE = 9;
    public static final int EASE_TYPE_HOMEWORK_AUDIT_FAILURE = 10;   //学生作业审核失败
    public static final int EASE_TYPE_GROUP_INFO_CHANGE = 11;   //群信息修改

    public static final String KEY_NEW_SOURCE = "msgSource";
    public static final String KEY_NEW_TYPE = "messageExtType";
    public static final String KEY_NEW_ENTITY = "entity";
    public static final String KEY_NEW_DELETE = "messageDisplay";
    public static final String KEY_NEW_REVOKE = "revokeMsg";
    public static final String KEY_NEW_REVOKE_NAME = "revokeName";
    public static final String KEY_NEW_MSG_TYPE = "msgType"; //消息类型


    /**
     * Row-type count reported to the adapter; `getCustomType` uses it and it minus one as the
     * fallback types for unknown ext types.
     */
    public int getCustomCount() {
        return 17;
    }

    /**
     * The row type is derived from the raw ext value, not equal to it: for example a received
     * message with ext 10 yields 2, and the same message sent yields 3.
     */
    public int getCustomType(IMMessage message) {
        // The revoke flag wins over any ext type, so a revoked share still renders as a revoke
        // row.
        if (message.getBooleanAttribute(KEY_NEW_REVOKE,false)){
            return EASE_TYPE_REVOKE;
        }

        if (message.getIntAttribute(KEY_NEW_TYPE, EASE_TYPE_DEFAULT) == EASE_TYPE_DEFAULT) {
            return EASE_TYPE_DEFAULT;
        }
        switch (message.getIntAttribute(KEY_NEW_TYPE, EASE_TYPE_DEFAULT)) {
            //分享 --- shareSxbMsg
            case 1:
            case 10:
            case 11:
            case 12:
            case 8:
            case 15: {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    return EASE_TYPE_SHARE_RECEIVED;
                } else {
                    return EASE_TYPE_SHARE_SENT;
                }
            }
            case 3:
                //签到 mlsSignMsg
                return EASE_TYPE_SIGNIN;
            case 4://资源
                return EASE_TYPE_RESOURCE;
            case 5: {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    return EASE_TYPE_LOG_RECEIVED;
                } else {
                    return EASE_TYPE_LOG_SENT;
                }
            }
            case 6: {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    return EASE_TYPE_SHARE_RECEIVED;
                } else {
                    return EASE_TYPE_SHARE_SENT;
                }
            }
            case 7:
                return EASE_TYPE_COURSE;
            case 13:
                return EASE_TYPE_NET_COURSE;
            case 14:
            case 16:
                return EASE_TYPE_HOMEWORK_AUDIT_FAILURE;
            // Unknown ext values give 17 for received and 16 for sent messages, both taken from
            // `getCustomCount`.
            default:
                if(message.direct() == EMMessage.Direct.RECEIVE)
                    return getCustomCount();
                return getCustomCount()-1;
        }
    }

    /**
     * Only text and image messages get a digest; every other message type falls through and yields
     * null.
     */
    public static String getDigestByType(IMMessage message) {
        String digest = null;
        switch(message.getType()) {
            case TXT:
                digest = message.getMessage();
                if (digest == null) {
                    digest = getString(BaseApplication.getInstance().getApplicationContext(), R.string.ease_type_notsupport);
                }
                break;
            case IMAGE:
                digest = "[图片]";
                break;
        }

        return digest;
    }
    /**
     * Returns the revoker's name plus the revoke suffix for revoked messages, null for raw ext
     * values 0 through 16, and the "not supported" text for any other ext value.
     */
    public static String getDigestByType(IMMessage message,Context mContext) {
        boolean isShowRevoke = message.getBooleanAttribute(com.open.face2facecommon.im.CustomTypeHandler.KEY_NEW_REVOKE,false);
        if (isShowRevoke){
            return message.getStringAttribute(com.open.face2facecommon.im.CustomTypeHandler.KEY_NEW_REVOKE_NAME,"")
                    +getString(mContext, R.string.ease_type_revoke);
        }

        switch (message.getIntAttribute(com.open.face2facecommon.im.CustomTypeHandler.KEY_NEW_TYPE,EASE_TYPE_DEFAULT)){
            case EASE_TYPE_DEFAULT:
            case EASE_TYPE_REVOKE:
            case EASE_TYPE_SHARE_RECEIVED:
            case EASE_TYPE_SHARE_SENT:
            case EASE_TYPE_SIGNIN:
            case EASE_TYPE_RESOURCE:
            case EASE_TYPE_LOG_RECEIVED:
            case EASE_TYPE_LOG_SENT:
            case EASE_TYPE_COURSE:
                return null;//不显示
            case EASE_TYPE_HOMEWORK_AUDIT_FAILURE:
            case EASE_TYPE_GROUP_INFO_CHANGE:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return null;
            default:return getString(mContext, R.string.ease_type_notsupport);
        }
    }

    /**
     * A message is hidden only when its `messageDisplay` extra is exactly 1; a null message or a
     * missing extra counts as visible.
     */
    public static boolean isDeleteMessage(EMMessage message) {
        return message != null && message.getIntAttribute(KEY_NEW_DELETE, 0) == 1;
    }

    /**
     * Clears the unread flag before saving, so the stored copy no longer counts toward unread
     * totals; a null message returns false without a call.
     */
    public static boolean updateDeleteMsg(EMMessage emMessage) {
        if (emMessage != null) {
            emMessage.setUnread(false);
            return  EMClient.getInstance().chatManager().updateMessage(emMessage);
        }
        return false;
    }

    private static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 需要处理的type，才会走这个，其他的用默认text
     */
    public T getCustomItem(IMMessage message, int position, BaseAdapter adapter) {
        int type = getCustomType(message);

        // These overrides run after `getCustomType`, so a revoked message or one with element type
        // 9 gets a custom row even when its ext type is the default.
        if (message.isRevokeMessage()){
            type = EASE_TYPE_REVOKE;
        }else if (message.getTimMessage().getElemType()==9){
            type = EASE_TYPE_GROUP_INFO_CHANGE;
        }else if (type ==CustomTypeHandler.EASE_TYPE_DEFAULT){
            return null;
        }

        return getCustomRow(type, message, position, adapter);
    }

    public abstract T getCustomRow(int customType, IMMessage message, int position, BaseAdapter adapter);


}

/*
 * Wraps a Tencent IM V2TIMConversation and presents it through Hyphenate types, so callers see
 * EMConversation types and IMMessage lists. The conversation kind depends on whether userID is
 * empty. A non-empty userID means one-to-one chat; otherwise the groupID is used, and that choice
 * steers read-marking, message loading and the group-only checks. Loading hands
 * TimImUtils.getMessageList a callback that filters each V2TIMMessage, wraps it as an IMMessage
 * and passes the list to the caller's Action1. The group notify and mute checks ask GroupUtils,
 * keyed by the current user's uid from the application settings.
 */
package com.open.face2facecommon.im.parse

import android.text.TextUtils
import com.renlarel.base.BaseApplication
import com.renlarel.utils.GroupUtils
import com.renlarel.utils.LogUtil
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.open.face2facecommon.im.TimImUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import rx.functions.Action1

class IMConversation(val mConversaTion: V2TIMConversation) {
    /**
     * Copied once at construction, so later changes to the SDK conversation's showName are not
     * seen here unless it is reassigned.
     */
    var showName: String = ""

    init {
        showName = mConversaTion.showName
    }

    val timConversation: V2TIMConversation
        get() = mConversaTion

    fun conversationId(): String {
        return mConversaTion.conversationID
    }

    /**
     * For example, userID "u1" gives Chat, while a null or empty userID gives GroupChat even if
     * groupID is also empty.
     */
    fun getType(): EMConversation.EMConversationType {
        return if (!TextUtils.isEmpty(mConversaTion.userID)) {
            EMConversation.EMConversationType.Chat
        } else {
            EMConversation.EMConversationType.GroupChat
        }
    }

    fun getUnreadMsgCount(): Int {
        return mConversaTion.unreadCount
    }

    /**
     * Uses the same userID test as getType; the boolean passed is true for a one-to-one target and
     * false for a group.
     */
    fun markAllMessagesAsRead() {
        if (mConversaTion.userID.isNullOrEmpty()) {
            TimImUtils.markMessageAsRead(mConversaTion.groupID, false, null)
        } else {
            TimImUtils.markMessageAsRead(mConversaTion.userID, true, null)
        }
    }

    fun loadMoreMsgFromDB(msgId: String, count: Int): List<EMMessage> {
        return ArrayList()
    }

    /**
     * imMessage is handed to getMessageList unchanged as the anchor for the fetch; getAllMessage
     * passes null.
     */
    fun loadMsg(action: Action1<List<IMMessage>>, imMessage: IMMessage?) {
        val action1 = object : Action1<List<V2TIMMessage>> {
            override fun call(list: List<V2TIMMessage>?) {
                val list1 = mutableListOf<IMMessage>()
                list?.forEach {
                    // Only text, custom, image, face and group-tips messages are kept, and only
                    // those TimImUtils.isNowClazz accepts; other element types are just logged.
                    when(it.elemType) {
                        V2TIMElem.V2TIM_ELEM_TYPE_TEXT, V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM,
                        V2TIMElem.V2TIM_ELEM_TYPE_IMAGE, V2TIMElem.V2TIM_ELEM_TYPE_FACE,
                        V2TIMElem.V2TIM_ELEM_TYPE_GROUP_TIPS -> {
                            if (TimImUtils.isNowClazz(it)) {
                                // Inserting at index 0 reverses the order of the kept messages:
                                // fetched [A, B, C] reaches the caller as [C, B, A].
                                list1.add(0, TIM2IMMessage(it))
                            }
                        }
                        else -> {
                            LogUtil.e("IMConversation", "错误的消息类型：${it.elemType}，msgid = ${it.msgID}")
                        }
                    }
                }
                // Still called when the SDK list is null or nothing passes the filter, in which
                // case the caller gets an empty list.
                action.call(list1)
            }
        }
        when (getType()) {
            EMConversation.EMConversationType.Chat -> {
                TimImUtils.getMessageList(mConversaTion.userID, true, imMessage, action1)
            }
            EMConversation.EMConversationType.GroupChat -> {
                TimImUtils.getMessageList(mConversaTion.groupID, false, imMessage, action1)
            }
            else -> {

            }
        }
    }

    fun getAllMessage(action: Action1<List<IMMessage>>) {
        loadMsg(action, null)
    }

    fun TIM2IMMessage(message: V2TIMMessage): IMMessage {
        return IMMessage(message)
    }

    fun getLastMessage(): IMMessage? {
        return if (null == mConversaTion.lastMessage) {
            null
        } else {
            val message = mConversaTion.lastMessage
            return TIM2IMMessage(message)
        }
    }

    /**
     * Deletes only this one message; the SDK error code and description are dropped and reported
     * only as false.
     */
    fun removeMessage(message: IMMessage, action: Action1<Boolean>) {
        V2TIMManager.getMessageManager().deleteMessages(arrayListOf(message.timMessage), object : V2TIMCallback{
            override fun onSuccess() {
                action.call(true)
            }

            override fun onError(code: Int, desc: String?) {
                action.call(false)
            }
        })
    }

    fun getGroupId(): String? {
        return mConversaTion.groupID
    }

    fun getFaceUrl(): String? {
        return mConversaTion.faceUrl
    }

    fun isGroup(): Boolean {
        return getType() == EMConversation.EMConversationType.GroupChat
    }

    /**
     * Returns false for one-to-one chats; for groups, returns true only when the groupID appears
     * in the list GroupUtils.getUnNotifyGroups returns for the current uid.
     */
    fun isOpenNotify(): Boolean {
        if (!isGroup()) {
            return false
        }

        return BaseApplication.getInstance().appSettingOption.uid.run {
            GroupUtils.getUnNotifyGroups(this)
        }.contains(this@IMConversation.getGroupId())
    }

    /**
     * Returns false for one-to-one chats; for groups, the answer comes entirely from
     * GroupUtils.isForbib with the current uid, classId and this groupID.
     */
    fun isForbib(): Boolean {
        if (!isGroup()) {
            return false
        }
        return BaseApplication.getInstance().appSettingOption.run {
            GroupUtils.isForbib(uid, classId, getGroupId())
        }
    }
}

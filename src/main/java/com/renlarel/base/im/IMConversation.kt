/*
 * Wraps a Tencent IM V2TIMConversation and presents it through Hyphenate's conversation and
 * message enums. Whether the SDK conversation has a user id decides the chat kind. That choice
 * routes read marking and history loading to either the user id or the group id, and limits the
 * mute and do-not-disturb checks to groups. History arrives asynchronously from TimImUtils, is
 * filtered and wrapped as IMMessage, then handed to the caller's Action1.
 */
package com.renlarel.base.im

import android.text.TextUtils
import com.renlarel.base.BaseApplication
import com.renlarel.utils.GroupUtils
import com.renlarel.utils.LogUtil
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import rx.functions.Action1

class IMConversation(val mConversaTion: V2TIMConversation) {

    /**
     * Read once from the SDK conversation when this wrapper is built; assigning it later does not
     * change the SDK conversation.
     */
    var showName: String = mConversaTion.showName

    val timConversation: V2TIMConversation
        get() = mConversaTion

    fun conversationId(): String {
        return mConversaTion.conversationID
    }

    /**
     * A non-empty userID means a one-to-one chat. Anything else is treated as a group chat, even
     * when groupID is empty too.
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
     * Marks the whole conversation read through TimImUtils: the group id with false, or the user
     * id with true, and no completion callback.
     */
    fun markAllMessagesAsRead() {
        if (mConversaTion.userID.isNullOrEmpty()) {
            TimImUtils.markMessageAsRead(mConversaTion.groupID, false, null)
        } else {
            TimImUtils.markMessageAsRead(mConversaTion.userID, true, null)
        }
    }

    fun loadMoreMsgFromDB(msgId: String, count: Int): List<EMMessage> {
        return arrayListOf()
    }

    /**
     * 将所有的消息加载到内存中来
     */
    fun loadMsg(action: Action1<List<IMMessage>>, imMessage: IMMessage?) {

        // Keeps only element types 1, 2, 3, 8 and 9 that TimImUtils.isNowClazz accepts, and logs
        // and drops the rest. Inserting at index 0 reverses the SDK order, so [a, b, c] reaches
        // the caller as [c, b, a]. A null list still calls back, with an empty list.
        val action1 = object : Action1<List<V2TIMMessage>?> {
            override fun call(list: List<V2TIMMessage>?) {
                val list1 = ArrayList<IMMessage>()
                list?.forEach {
                    when (it.elemType) {
                        // 文本、自定义、图片、表情、群提示消息
                        1, 2, 3, 8, 9 -> {
                            if (TimImUtils.isNowClazz(it))
                                list1.add(0, TIM2IMMessage(it))
                        }
                        else -> {
                            LogUtil.e("IMConversation", "错误的消息类型：${it.elemType}，msgid = ${it.msgID}")
                        }
                    }
                }
                action.call(list1)
            }
        }


        when (getType()) {
            EMConversation.EMConversationType.Chat -> {
                val userID = mConversaTion.userID
                TimImUtils.getMessageList(userID, true, imMessage, action1)
            }
            EMConversation.EMConversationType.GroupChat -> {
                val groupID = mConversaTion.groupID
                TimImUtils.getMessageList(groupID, false, imMessage, action1)
            }
            else -> {
            }
        }


    }

    /**
     * 获取所有的数据（将自己在内存内的清空再加载一份）
     */
    fun getAllMessage(action: Action1<List<IMMessage>>) {
        loadMsg(action, null)
    }

    fun removeMessage(message: IMMessage, action: Action1<Boolean>) {

        // Deletes the wrapped SDK message. The caller learns only success or failure, because the
        // error code and text are dropped.
        V2TIMManager.getMessageManager().deleteMessages(arrayListOf(message.getTimMessage()), object : V2TIMCallback {
            override fun onSuccess() {
                action.call(true)
            }

            override fun onError(code: Int, desc: String?) {
                action.call(false)
            }

        })
    }

    fun isGroup(): Boolean {
        return getType() == EMConversation.EMConversationType.GroupChat
    }

    fun TIM2IMMessage(message: V2TIMMessage): IMMessage {
        return IMMessage(message)
    }

    fun getLastMessage(): IMMessage? {
        // Null when the SDK conversation has no last message.
        return mConversaTion.lastMessage?.let {
            IMMessage(it)
        }
    }

    /**
     * 获取群组id
     * */
    fun getGroupId(): String? {
        return mConversaTion.groupID
    }

    /**
     * 获取群头像
     */
    fun getFaceUrl(): String? {
        return mConversaTion.faceUrl
    }

    /**
     * 群是否设置消息免打扰
     */
    fun isOpenNotify(): Boolean {
        // True only for a group whose id is in GroupUtils' un-notify list for the uid in the app
        // settings; one-to-one chats give false.
        if (isGroup()) return GroupUtils.getUnNotifyGroups(BaseApplication.getInstance().appSettingOption.uid).contains(getGroupId())
        return false
    }

    /**
     * 群是否设置禁言
     */
    val isForbib: Boolean
        get() {
            // Asks GroupUtils with the settings' uid and classId and this group id; one-to-one
            // chats give false.
            return if (isGroup()) {
                val appSettingOption = BaseApplication.getInstance().appSettingOption
                GroupUtils.isForbib(appSettingOption.uid,
                        appSettingOption.classId,
                        getGroupId())
            } else false
        }
}

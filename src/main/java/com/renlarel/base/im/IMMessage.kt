/*
 * Wraps one Tencent IM V2TIMMessage and translates its numeric status and element type into
 * Hyphenate EMMessage enums, so UI code can treat it like a Hyphenate message. A local status set
 * through setMessageStatus can turn an in-progress message into a failure or a delivered one into
 * a revoke. Custom elements carry a JSON payload that is parsed on first need into TImActivityBean
 * and read through typed attribute getters with defaults. getMessage builds display text from the
 * face, text, group-tips or custom element.
 */
package com.renlarel.base.im

import android.text.TextUtils
import com.renlarel.base.MethodProvider
import com.google.gson.Gson
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.Serializable

class IMMessage(val mMessage: V2TIMMessage) : Serializable {

    /**
     * Filled lazily by initCustomMessage. It stays null when there is no custom element, the
     * payload is "{}" or parsing fails, so in those cases each getter tries again.
     */
    private var customMessageBean: TImActivityBean? = null

    /**
     * 1 手动设置该消息本地状态为已撤回
     * 2 手动设置该消息本地状态为发送失败
     */
    private var status = -1

    var messageCallback: EMCallBack? = null


    fun getTimMessage(): V2TIMMessage {
        return mMessage
    }

    fun getFirstImageMessage(): V2TIMImageElem.V2TIMImage? {
        val body = mMessage.imageElem
        if (body != null && body.imageList != null) {
            // Null when there is no image element or its list is null; otherwise the first entry
            // is returned.
            return body.imageList[0]
        }
        return null
    }

    fun status(): EMMessage.Status {

        // SDK status 1 shows as INPROGRESS unless the local override is MSG_STATUS_LOCAL_FAIL,
        // which shows FAIL. SDK 3 is FAIL, and every other value, including 2 and 6, is SUCCESS.
        // Example: SDK status 1 after setMessageStatus(2) gives FAIL.
        return when (mMessage.status) {
            // 发送中
            1 -> {
                if (status== MSG_STATUS_LOCAL_FAIL)
                    EMMessage.Status.FAIL
                else
                    EMMessage.Status.INPROGRESS
            }

            // 发送失败
            3 -> EMMessage.Status.FAIL
            //消息已撤回的展示形式与已发送的一致，除了呈现的内容不同
            6,
            2 -> EMMessage.Status.SUCCESS
            else -> EMMessage.Status.SUCCESS
        }
    }

    fun setMessageStatus(status: Int) {
        // Local override, -1 by default; only MSG_STATUS_LOCAL_REVOKED and MSG_STATUS_LOCAL_FAIL
        // are checked, and it never changes the SDK message.
        this.status = status
    }


    fun isRevokeMessage(): Boolean {
        // Revoked when the SDK says status 6, or when the SDK says 2 and the local override is
        // MSG_STATUS_LOCAL_REVOKED; the local flag is ignored for other SDK statuses.
        return mMessage.status == 6
                || (mMessage.status == 2
                && status == MSG_STATUS_LOCAL_REVOKED
                )
    }

    fun getType(): EMMessage.Type {
        val body = mMessage.elemType
        // Types 1, 2, 8 and any unknown type all map to TXT; getBody then tells face from text.
        return when (body) {

            // 文本
            1 -> {
                EMMessage.Type.TXT
            }
            3 -> EMMessage.Type.IMAGE
            5 -> EMMessage.Type.VIDEO
            4 -> EMMessage.Type.VOICE
            6 -> EMMessage.Type.FILE
            7 -> EMMessage.Type.LOCATION
            // 自定义消息
            2 -> EMMessage.Type.TXT
            // 表情消息
            8 -> EMMessage.Type.TXT
            else -> EMMessage.Type.TXT
        }
    }

    /**
     * 获取消息的内容，有可能是V2TIMMessage.V2TIM_ELEM_TYPE_TEXT或者V2TIMMessage.V2TIM_ELEM_TYPE_FACE
     */
    fun getBody(): V2TIMElem? {
        val type = getType()
        when (type) {
            EMMessage.Type.TXT -> {
                // A TXT message with a face element returns it; otherwise textElem, which can be
                // null for custom or tips messages. Types other than TXT and IMAGE give null.
                return if (isBigExpressionMessage()) {
                    mMessage.faceElem
                } else {
                    mMessage.textElem
                }
            }
            EMMessage.Type.IMAGE -> {
                return mMessage.imageElem
            }
            else -> {
            }
        }

        return null
    }

    fun direct(): EMMessage.Direct {
        return if (mMessage.isSelf) {
            EMMessage.Direct.SEND
        } else {
            EMMessage.Direct.RECEIVE
        }
    }

    fun isDelivered(): Boolean {
        // Group messages never report delivery or peer reads; for one-to-one chats, SDK status 2
        // counts as delivered.
        if (isGroupType()) return false
        return mMessage.status == 2
    }

    fun isAcked(): Boolean {
        if (isGroupType()) return false
        return mMessage.isPeerRead
    }

    fun getChatType(): EMMessage.ChatType {
        // A null or empty groupID means a one-to-one chat.
        return if (TextUtils.isEmpty(mMessage.groupID)) {
            EMMessage.ChatType.Chat
        } else {
            EMMessage.ChatType.GroupChat
        }
    }

    fun isGroupType(): Boolean {
        return getChatType() == EMMessage.ChatType.GroupChat
    }

    fun isAtMine(): Boolean {
        mMessage.groupAtUserList
            .forEach {
                // Returns on the first entry that is the logged-in user or the SDK's at-all
                // marker.
                if (TextUtils.equals(V2TIMManager.getInstance().loginUser, it)) return true
                if (TextUtils.equals("__kImSDK_MesssageAtALL__", it)) return true
            }
        return false
    }

    fun getMsgTime(): Long {
        // The SDK timestamp is in seconds; for example, 1700000000 becomes 1700000000000
        // milliseconds.
        return mMessage.timestamp * 1000
    }

    fun localTime(): Long {
        return getMsgTime()
    }

    fun getFrom(): String {
        return mMessage.sender
    }

    fun getTo(): String {
        // Only a null groupID falls through, so an empty one is returned as is. Otherwise own
        // messages target the peer userID, and received messages target the logged-in user.
        return mMessage.groupID ?: if (mMessage.isSelf) mMessage.userID else V2TIMManager.getInstance().loginUser
    }

    fun getMsgId(): String {
        return mMessage.msgID
    }


    private fun initCustomMessage() {
        // Skips parsing when a bean already exists or there is no custom element. The bytes are
        // read as UTF-8, and any Gson failure leaves the bean null.
        if (customMessageBean == null && mMessage.customElem != null) {
            val data = mMessage.customElem.data
            val gson = Gson()
            val json = data.toString(charset("UTF-8"))
            if (TextUtils.equals(json, "{}")) return
            customMessageBean = try {
                gson.fromJson(json, TImActivityBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun setMessageStatusCallback(callBack: EMCallBack) {
        messageCallback = callBack
    }

    fun getMessageStatusCallback(): EMCallBack? = messageCallback
    fun getBooleanAttribute(attribute: String): Boolean {
        return getBooleanAttribute(attribute, false)
    }

    fun getBooleanAttribute(attribute: String, defaultVal: Boolean): Boolean {
        initCustomMessage()
        val value = customMessageBean?.getValueByAttr(attribute) ?: return defaultVal
        // A missing bean or attribute gives defaultVal; otherwise only "true", ignoring case,
        // gives true.
        return value.toBoolean()
    }

    fun getStringAttribute(attribute: String): String {
        // The fallback is the literal text "default", not null.
        return getStringAttribute(attribute, "default")
    }

    fun getStringAttribute(attribute: String, defaultVal: String): String {
        initCustomMessage()
        val value = customMessageBean?.getValueByAttr(attribute) ?: return defaultVal
        return value
    }

    fun getLongAttribute(attribute: String): Long? {
        return getLongAttribute(attribute, -1L)
    }

    fun getIntAttribute(attribute: String): Int? {
        return getIntAttribute(attribute, -1)
    }

    fun getIntAttribute(attribute: String, defaultVal: Int): Int? {
        initCustomMessage()
        val value = customMessageBean?.getValueByAttr(attribute) ?: return defaultVal
        // The text "null" counts as absent; any other non-numeric text makes toInt throw.
        if (value != "null") {
            return value.toInt()
        }
        return defaultVal
    }

    fun getLongAttribute(attribute: String, defaultVal: Long): Long? {
        initCustomMessage()
        val value = customMessageBean?.getValueByAttr(attribute) ?: return defaultVal
        // Same rule as getIntAttribute: "null" gives defaultVal and other non-numeric text makes
        // toLong throw.
        if (value != "null")
            return value.toLong()
        return defaultVal
    }

    fun getMessage(): String? {

        if (isBigExpressionMessage()) {
            // The face data, read as UTF-8, is looked up through the registered provider and
            // wrapped in brackets. With no provider registered, the result is "[null]".
            val data = mMessage.faceElem.data.toString(charset("UTF-8"))
            val getEmojiconInfo = MethodProvider.getMethodProvider<EaseUiProvideInterface>("getEmojiconInfo")
            return "[" + getEmojiconInfo?.getEmojiconInfo(data) + "]"
        }

        // Preference order: the text element's text, then a group-tips summary for type 9, then
        // the custom bean's message.
        return mMessage.textElem?.text?.let {
            it
        } ?: (if (mMessage.elemType == 9) {
            // 群提示消息
            mMessage.groupTipsElem?.let {
                // One change with type 1 or 2 gets its own fixed text, and other types give null.
                // Two or more changes give a generic text, and a null or empty list gives null.
                when (it.groupChangeInfoList?.size) {
                    1 -> {
                        when (it.groupChangeInfoList[0].type) {
                            1 -> {
                                "群名称被修改"
                            }
                            2 -> {
                                "口号被修改"
                            }
                            else -> {
                                null
                            }
                        }
                    }
                    in 2..Int.MAX_VALUE -> "群信息被修改"
                    else -> {
                        null
                    }
                }
            }

        } else {
            initCustomMessage()
            customMessageBean?.getMessage()
        })
    }

    fun isBigExpressionMessage(): Boolean {
        // Any face element makes the message a big expression, which steers getBody and
        // getMessage.
        return mMessage.faceElem != null
    }

    fun getBigExpressionMessageCode(): String? {
        if (!isBigExpressionMessage()) return null
        return mMessage.faceElem.data.toString(charset("UTF-8"))
    }

    fun markMessageAsRead() {
        // Only received messages are marked, and the whole conversation is marked through
        // TimImUtils by group id or user id.
        if (direct() == EMMessage.Direct.SEND) return
        if (isGroupType()) {
            TimImUtils.markMessageAsRead(mMessage.groupID, false, null)
        } else {
            TimImUtils.markMessageAsRead(mMessage.userID, true, null)
        }
    }


    companion object {
        /**
         * Values for the local override in status; they are separate from the SDK's own status
         * codes.
         */
        const val MSG_STATUS_LOCAL_REVOKED = 1
        const val MSG_STATUS_LOCAL_FAIL = 2
    }
}

/*
 * Adapts a Tencent IM V2TIMMessage to the Hyphenate EMMessage vocabulary of status, type,
 * direction and chat type, so code written for EMMessage can read it. Besides the SDK status, a
 * local status int set through setMessageStatus changes the result for sending messages marked
 * failed and for sent messages marked revoked. A custom element's payload is parsed lazily from
 * JSON into a TImActivityBean on the first attribute or text request and then cached. The typed
 * attribute getters read string values from that bean and convert them. getMessage builds display
 * text from face, group-tips, plain text or custom content, tried in that order.
 */
package com.open.face2facecommon.im.parse

import android.text.TextUtils
import com.google.gson.Gson
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage
import com.open.face2facecommon.im.TimImUtils
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import easeui.controller.EaseUI
import java.io.Serializable
import kotlin.text.Charsets

class IMMessage(val mMessage: V2TIMMessage) : Serializable {
    /**
     * Remains null when there is no custom element, when the payload is exactly "{}" or when
     * parsing throws, so each later attribute call tries to parse again.
     */
    private var customMessageBean: TImActivityBean? = null

    var messageCallback: EMCallBack? = null
    /**
     * -1 means no local override; the only values the code compares against are the companion
     * constants.
     */
    private var status: Int = -1

    val timMessage: V2TIMMessage
        get() = mMessage

    /**
     * Returns null when the message has no image element or its imageList is null.
     */
    fun getFirstImageMessage(): V2TIMImageElem.V2TIMImage? {
        mMessage.imageElem?.let {
            return it.imageList?.get(0)
        }
        return null
    }

    /**
     * For example, an SDK status of SENDING with the local status MSG_STATUS_LOCAL_FAIL gives
     * FAIL, and SENDING otherwise gives INPROGRESS. Local revoke, success and any unknown status
     * all map to SUCCESS.
     */
    fun status(): EMMessage.Status {

        return when (mMessage.status) {
            V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL -> {
                EMMessage.Status.FAIL
            }
            V2TIMMessage.V2TIM_MSG_STATUS_SENDING -> {
                if (status == MSG_STATUS_LOCAL_FAIL) {
                    EMMessage.Status.FAIL
                } else {
                    EMMessage.Status.INPROGRESS
                }
            }
            V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED -> {
                EMMessage.Status.SUCCESS
            }
            V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC -> {
                EMMessage.Status.SUCCESS
            }
            else -> {
                EMMessage.Status.SUCCESS
            }
        }
    }

    fun setMessageStatus(status: Int) {
        this.status = status
    }

    /**
     * True either when the SDK itself reports a local revoke, or when the SDK says the send
     * succeeded but the local status was set to MSG_STATUS_LOCAL_REVOKED.
     */
    fun isRevokeMessage(): Boolean {
        return mMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED || (mMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC && status == MSG_STATUS_LOCAL_REVOKED)
    }

    /**
     * Face, group-tips and any other unlisted element types fall to TXT as well, which is why
     * getBody and getMessage check for a face element separately.
     */
    fun getType(): EMMessage.Type {
        return when (mMessage.elemType) {
            V2TIMElem.V2TIM_ELEM_TYPE_TEXT,
            V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM -> {
                EMMessage.Type.TXT
            }
            V2TIMElem.V2TIM_ELEM_TYPE_IMAGE -> {
                EMMessage.Type.IMAGE
            }
            V2TIMElem.V2TIM_ELEM_TYPE_SOUND -> {
                EMMessage.Type.VOICE
            }
            V2TIMElem.V2TIM_ELEM_TYPE_VIDEO -> {
                EMMessage.Type.VIDEO
            }
            V2TIMElem.V2TIM_ELEM_TYPE_FILE -> {
                EMMessage.Type.FILE
            }
            V2TIMElem.V2TIM_ELEM_TYPE_LOCATION -> {
                EMMessage.Type.LOCATION
            }
            else -> {
                EMMessage.Type.TXT
            }
        }
    }

    /**
     * For TXT, the face element wins when present, so big expressions return face data. Sound,
     * video, file and location messages return null.
     */
    fun getBody(): V2TIMElem? {
        return when (getType()) {
            EMMessage.Type.TXT -> {
                if (isBigExpressionMessage()) {
                    mMessage.faceElem
                } else {
                    mMessage.textElem
                }
            }
            EMMessage.Type.IMAGE -> {
                mMessage.imageElem
            }
            else -> {
                null
            }
        }
    }

    fun direct(): EMMessage.Direct {
        return if (mMessage.isSelf) {
            EMMessage.Direct.SEND
        } else {
            EMMessage.Direct.RECEIVE
        }
    }

    /**
     * Group messages always give false; for one-to-one messages, delivered simply means the SDK
     * reports send success.
     */
    fun isDelivered(): Boolean {
        if (isGroupType()) {
            return false
        }
        return mMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC
    }

    /**
     * Peer read receipts are consulted only for one-to-one messages; group messages always give
     * false.
     */
    fun isAcked(): Boolean {
        if (isGroupType()) {
            return false
        }
        return mMessage.isPeerRead
    }

    fun getChatType(): EMMessage.ChatType {
        return if (TextUtils.isEmpty(mMessage.groupID)) {
            EMMessage.ChatType.Chat
        } else {
            EMMessage.ChatType.GroupChat
        }
    }

    fun isGroupType(): Boolean {
        return getChatType() == EMMessage.ChatType.GroupChat
    }

    /**
     * True if the group @ list holds the logged-in user's ID or the literal marker string compared
     * below; otherwise false, including when the list is empty.
     */
    fun isAtMine(): Boolean {
        mMessage.groupAtUserList.forEach {
            if (TextUtils.equals(V2TIMManager.getInstance().loginUser, it)) {
                return true
            }
            if (TextUtils.equals("__kImSDK_MesssageAtALL__", it)) {
                return true
            }
        }
        return false
    }

    /**
     * The SDK timestamp is in seconds, so it is scaled to milliseconds: 1700000000 becomes
     * 1700000000000.
     */
    fun getMsgTime(): Long {
        return mMessage.timestamp * 1000
    }

    /**
     * There is no separate local clock; this returns the same value as getMsgTime.
     */
    fun localTime(): Long {
        return getMsgTime()
    }


    fun getFrom(): String? {
        return mMessage.sender
    }

    fun getTo(): String? {
        return mMessage.userID
    }

    fun getMsgId(): String {
        return mMessage.msgID
    }

    /**
     * The payload bytes are decoded as UTF-8 by Kotlin's String(ByteArray). An empty JSON object
     * is skipped without parsing, and parse errors leave the cache null.
     */
    private fun initCustomMessage() {
        if (customMessageBean != null) {
            return
        }
        if (mMessage.customElem != null) {
            val str = String(mMessage.customElem.data)
            val gson = Gson()

            if (str == "{}") {
                return
            }
            try {
                customMessageBean = gson.fromJson(str, TImActivityBean::class.java)
            } catch (e: Exception) {
            }
        }
    }

    fun getMessageStatusCallback(): EMCallBack? {
        return messageCallback
    }

    fun setMessageStatusCallback(callBack: EMCallBack) {
        messageCallback = callBack
    }

    @JvmOverloads
    fun getBooleanAttribute(attribute: String, defaultValue: Boolean = false): Boolean {
        initCustomMessage()
        customMessageBean?.let {
            it.getValueByAttr(attribute)?.let {
                return it.toBoolean()
            }
            return defaultValue
        }
        return defaultValue
    }

    /**
     * Returns the stored string as-is; with no bean or no value for the attribute, it returns
     * defaultValue, which is "default" unless a caller passes another.
     */
    @JvmOverloads
    fun getStringAttribute(attribute: String, defaultValue: String = "default"): String? {
        initCustomMessage()
        customMessageBean?.let {
            it.getValueByAttr(attribute)?.let {
                return it
            }
            return defaultValue
        }
        return defaultValue
    }

    /**
     * A stored literal "null" is treated like a missing value; otherwise the string is parsed, so
     * "42" gives 42L.
     */
    @JvmOverloads
    fun getLongAttribute(attribute: String, defaultValue: Long = -1): Long? {
        initCustomMessage()
        customMessageBean?.let {
            it.getValueByAttr(attribute)?.let {
                if(it == "null") {
                    return defaultValue
                } else {
                    return it.toLong()
                }
            }
            return defaultValue
        }
        return defaultValue
    }

    /**
     * Same rules as getLongAttribute, but the string is parsed with toInt.
     */
    @JvmOverloads
    fun getIntAttribute(attribute: String, defaultValue: Int = -1): Int? {
        initCustomMessage()
        customMessageBean?.let {
            it.getValueByAttr(attribute)?.let {
                if(it == "null") {
                    return defaultValue
                } else {
                    return it.toInt()
                }
            }
            return defaultValue
        }
        return defaultValue
    }

    /**
     * For a face message, the UTF-8 code is looked up in EaseUI's emoji provider and its name is
     * returned inside square brackets. For group tips, a single name or introduction change gives
     * a fixed notice and several changes give a generic one. Any other single change falls through
     * to the plain text. The custom payload's message field is used only when there is no text
     * element.
     */
    fun getMessage(): String? {
        if (isBigExpressionMessage()) {
            (mMessage.faceElem.data.toString(Charsets.UTF_8)).let {
                EaseUI.getInstance().emojiconInfoProvider.getEmojiconInfo(it).let {
                    return "[${it.name}]"
                }
            }
        } else {
            val text = mMessage.textElem?.text
            //群信息修改通知
            if (mMessage.elemType == V2TIMElem.V2TIM_ELEM_TYPE_GROUP_TIPS) {
                mMessage.groupTipsElem?.let {
                    it.groupChangeInfoList?.let {
                        if (it.size == 1) {
                            val groupChangeInfo = it[0]
                            when (groupChangeInfo.type) {
                                V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME -> {
                                    return "群名称被修改"
                                }
                                V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION -> {
                                    return "口号被修改"
                                }
                            }
                        } else if (it.size > 1) {
                            return "群信息被修改"
                        }
                    }
                }
            } else if (text == null) {
                initCustomMessage()
                return customMessageBean?.message
            }
            return text
        }
    }

    /**
     * Any face element counts, whatever elemType the message reports.
     */
    fun isBigExpressionMessage(): Boolean {
        return mMessage.faceElem != null
    }

    fun getBigExpressionMessageCode(): String? {
        if (!isBigExpressionMessage()) {
            return null
        }
        return mMessage.faceElem.data.toString(Charsets.UTF_8)
    }

    /**
     * Messages this user sent are skipped. For others, the group or user ID is passed rather than
     * this message's ID.
     */
    fun markMessageAsRead() {
        if (direct() == EMMessage.Direct.SEND) {
            return
        }
        if (isGroupType()) {
            TimImUtils.markMessageAsRead(mMessage.groupID, false, null)
        } else {
            TimImUtils.markMessageAsRead(mMessage.userID, true, null)
        }
    }

    /**
     * These are the values setMessageStatus stores and that status() and isRevokeMessage compare
     * against.
     */
    companion object {
        const val MSG_STATUS_LOCAL_REVOKED = 1  // 撤回
        const val MSG_STATUS_LOCAL_FAIL = 2  // 失败
    }

}

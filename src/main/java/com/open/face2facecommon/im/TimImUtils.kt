/*
 * Wraps the V2TIM instant-messaging SDK behind one singleton. initTim starts the SDK and installs
 * one message listener and one group listener, and every later SDK event passes through them.
 * Those two listeners pass each event on to the listeners the app registered in listenerList and
 * groupListenerList. New messages are first screened by filterMsg and isNowClazz against the class
 * id held in the app settings. The other public methods mostly wrap one SDK request each, log the
 * outcome through log, and hand the result to the caller's callback or Action1.
 */
package com.open.face2facecommon.im

import android.content.Context
import android.text.TextUtils
import com.renlarel.base.BaseApplication
import com.renlarel.tim.TimSDKListener
import com.renlarel.utils.LogUtil
import com.renlarel.utils.ToastUtils
import com.open.face2facecommon.im.parse.IMMessage
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.imsdk.v2.V2TIMConversationResult
import org.json.JSONException
import org.json.JSONObject
import rx.functions.Action1

object TimImUtils {
    private const val printLog = true
    private val TAG = "TimImUtils"
    /**
     * Page size for getMessageList; the two history methods further down use a fixed 20 instead.
     */
    const val loadMsgNum = 10

    /**
     * App-side message listeners that msgListener forwards to, in the order they were added;
     * duplicates are kept, so a listener added twice is called twice per event.
     */
    private val listenerList: ArrayList<V2TIMAdvancedMsgListener> = ArrayList()
    /**
     * App-side group listeners that groupListener forwards to, with the same ordering and
     * duplicate behaviour as listenerList.
     */
    private var groupListenerList: ArrayList<V2TIMGroupListener> = ArrayList()

    /**
     * Builds the SDK config with the app id from GenerateTestUserSig and starts the SDK through
     * TimSDKListener, then registers this object's forwarding listeners. The registration uses the
     * objects held in msgListener and groupListener at the moment of the call. App listeners added
     * with addMessageListener or addGroupListener hear nothing until this has run.
     */
    fun initTim(context: Context, v2TIMSDKListener: V2TIMSDKListener) {
        val config = V2TIMSDKConfig()
        val sdkAppId = GenerateTestUserSig.getSDKAppId()
        config.logLevel = 6
        TimSDKListener.initTimSdk(context, sdkAppId, config, v2TIMSDKListener)
        V2TIMManager.getInstance().setGroupListener(groupListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
    }

    /*
    * 获取指定用户资料
    * */
    fun getUserInfo(userID: String, action: Action1<V2TIMUserFullInfo>) {
        // Requests a one-element list. On success the first entry goes to action, or null when the
        // list is empty; a null list skips action entirely. On error action also gets null, so a
        // null result stands for both an empty lookup and a failure.
        V2TIMManager.getInstance().getUsersInfo(arrayListOf(userID), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(t: List<V2TIMUserFullInfo>?) {
                log(0, "getUserInfo onSuccess")
                t?.apply {
                    action?.call(this.firstOrNull())
                }
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getUserInfo onError code = $code desc = $desc")
                action?.call(null)
            }
        })


    }

    fun loadAllGroups() {



    }


    /**
     * Returns the uid stored in the app settings, not the SDK's own loginUser that loginTim reads
     * back after login; the two agree only if the settings hold the same account that was logged
     * in.
     */
    fun getLoginUserId(): String {
        return BaseApplication.getInstance().appSettingOption.uid
    }


    /*
    * 登录IM
    *
    * */
    fun loginTim(acc: String, userSig: String, faceURL: String, callback1: V2TIMCallback? = null) {
        log(0, "acc = $acc")
        // acc and userSig go straight to the SDK; faceURL and the nickname from the app settings
        // are applied only after the login itself has succeeded.
        V2TIMManager.getInstance().login(acc, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                log(1, "loginTim Success")
                // 设置头像
                callback1?.apply {
                    // The avatar and nickname are only pushed when a callback was passed. The
                    // callback is told once: after the profile is saved, on an error, or at once if
                    // the lookup returns an empty list and the profile is left unchanged.
                    V2TIMManager.getInstance().getUsersInfo(listOf(V2TIMManager.getInstance().loginUser), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                        override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                            // The profile fetched back from the SDK is edited in place and passed
                            // whole to setSelfInfo, so only faceUrl and nickname are changed on
                            // the returned object before it is saved.
                            if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.isNotEmpty()) {
                                val v2TIMUserFullInfo = v2TIMUserFullInfos[0]
                                v2TIMUserFullInfo.faceUrl = faceURL
                                log(2, "BaseApplication.getInstance().appSettingOption.userName = ${BaseApplication.getInstance().appSettingOption.userName}")
                                v2TIMUserFullInfo.nickname = BaseApplication.getInstance().appSettingOption.userName
                                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, object : V2TIMCallback {
                                    override fun onSuccess() {
                                        this@apply.onSuccess()
                                    }

                                    override fun onError(code: Int, desc: String) {
                                        this@apply.onError(code, desc)
                                    }
                                })
                            } else {
                                this@apply.onSuccess()
                            }
                        }

                        override fun onError(code: Int, desc: String) {
                            this@apply.onError(code, desc)
                        }
                    })
                }
            }

            // The caller hears of the error first; then every code except 6206 also shows desc to
            // the user as a long toast.
            override fun onError(code: Int, desc: String?) {
                log(3, "loginTim onError code = $code --- desc = $desc")
                callback1?.onError(code, desc)
                if (code != 6206) {
                    ToastUtils.showLong(BaseApplication.getInstance().applicationContext, desc)
                }
            }
        })
    }

    /*
    * 注销IM
    * */
    fun logout(callback1: V2TIMCallback?) {
        // Logs the outcome and relays it; with a null callback the result is only logged.
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                log(1, "logout onSuccess")
                callback1?.apply {
                    this.onSuccess()
                }
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "logout onError code = $code desc = $desc")
                callback1?.apply {
                    this.onError(code, desc)
                }
            }
        })
    }


    /*
    * 获取会话id
    * @param chatType 1 ： 单聊 ， 2 ：群聊
    * @param id 单聊的对方 ，群聊的群ID
    *
    * */
    fun getConversationId(chatType: Int, id: String?): String? {
        // A null or empty id yields null before chatType is looked at.
        if (TextUtils.isEmpty(id)) {
            return null
        }
        var conversationID: String? = null
        // Builds the conversation id by prefix: chatType 1 with id "u42" gives "c2c_u42", chatType
        // 2 with id "g7" gives "group_g7". Any other chatType leaves conversationID null.
        when (chatType) {
            1 -> {
                conversationID = String.format("c2c_%s", id)
            }
            2 -> {
                conversationID = String.format("group_%s", id)
            }
        }
        return conversationID
    }

    /*
   * 通过会话ID获取会话信息
   * */
    fun getConversation(conversationID: String, callBack: V2TIMValueCallback<V2TIMConversation>) {
        // Passes the SDK result and errors through unchanged after logging; the error log also
        // records the requested id.
        V2TIMManager.getConversationManager().getConversation(conversationID, object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(t: V2TIMConversation?) {
                log(1, "getConversation onSuccess")
                callBack?.onSuccess(t)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getConversation onError code = $code desc = $desc conversationID = $conversationID")
                callBack?.onError(code, desc)
            }
        })
    }

    /*
    * 获取会话列表
    * */
    fun getConversationList(callBack: TimImConversaTionCallBack) {
        // Asks for the whole list in one page, starting at sequence 0 with a count of
        // Int.MAX_VALUE, so no paging through nextSeq happens here. The wrapper callback only adds
        // logging, including the list size, before relaying.
        getConversationList(0, Int.MAX_VALUE, object : TimImConversaTionCallBack {
            override fun onSuccess(t: V2TIMConversationResult) {
                log(0, "getConversationList onSuccess")
                log(0, "size = ${t.conversationList?.size}")
                callBack?.apply {
                    this.onSuccess(t)
                }
            }

            override fun onFailure(code: Int, desc: String) {
                log(3, "getConversationList onFailure code = $code desc = $desc")
                callBack?.apply {
                    this.onFailure(code, desc)
                }
            }
        })
    }

    /*
    * 获取会话列表
    * */
    private fun getConversationList(nextSeq: Long, count: Int, callBack: TimImConversaTionCallBack?) {
        // Single SDK page request that maps the SDK's onError onto the onFailure method of
        // TimImConversaTionCallBack.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(t: V2TIMConversationResult) {
                callBack?.apply {
                    this.onSuccess(t)
                }

            }

            override fun onError(code: Int, desc: String?) {
                callBack?.apply {
                    this.onFailure(code, desc)
                }
            }
        })
    }


    /*
    * 删除会话
    * */

    fun deleteConversation(conversationID: String, action: Action1<Boolean>) {
        // Reduces the SDK outcome to a Boolean: true on success and false on any error, with the
        // code and description kept only in the log.
        V2TIMManager.getConversationManager().deleteConversation(conversationID, object : V2TIMCallback {
            override fun onSuccess() {
                log(1, "deleteConversation conversationID =  $conversationID onSuccess")
                action?.call(true)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "deleteConversation conversationID =  $conversationID onError code = $code desc = $desc")
                action?.call(false)
            }
        })
    }

    /*
    * 获取聊天列表信息
    * @param id 单聊为用户id，群聊为群id
    * @param isC2C 是否是单聊
    * @param imMessage 拉取的起点消息，可为空
    * */
    fun getMessageList(id: String, isC2C: Boolean, imMessage: IMMessage?, action: Action1<List<V2TIMMessage>>) {
        // Exactly one of userID or groupID is set, chosen by isC2C, so the option targets one
        // chat.
        val imMessageListGetOption = V2TIMMessageListGetOption()
        if (isC2C) {
            imMessageListGetOption.userID = id
        } else {
            imMessageListGetOption.groupID = id
        }
        // Pages hold loadMsgNum (10) messages; getType is passed to the SDK as 1.
        imMessageListGetOption.count = loadMsgNum
        imMessageListGetOption.getType = 1
        // With a starting IMMessage, its wrapped timMessage becomes lastMsg, the point the page is
        // fetched from; without one, no lastMsg is set.
        imMessage?.apply {
            imMessageListGetOption.lastMsg = this.timMessage
        }
        getMessageList(imMessageListGetOption, Action1<List<V2TIMMessage>> {
            action?.call(it)
        })
    }

    private fun getMessageList(option: V2TIMMessageListGetOption, action: Action1<List<V2TIMMessage>>) {
        // Success passes the SDK list on as it is and error passes null, so an empty history and a
        // failure differ only as an empty list versus null.
        V2TIMManager.getMessageManager().getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>?) {
                log(0, "getMessageList onSuccess")
                action?.call(t)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getMessageList onError type = ${option.getType} " + " code = $code " + " desc = $desc")
                action?.call(null)
            }
        })
    }


    /*
    * 获取C2C历史聊天记录
    * @param userID 用户id
    * @param lastMsg 查询获取获取指定消息后面的数据
    *
    * */
    fun getC2CHistoryMessageList(userID: String, lastMsg: V2TIMMessage?, callback1: V2TIMValueCallback<List<V2TIMMessage>>) {
        // Fetches 20 messages per call, unlike getMessageList's 10; a null lastMsg starts without
        // an anchor message, otherwise the page is anchored at that message.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userID, 20, lastMsg, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>?) {
                log(0, "getC2CHistoryMessageList onSuccess size = ${t?.size}")
                callback1?.apply {
                    this.onSuccess(t)
                }
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getC2CHistoryMessageList onError code = $code desc = $desc")
                callback1?.apply {
                    this.onError(code, desc)
                }
            }
        })

    }

    /*
    * 获取群历史聊天记录
    * @param groupId 群id
    * @param lastMsg 查询获取获取指定消息后面的数据
    *
    * */

    fun getGroupHistoryMessageList(groupId: String, lastMsg: V2TIMMessage?, callback1: V2TIMValueCallback<List<V2TIMMessage>>) {
        // Group counterpart of getC2CHistoryMessageList, with the same page size of 20 and
        // pass-through callbacks.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, lastMsg, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>?) {
                log(0, "getGroupHistoryMessageList onSuccess")
                callback1?.apply {
                    this.onSuccess(t)
                }
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getGroupHistoryMessageList onError code = $code desc = $desc")
                callback1?.apply {
                    this.onError(code, desc)
                }
            }
        })

    }

    /*
    * 发送消息
    * */
    fun sendMessage(msg: V2TIMMessage, receiverID: String?, groupID: String?, offlinePushInfo: V2TIMOfflinePushInfo, callback1: V2TIMSendCallback<V2TIMMessage>) {
        log(0, "sendMessage receiverID = $receiverID")
        log(0, "sendMessage groupID = $groupID")
        // A null receiverID or groupID is replaced with an empty string before the call. 1 and
        // false fill the SDK's priority and online-only arguments. Progress, success and error are
        // each logged and relayed, and the error log adds getLoginUserId, the uid from the
        // settings.
        V2TIMManager.getMessageManager().sendMessage(msg, receiverID
                ?: "", groupID ?: "", 1, false, offlinePushInfo, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {
                log(1, "sendMessage onProgress progress = $progress")
                callback1?.onProgress(progress)

            }

            override fun onSuccess(t: V2TIMMessage?) {
                log(1, "sendMessage onSuccess")
                callback1?.onSuccess(t)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "sendMessage onError code = $code " + " desc = $desc" + " nowUser = " + getLoginUserId())
                callback1?.onError(code, desc)
            }
        })

    }


    /*
    * 根据消息ID列表获取消息
    * @param msgId 消息ID
    *
    * */
    fun findMessage(msgId: String, callback1: V2TIMValueCallback<List<V2TIMMessage>>) {
        val msgIdList = arrayListOf(msgId)
        // Looks up a single id by wrapping it in a list. The caller gets the SDK list, which may
        // be empty, and the log line is written only after the callback has returned.
        V2TIMManager.getMessageManager().findMessages(msgIdList, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>?) {
                callback1?.apply {
                    this.onSuccess(t)
                }
                log(0, "findMessage onSuccess")
            }

            override fun onError(code: Int, desc: String?) {
                callback1?.apply {
                    this.onError(code, desc)
                }
                log(3, "findMessage onError code = $code desc = $desc")
            }
        })

    }

    /*
    * 撤回消息
    * @param message 待撤回的消息
    *
    * */
    fun revokerMessage(message: V2TIMMessage?, callBack: V2TIMCallback?) {
        // message goes to the SDK as received, null included; the outcome is logged and relayed to
        // callBack when one is given.
        V2TIMManager.getMessageManager().revokeMessage(message, object : V2TIMCallback {
            override fun onSuccess() {
                log(1, "revokerMessage onSuccess")
                callBack?.apply {
                    this.onSuccess()
                }
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "revokerMessage onError code = $code  desc = $desc")
                callBack?.apply {
                    this.onError(code, desc)
                }
            }
        })


    }

    /*
    * 获取群资料
    * @param groupID 群ID
    * */
    fun getGroupsInfo(groupID: String, action: Action1<V2TIMGroupInfoResult>) {
        // Only the first result is delivered. A null or empty success list does not call action at
        // all, while an error calls it with null, so a caller waiting on action may never be
        // called.
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupID), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(t: List<V2TIMGroupInfoResult>?) {
                t?.apply {
                    if (this.isNotEmpty()) {
                        action?.call(this[0])
                    }
                }

            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getGroupsInfo onError code = $code desc = $desc")
                action?.call(null)
            }
        })

    }

    /*
    * 针对会话设置已经阅读
    * @param id 单聊为用户id，群聊为群id
    * @param isC2C 是否C2C
    * */

    fun markMessageAsRead(id: String, isC2C: Boolean, action: Action1<Boolean>?) {

        // One callback object serves both branches and turns the result into true or false for
        // action, which may itself be null.
        val callback = object : V2TIMCallback {
            override fun onSuccess() {
                log(0, "markMessageAsRead onSuccess")
                action?.call(true)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "markMessageAsRead onError code = $code desc = $desc")
                action?.call(false)
            }
        }

        // isC2C decides whether id is treated as a user id or a group id.
        if (isC2C) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(id, callback)
        } else {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(id, callback)
        }


    }


    // level: 0、1 调试，2 信息，3 错误
    internal fun log(level: Int, msg: String) {
        // Levels 0 and 1 both log at debug; any level outside 0 to 3 is dropped without output.
        when (level) {
            0, 1 -> {
                LogUtil.d(TAG, msg)
            }
            2 -> {
                LogUtil.i(TAG, msg)
            }
            3 -> {
                LogUtil.e(TAG, msg)
            }
        }
    }

    /*
    * 停止监听
    * */
    fun stopIMListener() {
        // Detaches only the group forwarding listener. msgListener stays registered, so message
        // events keep reaching listenerList until the process ends or the SDK drops it.
        // resetImListener puts groupListener back.
        V2TIMManager.getInstance().setGroupListener(null)

    }

    /*
    * 重置IM监听
    *
    * */
    fun resetImListener() {
        // Installs whatever object groupListener holds now, so a reassigned groupListener takes
        // effect from this call.
        V2TIMManager.getInstance().setGroupListener(groupListener)

    }

    /*
    * 增加群监听
    * */
    fun addGroupListener(listener: V2TIMGroupListener) {
        // Takes effect from the next group event, because groupListener walks the list again on
        // every callback.
        groupListenerList.add(listener)

    }

    /*
    * 移除群监听
    * */
    fun removeGroupListener(listener: V2TIMGroupListener) {
        // Removes the first equal entry; a listener that was never added is ignored.
        groupListenerList.remove(listener)

    }

    /*
    * 添加IM消息监听
    *
    * */
    fun addMessageListener(listener: V2TIMAdvancedMsgListener) {
        // Listeners receive only new messages that pass filterMsg; read receipts, modifications
        // and revokes reach them unfiltered.
        listenerList.add(listener)
    }

    /*
    * 移除IM消息监听
    *
    * */
    fun removeMessageListener(listener: V2TIMAdvancedMsgListener) {
        // Same removal rule as removeGroupListener: the first equal entry goes, and unknown
        // listeners are ignored.
        listenerList.remove(listener)
    }

    /*
    * 过滤消息
    * @param msg 消息体
    * @return true 为可用消息 false 为不可用消息
    * */
    private fun filterMsg(msg: V2TIMMessage): Boolean {
        // 过滤不是正在切换班级的消息
        if (!isNowClazz(msg)) {
            // Messages tagged for a class other than the current one are rejected before any
            // content check.
            return false
        }
        // 过滤任务消息
        when (msg.elemType) {

            // Only custom messages are inspected further; other element types pass once the class
            // check has passed.
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                val customElem = msg.customElem
                val json = String(customElem.data)
                log(0, "filterMsg data = $json")
                // The custom payload is read as JSON. With org.json, get throws JSONException for
                // a missing key. A payload holding both "command" and "fromUser" is therefore
                // rejected. A payload lacking either key, or one that is not valid JSON, falls
                // into the catch and the message is kept.
                try {
                    val jsonObject = JSONObject(json)
                    val get = jsonObject.get("command")
                    val fromUser = jsonObject.get("fromUser")
                    if (get != null && fromUser != null) {
                        return false
                    }
                } catch (e: JSONException) {
                }
            }
        }
        return true

    }

    /**
     * Decides whether a message belongs to the class stored in the app settings by reading clazzId
     * from a second, custom element. A null message counts as belonging, and so does one with at
     * most one base element or one whose second element is not custom. A missing payload or JSON
     * without clazzId also counts as belonging. Only an explicit mismatch returns false.
     */
    fun isNowClazz(msg: V2TIMMessage?): Boolean {
        if (null == msg) {
            return true
        }
        val message = msg.message
        message.messageBaseElements?.apply {
            if (this.size > 1) {
                if (this[1].elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    var clazzElem: V2TIMCustomElem? = null
                    // The class element is read from the nextElem of the message's first element,
                    // reached through the accessor that matches elemType; any type other than
                    // custom, image or face is read through textElem.
                    when (msg.elemType) {
                        V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                            clazzElem = msg.customElem.nextElem as V2TIMCustomElem
                        }
                        V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                            clazzElem = msg.imageElem.nextElem as V2TIMCustomElem
                        }
                        V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> {
                            clazzElem = msg.faceElem.nextElem as V2TIMCustomElem
                        }
                        else -> {
                            clazzElem = msg.textElem.nextElem as V2TIMCustomElem
                        }
                    }

                    if (clazzElem != null && clazzElem.data != null) {
                        val json = String(clazzElem.data)
                        var result: Any = ""
                        try {
                            val jsonObject = JSONObject(json)
                            result = jsonObject.get("clazzId")
                        } catch (e: JSONException) {
                            log(3, "isNowClazz clazzElem.data error return true -----> json = $json")
                            return true
                        }
                        // clazzId is compared as a string, so a numeric 12 in the JSON matches a
                        // classId of "12".
                        return BaseApplication.getInstance().appSettingOption.classId == result.toString()
                    } else {
                        return true
                    }
                } else {
                    log(3, "isNowClazz elementList[1].elementType != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT return true")
                }
            }
        }
        return true

    }


    /*
    * 消息监听处理
    *
    * */

    var msgListener = object : V2TIMAdvancedMsgListener() {
        // Read receipts are relayed to every app listener without filtering.
        override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
            super.onRecvC2CReadReceipt(receiptList)
            for (listener in listenerList) {
                listener.onRecvC2CReadReceipt(receiptList)
            }

        }

        // Null messages are dropped. filterMsg runs inside the loop, once per registered listener,
        // and gives the same answer each time; with no listeners it does not run at all.
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            super.onRecvNewMessage(msg)

            msg?.apply {
                for (listener in listenerList) {

                    if (filterMsg(msg)) {
                        listener.onRecvNewMessage(msg)
                    }

                }
            }

        }

        // Modified messages and revoke notices bypass filterMsg, so they reach listeners even for
        // messages tagged with another class.
        override fun onRecvMessageModified(msg: V2TIMMessage?) {
            super.onRecvMessageModified(msg)

            for (listener in listenerList) {
                listener.onRecvMessageModified(msg)
            }
        }

        override fun onRecvMessageRevoked(msgID: String?) {
            super.onRecvMessageRevoked(msgID)
            for (listener in listenerList) {
                listener.onRecvMessageRevoked(msgID)
            }
        }

    }


    /*
    * 群监听处理
    * */
    var groupListener = object : V2TIMGroupListener() {
        // Each group override calls the base implementation and then hands the same arguments to
        // every listener in groupListenerList, in the order they were added.
        override fun onGroupAttributeChanged(groupID: String?, groupAttributeMap: MutableMap<String, String>?) {
            super.onGroupAttributeChanged(groupID, groupAttributeMap)
            for (listener in groupListenerList) {
                listener.onGroupAttributeChanged(groupID, groupAttributeMap)
            }
        }


        // customData bytes are relayed unread; only the group id is logged.
        override fun onReceiveRESTCustomData(groupID: String?, customData: ByteArray?) {
            super.onReceiveRESTCustomData(groupID, customData)
            log(0, "TimImUtils onReceiveRESTCustomData groupID = $groupID")
            for (listener in groupListenerList) {
                listener.onReceiveRESTCustomData(groupID, customData)
            }
        }

        override fun onQuitFromGroup(groupID: String?) {
            super.onQuitFromGroup(groupID)
            for (listener in groupListenerList) {
                listener.onQuitFromGroup(groupID)
            }
        }

        override fun onRevokeAdministrator(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onRevokeAdministrator(groupID, opUser, memberList)
            for (listener in groupListenerList) {
                listener.onRevokeAdministrator(groupID, opUser, memberList)
            }
        }

        override fun onGrantAdministrator(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onGrantAdministrator(groupID, opUser, memberList)
            for (listener in groupListenerList) {
                listener.onGrantAdministrator(groupID, opUser, memberList)
            }
        }

        override fun onApplicationProcessed(groupID: String?, opUser: V2TIMGroupMemberInfo?, isAgreeJoin: Boolean, opReason: String?) {
            super.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason)
            for (listener in groupListenerList) {
                listener.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason)
            }
        }

        override fun onReceiveJoinApplication(groupID: String?, member: V2TIMGroupMemberInfo?, opReason: String?) {
            super.onReceiveJoinApplication(groupID, member, opReason)
            for (listener in groupListenerList) {
                listener.onReceiveJoinApplication(groupID, member, opReason)
            }
        }

        override fun onGroupInfoChanged(groupID: String?, changeInfos: MutableList<V2TIMGroupChangeInfo>?) {
            super.onGroupInfoChanged(groupID, changeInfos)
            for (listener in groupListenerList) {
                listener.onGroupInfoChanged(groupID, changeInfos)
            }
        }

        override fun onGroupRecycled(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
            super.onGroupRecycled(groupID, opUser)
            for (listener in groupListenerList) {
                listener.onGroupRecycled(groupID, opUser)
            }
        }

        // Listeners hear of the dismissal first; the local conversation cleanup starts afterwards,
        // and its result is only logged.
        override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
            super.onGroupDismissed(groupID, opUser)
            log(0, "onGroupDismissed -> groupID = $groupID" + " info = $opUser")
            for (listener in groupListenerList) {
                listener.onGroupDismissed(groupID, opUser)
            }
            // 群已解散，需要删除会话信息
            getConversationId(2, groupID)?.apply {
                // getConversationId returns null for a null or empty groupID, and then no deletion
                // is attempted; otherwise the id deleted is "group_" followed by groupID.
                deleteConversation(this, Action1<Boolean> {
                    if (it) {
                        log(0, "onGroupDismissed -> deleteConversation -> success")
                    } else {
                        log(3, "onGroupDismissed -> deleteConversation -> Fail")
                    }
                })
            }


        }

        override fun onGroupCreated(groupID: String?) {
            super.onGroupCreated(groupID)
            for (listener in groupListenerList) {
                listener.onGroupCreated(groupID)
            }
        }

        override fun onMemberInfoChanged(groupID: String?, v2TIMGroupMemberChangeInfoList: MutableList<V2TIMGroupMemberChangeInfo>?) {
            super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList)
            log(0, "onMemberInfoChanged")
            for (listener in groupListenerList) {
                listener.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList)
            }

        }


        override fun onMemberKicked(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onMemberKicked(groupID, opUser, memberList)

            for (listener in groupListenerList) {
                listener.onMemberKicked(groupID, opUser, memberList)
            }
        }


        override fun onMemberInvited(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onMemberInvited(groupID, opUser, memberList)
            for (listener in groupListenerList) {
                listener.onMemberInvited(groupID, opUser, memberList)
            }

        }

        override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
            super.onMemberLeave(groupID, member)
            for (listener in groupListenerList) {
                listener.onMemberLeave(groupID, member)
            }

        }

        // Member enter, leave, invite and kick events are relayed unchanged; no class filter
        // applies to group events as it does to new messages.
        override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onMemberEnter(groupID, memberList)
            for (listener in groupListenerList) {
                listener.onMemberEnter(groupID, memberList)
            }

        }
    }

}

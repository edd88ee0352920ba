/*
 * Wraps the Tencent IM V2 SDK for the app: initialisation, login with a profile sync,
 * conversations, history paging, sending, revoking and read marking. initTim installs one SDK
 * group listener and one advanced message listener, and each forwards every event to the lists
 * filled through the add/remove methods. New messages are forwarded only when filterMsg accepts
 * them, and isNowClazz compares a clazzId held in a trailing custom element with the app's current
 * classId. The request methods pass SDK results on to the caller's callback or Action1. Most of
 * them log the outcome through log first.
 */
package com.renlarel.base.im

import android.content.Context
import android.text.TextUtils
import com.renlarel.base.BaseApplication
import com.renlarel.tim.TimSDKListener
import com.renlarel.utils.LogUtil
import com.renlarel.utils.ToastUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMElem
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
import org.json.JSONException
import org.json.JSONObject
import rx.functions.Action1

/**
 * Singleton holding the listener fan-out lists and the SDK listeners that feed them, so one SDK
 * registration serves any number of screens that add and remove listeners over time.
 */
object TimImUtils {
    // 此工具类直接集成 SDK 和 业务组件
    private const val TAG = "TimImUtils"
    /**
     * Compile-time switch checked first in log; while true, messages at levels 0 to 3 reach
     * LogUtil.
     */
    private const val printLog = true
    /**
     * Page size for getMessageList only; the separate C2C and group history calls use a fixed 20
     * instead.
     */
    const val loadMsgNum = 10//一次获取历史消息的数量
    /**
     * Targets of msgListener; filled and emptied only through addMessageListener and
     * removeMessageListener.
     */
    private val listenerList = ArrayList<V2TIMAdvancedMsgListener>()
    /**
     * Targets of groupListener; filled and emptied through addGroupListener and
     * removeGroupListener.
     */
    private var groupListenerList = ArrayList<V2TIMGroupListener>()
    /**
     * Registered with the SDK message manager in initTim. Each callback calls the base
     * implementation and then relays the event to every entry of listenerList in insertion order.
     */
    var msgListener: V2TIMAdvancedMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {//接收新消息回调
            super.onRecvNewMessage(msg)
            // A null message is dropped. filterMsg runs once per registered listener inside the
            // loop, so it is never evaluated when listenerList is empty.
            msg?.let {
                listenerList.forEach { listener ->
                    if (filterMsg(msg))//筛选此课堂消息
                        listener.onRecvNewMessage(msg)
                }
            }
        }

        // Read receipts, revocations and modifications are relayed unfiltered, with nulls passed
        // through as received.
        override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>?) {//收到单聊消息已读回执
            super.onRecvC2CReadReceipt(receiptList)
            listenerList.forEach { listener ->
                listener.onRecvC2CReadReceipt(receiptList)

            }
        }

        override fun onRecvMessageRevoked(msgID: String?) {//消息撤回回调
            super.onRecvMessageRevoked(msgID)
            listenerList.forEach { listener ->
                listener.onRecvMessageRevoked(msgID)

            }
        }

        override fun onRecvMessageModified(msg: V2TIMMessage?) {//消息被修改
            super.onRecvMessageModified(msg)
            listenerList.forEach { listener ->
                listener.onRecvMessageModified(msg)
            }
        }
    }
    /**
     * Set as the SDK group listener in initTim. Every callback calls the base method and then
     * relays its arguments unchanged to each entry of groupListenerList. Some callbacks also log
     * first.
     */
    var groupListener: V2TIMGroupListener = object : V2TIMGroupListener() {
        override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {//某些成员进群
            super.onMemberEnter(groupID, memberList)
            groupListenerList.forEach { listener ->
                listener.onMemberEnter(groupID, memberList)
            }
        }

        override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {//某成员退群
            super.onMemberLeave(groupID, member)
            groupListenerList.forEach { listener ->
                listener.onMemberLeave(groupID, member)
            }
        }

        override fun onMemberInvited(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            memberList: MutableList<V2TIMGroupMemberInfo>?
        ) {//某成员被某管理员邀请进群
            super.onMemberInvited(groupID, opUser, memberList)
            groupListenerList.forEach { listener ->
                listener.onMemberInvited(groupID, opUser, memberList)
            }
        }

        override fun onMemberKicked(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            memberList: MutableList<V2TIMGroupMemberInfo>?
        ) {//某成员被某管理员kick
            super.onMemberKicked(groupID, opUser, memberList)
            groupListenerList.forEach { listener ->
                listener.onMemberKicked(groupID, opUser, memberList)

            }
        }

        override fun onMemberInfoChanged(
            groupID: String?,
            v2TIMGroupMemberChangeInfoList: MutableList<V2TIMGroupMemberChangeInfo>?
        ) {
            super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList)
            log(0, "onMemberInfoChanged")
            groupListenerList.forEach { listener ->
                listener.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList)
            }

        }

        override fun onGroupCreated(groupID: String?) {//当前用户创建群
            super.onGroupCreated(groupID)
            groupListenerList.forEach { listener ->
                listener.onGroupCreated(groupID)
            }
        }

        override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {//当前群被解散
            super.onGroupDismissed(groupID, opUser)
            log(0, "onGroupDismissed -> groupID = $groupID info = $opUser")
            groupListenerList.forEach { listener ->
                listener.onGroupDismissed(groupID, opUser)
            }
            // After the listeners have been told, the local conversation for the dismissed group
            // is removed. For group "g1", getConversationId gives "group_g1". A null or empty
            // groupID yields null, so the delete is skipped.
            getConversationId(V2TIMConversation.V2TIM_GROUP, groupID)?.let {
                deleteConversation(it) {
                    if (it)
                        log(0, "onGroupDismissed -> deleteConversation -> success")
                    else
                        log(3, "onGroupDismissed -> deleteConversation -> Fail")
                }
            }
        }

        override fun onGroupRecycled(groupID: String?, opUser: V2TIMGroupMemberInfo?) {//当前群被回收
            super.onGroupRecycled(groupID, opUser)
            groupListenerList.forEach { listener ->
                listener.onGroupRecycled(groupID, opUser)

            }
        }

        override fun onGroupInfoChanged(groupID: String?, changeInfos: MutableList<V2TIMGroupChangeInfo>?) {//群资料变化
            super.onGroupInfoChanged(groupID, changeInfos)
            groupListenerList.forEach { listener ->
                listener.onGroupInfoChanged(groupID, changeInfos)
            }
        }

        override fun onReceiveJoinApplication(
            groupID: String?,
            member: V2TIMGroupMemberInfo?,
            opReason: String?
        ) {//有用户申请加群，这个消息会发送给群的管理员
            super.onReceiveJoinApplication(groupID, member, opReason)
            groupListenerList.forEach { listener ->
                listener.onReceiveJoinApplication(groupID, member, opReason)
            }
        }

        override fun onApplicationProcessed(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            isAgreeJoin: Boolean,
            opReason: String?
        ) {
            super.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason)
            groupListenerList.forEach { listener ->
                listener.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason)
            }
        }

        override fun onGrantAdministrator(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            memberList: MutableList<V2TIMGroupMemberInfo>?
        ) {
            super.onGrantAdministrator(groupID, opUser, memberList)
            groupListenerList.forEach { listener ->
                listener.onGrantAdministrator(groupID, opUser, memberList)
            }
        }

        override fun onRevokeAdministrator(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onRevokeAdministrator(groupID, opUser, memberList)
            groupListenerList.forEach { listener ->
                listener.onRevokeAdministrator(groupID, opUser, memberList)
            }
        }

        override fun onQuitFromGroup(groupID: String?) {
            super.onQuitFromGroup(groupID)
            groupListenerList.forEach { listener ->
                listener.onQuitFromGroup(groupID)
            }
        }

        override fun onReceiveRESTCustomData(groupID: String?, customData: ByteArray?) {
            super.onReceiveRESTCustomData(groupID, customData)
            log(0, "TimImUtils onReceiveRESTCustomData groupID = $groupID")
            groupListenerList.forEach { listener ->
                listener.onReceiveRESTCustomData(groupID, customData)
            }
        }

        override fun onGroupAttributeChanged(groupID: String?, groupAttributeMap: MutableMap<String, String>?) {
            super.onGroupAttributeChanged(groupID, groupAttributeMap)
            groupListenerList.forEach { listener ->
                listener.onGroupAttributeChanged(groupID, groupAttributeMap)
            }
        }
    }

    /**
     * The SDK is initialised first through TimSDKListener.initTimSdk, and the group and message
     * listeners are attached afterwards. The caller's V2TIMSDKListener is passed into that init
     * call, not stored here.
     */
    fun initTim(context: Context, v2TIMSDKListener: V2TIMSDKListener) {
        val config = V2TIMSDKConfig()
        // App id and config go into initTimSdk together with the caller's context.
        val sdkAppId = GenerateTestUserSig.getSDKAppId()
        config.logLevel = 6
        TimSDKListener.initTimSdk(context, sdkAppId, config, v2TIMSDKListener)
        //设置群监听
        V2TIMManager.getInstance().setGroupListener(groupListener)
        //设置消息监听器
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)

    }

    /**
     * Looks up one user's profile. An error passes null to action. On success action gets the
     * first entry, or null for an empty list, and a null list means action is not called at all.
     */
    fun getUserInfo(userID: String, action: Action1<V2TIMUserFullInfo?>) {
        V2TIMManager.getInstance().getUsersInfo(arrayListOf(userID), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onError(code: Int, desc: String?) {
                log(3, "getUserInfo onError code = $code desc = $desc")
                action.call(null)
            }

            override fun onSuccess(t: List<V2TIMUserFullInfo>?) {
                log(0, "getUserInfo onSuccess")
                t?.let {
                    action.call(it.firstOrNull())
                }
            }

        })
    }

    /**
     * @return 获取登录用户的id
     */
    fun getLoginUserId(): String {
        // The login id comes from the app settings, not from V2TIMManager.loginUser, which
        // changeMySelfInfo uses.
        return BaseApplication.getInstance().appSettingOption.uid
    }

    /**
     * @param callback 登录及更新用户资料的结果回调
     */
    fun loginTim(acc: String, userSig: String, faceURL: String, callback: V2TIMCallback? = null) {
        // Logs in, and on success updates the profile; the caller's callback is told only after
        // that update finishes or fails.
        log(0, "acc = $acc")
        //登录imsdk
        V2TIMManager.getInstance().login(acc, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                log(1, "loginTim Success")
                // Success is reported to callback by changeMySelfInfo after setSelfInfo, not here.
                changeMySelfInfo(faceURL,callback)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "loginTim onError code = $code --- desc = $desc")
                callback?.onError(code, desc)
                // The callback is always told the error first. A toast with the SDK description
                // follows for every code except 6206.
                if (code != 6206) {
                    ToastUtils.showLong(BaseApplication.getInstance().applicationContext, desc)
                }
            }
        })
    }

    /**
     * Reads the logged-in user's profile, overwrites the avatar URL with faceURL and the nickname
     * with the app's stored userName, then writes it back with setSelfInfo. Errors from either
     * step go to callback.
     */
    fun changeMySelfInfo(faceURL: String, callback: V2TIMCallback?) {
        //更新用户资料
        V2TIMManager.getInstance().getUsersInfo(listOf(V2TIMManager.getInstance().loginUser), object : V2TIMValueCallback<MutableList<V2TIMUserFullInfo>> {
            override fun onSuccess(v2TIMUserFullInfos: MutableList<V2TIMUserFullInfo>?) {
                // When the profile list is null or empty, nothing is written and callback is never
                // called.
                if (!v2TIMUserFullInfos.isNullOrEmpty()) {
                    val v2TIMUserFullInfo = v2TIMUserFullInfos[0]
                    v2TIMUserFullInfo.faceUrl = faceURL//将本地用户头像同步到im数据
                    log(2, "BaseApplication.getInstance().appSettingOption.userName = ${BaseApplication.getInstance().appSettingOption.userName}")
                    v2TIMUserFullInfo.nickname = BaseApplication.getInstance().appSettingOption.userName
                    V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, object : V2TIMCallback {
                        override fun onSuccess() {
                            callback?.onSuccess()
                        }

                        override fun onError(code: Int, desc: String) {
                            callback?.onError(code, desc)
                        }

                    })
                }
            }

            override fun onError(code: Int, desc: String) {
                callback?.onError(code, desc)
            }
        })
    }

    fun loadAllGroups() {

    }

    /**
     * Forwards the SDK logout result to the optional callback after logging it.
     */
    fun logout(callback: V2TIMCallback?) {//退出登录
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                log(1, "logout onSuccess")
                callback?.onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "logout onError code = $code desc = $desc")
                callback?.onError(code, desc)
            }
        })
    }

    //get session key
    fun getConversationId(chatType: Int, id: String?): String? {
        // Null and empty ids both return null, so callers such as onGroupDismissed skip the
        // delete.
        if (TextUtils.isEmpty(id)) {
            return null
        }
        var key: String? = null
        // Builds the conversation key from the chat type: (V2TIM_C2C, "u1") gives "c2c_u1" and
        // (V2TIM_GROUP, "g1") gives "group_g1". Any other chatType leaves key null.
        when (chatType) {
            V2TIMConversation.V2TIM_C2C ->  // 设置会话 ID 的前缀
                key = String.format("c2c_%s", id)
            V2TIMConversation.V2TIM_GROUP -> key = String.format("group_%s", id)
        }
        return key
    }

    /**
     * Passes the SDK conversation and any error straight to callBack, logging the conversationID
     * on failure.
     */
    fun getConversation(conversationID: String, callBack: V2TIMValueCallback<V2TIMConversation>) {
        V2TIMManager.getConversationManager().getConversation(conversationID, object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(t: V2TIMConversation?) {
                log(1, "getConversation onSuccess")
                callBack.onSuccess(t)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getConversation onError code = $code desc = $desc conversationID = $conversationID")
                callBack.onError(code, desc)
            }
        })
    }

    /**
     * @param callBack 获取 IM 会话消息
     */
    fun getConversationList(callBack: TimImConversaTionCallBack) {
        // Starts at sequence 0 and asks for Int.MAX_VALUE entries, so the full list is requested
        // in one call. The result size is logged before being forwarded.
        getConversationList(0, Int.MAX_VALUE, timImConversaTionCallBack = object : TimImConversaTionCallBack {
            override fun onFailure(code: Int, desc: String) {
                log(3, "getConversationList onFailure code = $code desc = $desc")
                callBack.onFailure(code, desc)
            }

            override fun onSuccess(t: V2TIMConversationResult) {
                log(0, "getConversationList onSuccess")
                log(0, "size = ${t.conversationList?.size}")
                callBack.onSuccess(t)
            }

        }
        )
    }

    /**
     * 获取 IM 会话消息
     * @param nextSeq 从哪里开始 0 全部
     * @param count 一次获取个数
     */
    private fun getConversationList(nextSeq: Long, count: Int, timImConversaTionCallBack: TimImConversaTionCallBack) {
        // Adapts the SDK value callback to TimImConversaTionCallBack, mapping onError to
        // onFailure.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onError(code: Int, desc: String?) {
                timImConversaTionCallBack.onFailure(code, desc)
            }

            override fun onSuccess(t: V2TIMConversationResult) {
                timImConversaTionCallBack.onSuccess(t)
            }
        })
    }

    /**
     * Converts the SDK result to a Boolean: true on success, false on any error. The error code
     * reaches only the log.
     */
    fun deleteConversation(conversationID: String, action: Action1<Boolean>) {
        V2TIMManager.getConversationManager().deleteConversation(conversationID, object : V2TIMCallback {
            override fun onSuccess() {
                log(1, "deleteConversation conversationID =  $conversationID onSuccess")
                action.call(true)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "deleteConversation conversationID =  $conversationID onError code = $code desc = $desc")
                action.call(false)
            }
        })

    }


    /**
     * @param id userID 或 groupID
     * @param isC2C 是否是 C2C 消息 ｜ 群聊消息
     * @param imMessage 消息节点
     * @param action 返回消息列表
     */
    fun getMessageList(id: String, isC2C: Boolean, imMessage: IMMessage?, action: Action1<List<V2TIMMessage>?>) {
        // The option is keyed by userID for C2C and by groupID otherwise, and only one of the two
        // is set.
        val timMessageListGetOption = V2TIMMessageListGetOption().apply {
            if (isC2C)
                userID = id
            else
                groupID = id
            // Asks for loadMsgNum (10) older messages from the cloud.
            count = loadMsgNum
            getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
            // The message from imMessage.getTimMessage() becomes the paging anchor. With a null
            // imMessage no anchor is set and the page starts from the newest message.
            imMessage?.let {
                lastMsg = it.getTimMessage()
            }
        }
        // Relays the private overload's result unchanged to the caller's action.
        getMessageList(timMessageListGetOption) {
            action.call(it)
        }
    }

    /**
     * @param option 获取消息的筛选参数
     * @param action 返回消息列表
     */
    private fun getMessageList(option: V2TIMMessageListGetOption, action: Action1<List<V2TIMMessage>?>) {
        // Success passes the SDK list, which may be null, and failure passes null. Callers
        // therefore see null on both a null result and an error.
        V2TIMManager.getMessageManager().getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>?) {
                log(0, "getMessageList onSuccess")
                action.call(t)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getMessageList onError type = ${option.getType}  code = $code  desc = $desc")
                action.call(null)
            }
        })
    }

    fun getC2CHistoryMessageList(userID: String, lastMsg: V2TIMMessage?,callback:V2TIMValueCallback<List<V2TIMMessage>>){
        // Fixed page of 20 messages before lastMsg, or from the newest when lastMsg is null; the
        // result and errors go straight to callback.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userID, 20, lastMsg,object :V2TIMValueCallback<List<V2TIMMessage>>{
            override fun onSuccess(t: List<V2TIMMessage>?) {
                log(0, "getC2CHistoryMessageList onSuccess size = ${t?.size}")
                callback.onSuccess(t)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getC2CHistoryMessageList onError code = $code desc = $desc")
                callback.onError(code, desc)
            }

        })
    }

    fun getGroupHistoryMessageList(groupId: String, lastMsg: V2TIMMessage?,callback:V2TIMValueCallback<List<V2TIMMessage>>){
        // Same paging as the C2C variant, but for a group id, with 20 per page.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, lastMsg,object :V2TIMValueCallback<List<V2TIMMessage>>{
            override fun onSuccess(t: List<V2TIMMessage>?) {
                log(0, "getGroupHistoryMessageList onSuccess")
                callback.onSuccess(t)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "getGroupHistoryMessageList onError code = $code desc = $desc")
                callback.onError(code, desc)
            }

        })
    }

    fun sendMessage(
        msg: V2TIMMessage,
        receiverID: String?,
        groupID: String?,
        offlinePushInfo: V2TIMOfflinePushInfo,
         callback: V2TIMSendCallback<V2TIMMessage>
    ) {
        log(0, "sendMessage receiverID = $receiverID")
        log(0, "sendMessage groupID = $groupID")
        // Null receiverID or groupID is replaced by an empty string, as the inline note requires:
        // a group send has an empty receiver and a C2C send has an empty groupID. Sends use high
        // priority, and false is passed for the online-only flag.
        V2TIMManager.getMessageManager().sendMessage(msg, receiverID
            ?: "", groupID ?: ""//1、群组 ID。发送群聊消息时，receiver 设置为空字符串    2、用户 ID。发送 C2C 单聊消息时，groupID 设置为空字符串。
            , V2TIMMessage.V2TIM_PRIORITY_HIGH, false, offlinePushInfo, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                    log(1, "sendMessage onProgress progress = $progress")
                    callback.onProgress(progress)
                }

                override fun onSuccess(t: V2TIMMessage?) {
                    log(1, "sendMessage onSuccess")
                    callback.onSuccess(t)

                }

                override fun onError(code: Int, desc: String?) {
                    log(3, "sendMessage onError code = $code  desc = $desc nowUser = ${getLoginUserId()}")
                    callback.onError(code, desc)
                }

            })
    }

    /**
     * Wraps one id in a list for findMessages. The callback runs before the log line, so any
     * exception thrown by the callback skips the log.
     */
    fun findMessage(msgId:String,callback:V2TIMValueCallback<List<V2TIMMessage>>){
        val ids = ArrayList<String>()
        ids.add(msgId)
        V2TIMManager.getMessageManager().findMessages(ids,object :V2TIMValueCallback<List<V2TIMMessage>>{
            override fun onSuccess(t: List<V2TIMMessage>?) {
                callback.onSuccess(t)
                log(0, "findMessage onSuccess")
            }

            override fun onError(code: Int, desc: String?) {
                callback.onError(code, desc)
                log(3, "findMessage onError code = $code desc = $desc")
            }

        })
    }


    /**
     * Asks the SDK to revoke the given message and relays the result to the optional callBack.
     */
    fun revokerMessage(message: V2TIMMessage?,callBack: V2TIMCallback?){
        V2TIMManager.getMessageManager().revokeMessage(message,object :V2TIMCallback{
            override fun onSuccess() {
                log(1, "revokerMessage onSuccess")
                callBack?.onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "revokerMessage onError code = $code  desc = $desc")
                callBack?.onError(code, desc)
            }
        })

    }

    /**
     * Fetches info for one group. An error passes null to action, while a null or empty success
     * list calls nothing.
     */
    fun getGroupsInfo(groupID: String, action: Action1<V2TIMGroupInfoResult?>) {
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupID), object : V2TIMValueCallback<MutableList<V2TIMGroupInfoResult>> {
            override fun onError(code: Int, desc: String?) {
                log(3, "getGroupsInfo onError code = $code desc = $desc")
                action.call(null)
            }

            override fun onSuccess(t: MutableList<V2TIMGroupInfoResult>?) {
                if (!t.isNullOrEmpty()) {
                    action.call(t[0])
                }
            }

        })
    }

    /**
     * One callback object serves both paths, turning the SDK result into true or false for the
     * optional action.
     */
    fun markMessageAsRead(id: String, isC2C: Boolean, action: Action1<Boolean>?) {
        val v2TIMCallback = object : V2TIMCallback {
            override fun onSuccess() {
                log(0, "markMessageAsRead onSuccess")
                action?.call(true)
            }

            override fun onError(code: Int, desc: String?) {
                log(3, "markMessageAsRead onError code = $code desc = $desc")
                action?.call(false)
            }
        }
        // isC2C picks which read-marking call receives id: a user id for C2C, otherwise a group
        // id.
        if (isC2C) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(id, v2TIMCallback
            )
        } else {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(id, v2TIMCallback)
        }
    }

    /**
     * @param level 0、1 调试 2 信息 3 错误
     */
    internal fun log(level: Int, msg: String) {
        // Levels 0 and 1 both map to debug, 2 to info and 3 to error; any other level is dropped
        // silently.
        if (!printLog)
            return
        when (level) {
            0, 1 -> LogUtil.d(TAG, msg)
            2 -> LogUtil.i(TAG, msg)
            3 -> LogUtil.e(TAG, msg)
            else -> {
            }
        }
    }

    /**
     * Added listeners stay in the list until removed; adding the same instance twice makes it
     * receive each event twice.
     */
    fun addGroupListener(groupListener: V2TIMGroupListener) {
        groupListenerList.add(groupListener)
    }

    fun removeGroupListener(groupListener: V2TIMGroupListener) {
        groupListenerList.remove(groupListener)
    }

    /**
     * Removal matches by equals and takes out one occurrence per call.
     */
    fun addMessageListener(listener: V2TIMAdvancedMsgListener) {
        listenerList.add(listener)
    }

    fun removeMessageListener(listener: V2TIMAdvancedMsgListener) {
        listenerList.remove(listener)
    }

    /**
     * Forwards only messages where isNowClazz holds. A message in another class returns false.
     */
    private fun filterMsg(msg: V2TIMMessage): Boolean {//true 表示分发给监听者 false 不分发
        if (isNowClazz(msg)) {//是否为同一课程
            // Only custom messages are inspected further; non-custom messages of the current class
            // return true at the end.
            if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {//自定义消息
                val customElem = msg.customElem
                // The custom payload is read as a string and parsed as JSON.
                val str = String(customElem.data)
                log(0, "filterMsg data = $str")
                try {
                    val jsonObject = JSONObject(str)
                    // JSONObject's get throws JSONException for a missing key. A payload lacking
                    // either "command" or "fromUser", or one that is not JSON, ends in the catch
                    // and is forwarded. Only a payload with both keys returns false.
                    val command = jsonObject["command"]
                    val fromUser = jsonObject["fromUser"]
                    if (command != null && fromUser != null) {//带 command 和 fromUser 的消息不分发
                        return false
                    }
                } catch (e: JSONException) {
                }
            }
            return true
        }
        return false
    }

    /**
     * A null message counts as current. The element checked is the one after the first element,
     * whichever type that first element is.
     */
    fun isNowClazz(msg: V2TIMMessage?): Boolean {
        var isNow = true
        if (msg == null) {
            return true
        }
        // Custom, image and face messages read nextElem from their own element. Every other type
        // uses textElem and returns true when textElem is null.
        val nextElem: V2TIMElem? = when (msg.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> msg.customElem.nextElem
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> msg.imageElem.nextElem
            V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> msg.faceElem.nextElem
            else -> {
                if (msg.textElem == null) {
                    return true
                }
                msg.textElem.nextElem
            }
        }
        // 下一个元素为自定义消息时，比较其中的 clazzId 与当前课堂
        if (nextElem is V2TIMCustomElem) {
            // Only a custom next element with non-null data is compared; in every other case isNow
            // stays true.
            val clazzElem = nextElem
            if (clazzElem.data != null) {
                val json = String(clazzElem.data)
                try {
                    // Example: data {"clazzId":42} with classId "42" gives true and with "43"
                    // gives false, since the value is compared through toString(). A missing
                    // clazzId key or non-JSON data throws JSONException, is logged, and leaves
                    // isNow true.
                    val lession = JSONObject(json)["clazzId"]
                    isNow = BaseApplication.getInstance().appSettingOption.classId == lession.toString()
                } catch (e: JSONException) {
                    //不包含 json 格式信息 认为是当前课堂的消息
                    log(3, "isNowClazz clazzElem.data error return true -----> json = $json")
                }
            }
        }
        // The result is true unless a parsed clazzId differs from the current classId.
        return isNow
    }
}

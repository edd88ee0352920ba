/*
 * Relays IM SDK events to any number of listeners. initTimSdk registers the caller's listener and
 * hands one forwarding listener to V2TIMManager.initSDK. Connecting, connect-success,
 * connect-failed and signature-expired events are logged and passed to a snapshot of
 * sdkListenerList, which addSdkListener and removeSdkListener change at any time. Kicked-offline
 * and self-info events go only to the listener given to initTimSdk. The log method maps a numeric
 * level to a LogUtil call.
 */
package com.renlarel.tim

import android.content.Context
import com.renlarel.utils.LogUtil
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo

object TimSDKListener {

    private const val TAG = "TimListener"

    /**
     * Shared and unsynchronised; add does no duplicate check, so a listener added twice gets each
     * event twice, and remove drops only one copy.
     */
    internal var sdkListenerList = arrayListOf<V2TIMSDKListener>()

    fun initTimSdk(context: Context, appId: Int, sdkConfig: V2TIMSDKConfig, v2TIMSDKListener: V2TIMSDKListener) {
        // The caller's listener joins the list, so it receives the broadcast events as well as the
        // two events forwarded to it directly below.
        sdkListenerList.add(v2TIMSDKListener)
        V2TIMManager.getInstance().initSDK(context, appId, sdkConfig, object : V2TIMSDKListener() {
            override fun onConnecting() {
                super.onConnecting()
                log(2, "onConnecting")
                // Iterating over a copy lets a listener add or remove listeners inside its
                // callback without a ConcurrentModificationException on the live list.
                for (listener in sdkListenerList.toList()) {
                    listener.onConnecting()
                }
            }

            override fun onConnectSuccess() {
                super.onConnectSuccess()
                log(2, "onConnectSuccess")
                for (listener in sdkListenerList.toList()) {
                    listener.onConnectSuccess()
                }
            }

            override fun onConnectFailed(code: Int, error: String) {
                super.onConnectFailed(code, error)
                log(3, "onConnectFailed code = $code --- errorInfo = $error")
                for (listener in sdkListenerList.toList()) {
                    listener.onConnectFailed(code, error)
                }
            }

            override fun onUserSigExpired() {
                super.onUserSigExpired()
                log(3, "onUserSigExpired")
                for (listener in sdkListenerList.toList()) {
                    listener.onUserSigExpired()
                }
            }

            override fun onKickedOffline() {
                super.onKickedOffline()
                log(3, "onKickedOffline")
                // Only the listener captured by initTimSdk hears this event; listeners registered
                // through addSdkListener do not.
                v2TIMSDKListener.onKickedOffline()
            }

            override fun onSelfInfoUpdated(info: V2TIMUserFullInfo) {
                super.onSelfInfoUpdated(info)
                log(3, "onSelfInfoUpdated ")
                v2TIMSDKListener.onSelfInfoUpdated(info)
            }

        })
    }

    fun addSdkListener(v2TIMSDKListener: V2TIMSDKListener) {
        sdkListenerList.add(v2TIMSDKListener)
    }

    fun removeSdkListener(v2TIMSDKListener: V2TIMSDKListener) {
        sdkListenerList.remove(v2TIMSDKListener)
    }

    /**
     * @param level 日志等级 0、1 ：DEBUG,       2 ：INFO,        3 ：ERROR
     */
    internal fun log(level: Int, msg: String) {
        // Any level outside 0 to 3 falls through the when and logs nothing.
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

}

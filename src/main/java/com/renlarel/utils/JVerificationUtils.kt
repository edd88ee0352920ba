/*
 * Wraps the JVerification one-tap login SDK behind one lazily created instance reached through
 * get(). The intended order is init, then checkVerifyEnable to confirm initialisation, network
 * support, a token and pre-login, then loginAuth to configure the authorisation page and run
 * login. Results reach Action1 or Action2 callbacks as the string codes in the companion, with SDK
 * codes 8000, 2000, 7000 and 6000 read as success. isDebug, set by init, switches SDK debug mode
 * and gates all logging. retryCount carries state across the recursive retries of the check.
 */
package com.renlarel.utils

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import com.activeandroid.util.Log
import com.renlarel.base.BaseApplication
import rx.functions.Action1
import rx.functions.Action2

/**
 * 极光一键登录工具类
 */
class JVerificationUtils {

    val LOG_TAG = javaClass.name
    companion object {
        //SUCCESS->0 初始化失败->1 网络请求失败->2  获取token失败->3  preLogin->4 loginAuth->5
        const val SUCCESS = "0"
        const val ERROR_INIT = "1"
        const val ERROR_NET_AUTHENTICATION = "2"
        const val ERROR_TOKEN = "3"
        const val ERROR_PRELOGIN = "4"
        const val ERROR_LOGINAUTH = "5"

        /**
         * The custom getter builds the object on first read, so the !! in get() never meets null.
         */
        private var instance: JVerificationUtils? = null
            get() {
                if (field == null) {
                    field = JVerificationUtils()
                }
                return field
            }


        /**
         * Lives in the companion, so it is shared by every caller and overwritten by each call to
         * init.
         */
        var isDebug = true

        /**
         * Synchronised so two threads reaching get() at once cannot each create an instance;
         * instance is private and read only here.
         */
        @Synchronized
        fun get(): JVerificationUtils {
            return instance!!
        }
    }

    /**
     * 超时时间，单位：毫秒
     */
    internal val netTimeOut = 5000

    /**
     * *********************************  初始化 ********************************************************************
     * 极光一键登录初始化
     *
     * @param mContext 上下文
     * @param debug    调试开关,true 有日志,false 无日志
     * @param callback ture:成功 false:失败
     */
    fun init(mContext: Context, debug: Boolean, callback: Action1<Boolean>) {
        isDebug = debug
        JVerificationInterface.setDebugMode(debug)
        JVerificationInterface.init(mContext) { i, msg ->
            log("init -> code = $i \n init -> msg = $msg")
            // Only code 8000 counts as success; the message is logged but not passed to the
            // callback.
            callback.call(i == 8000 )
        }

    }

    /**
     * One counter is shared by the getToken and preLogin paths. It is reset to 3 when the
     * check succeeds or finally fails, so the next check starts with a full budget.
     */
    internal var retryCount = 3
    /**
     * ***************************** 检测网络环境是否支持 ***************************************************8
     *
     * @param mContext
     * @param callback SUCCESS->0 初始化失败->1 网络请求失败->2  获取token失败->3 preLogin失败->4  loginAuth->5
     */
    fun checkVerifyEnable(mContext: Context, callback: Action2<String, String>) {
        // Runs on every attempt, retries included, so each pass pre-logs in afresh instead of
        // reusing a cached result.
        JVerificationInterface.clearPreLoginCache()
        // Initialisation and network failures are reported at once, without a retry.
        if (!JVerificationInterface.isInitSuccess()) {
            log("发现没有初始化 -> 初始化")
            callback.call(ERROR_INIT, "没有初始化")
            return
        }
        val verifyEnable = JVerificationInterface.checkVerifyEnable(mContext)
        if (!verifyEnable) {
            this@JVerificationUtils.log("网络环境不支持认证")
            callback.call(ERROR_NET_AUTHENTICATION, "当前网络不支持一键登录")
            return
        }


        // Code 2000 moves on to preLogin; any other code retries the whole check. With retryCount
        // at 3, three failures count it down to 0 through recursive calls, and a fourth reports
        // ERROR_TOKEN and resets it to 3, giving four attempts in all.
        JVerificationInterface.getToken(mContext, netTimeOut) { i, s, s1 ->
            log("getToken -> code = $i \n getToken -> content = $s")

            if (i == 2000) {
                JVerificationInterface.preLogin(mContext, netTimeOut) { code, msg ->
                    log("preLogin -> code = $code \n preLogin -> content = $msg")
                    if (code == 7000) {
                        retryCount = 3
                        callback.call(SUCCESS, msg)
                    } else {
                        // Shares its budget with token failures. Starting at 3, one token failure
                        // (to 2) followed by three pre-login failures (to 1, to 0, then report)
                        // ends in ERROR_PRELOGIN after four attempts.
                        if (retryCount > 0) {
                            retryCount--
                            checkVerifyEnable(mContext, callback)
                        } else {
                            retryCount = 3
                            callback.call(ERROR_PRELOGIN, msg)
                        }
                    }
                }
            } else {
                if (retryCount > 0) {
                    retryCount--
                    checkVerifyEnable(mContext, callback)
                } else {
                    retryCount = 3
                    callback.call(ERROR_TOKEN, s)
                }
            }
        }
    }


    /**
     * ***************************** 根据配置拉取授权页面 ***************************************************8
     *
     * @param mContext
     * @param callback
     */
    fun loginAuth(mContext: Context, callback: Action2<String, String>) {
        // The UI config is applied before every loginAuth, so the logo follows the current app
        // setting each time.
        setVerificationUI(mContext)
        JVerificationInterface.loginAuth(mContext, getLoginSettings()) { i, s, s1 ->
            this@JVerificationUtils.log("loginAuth -> code = $i \n loginAuth -> content = $s")
            // 6000 is the only success code; the content s goes to the callback on both outcomes,
            // and s1 is not used.
            if (i == 6000) {
                callback.call(SUCCESS, s)
            } else {
                callback.call(ERROR_LOGINAUTH, s)
            }
        }
    }

    /**
     * Created once by getLoginSettings and reused for every loginAuth.
     */
    private var setting: LoginSettings? = null

    /**
     * 获取登录设置，首次创建时设置授权页事件监听
     *
     * @return
     */
    fun getLoginSettings(): LoginSettings {
        if (setting == null) {
            setting = LoginSettings()
            if (setting != null) {
                setting!!.setAuthPageEventListener(object : AuthPageEventListener() {
                    override fun onEvent(cmd: Int, msg: String?) {
                        // The listener is built once but reads isDebug at each event, so a later
                        // call to init changes whether events are logged.
                        if (isDebug) {
                            this@JVerificationUtils.log("cmd = $cmd \n msg = $msg")
                        }
                    }
                })
                setting!!.isAutoFinish = true
                // Uses the same 5000 ms limit as getToken and preLogin.
                setting!!.timeout = netTimeOut
            }
        }

        return setting!!
    }


    /**
     * ********************************** 设置授权界面 ********************************************
     *
     * @param mContext
     */
    fun setVerificationUI(mContext: Context) {
        // Passed to enableHintToast below, with the privacy box starting unchecked through
        // setPrivacyState(false).
        val toast = Toast.makeText(mContext, "您还未同意隐私政策", Toast.LENGTH_SHORT)
        val builder = JVerifyUIConfig.Builder()
            .setAuthBGImgPath("main_bg")
            .setNavColor(Color.WHITE)
            .setNavText("登录")
            .setNavTextColor(Color.BLACK)
            .setNavReturnImgPath("icon_sign_return")
            .setNavReturnBtnOffsetX(ScreenUtils.px2dip(mContext, 14f))
            .setNavReturnBtnOffsetY(ScreenUtils.px2dip(mContext, 14f))
            .setLogoWidth(70)
            .setLogoHeight(70)
            .setLogoHidden(false)
            .setNumberColor(-0xcccccd)
            .setLogBtnText("一键登录")
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnHeight(50)
            .setLogBtnImgPath("icon_sign_button")
            .setAppPrivacyColor(-0x99999a, -0xff7a30)
            .setPrivacyCheckboxHidden(false)
            .setPrivacyState(false)
            .setPrivacyCheckboxSize(15)
            .setPrivacyTextSize(12)
            .setPrivacyTextCenterGravity(true)
            .setPrivacyCheckboxInCenter(true)
            .enableHintToast(true, toast)
            .setUncheckedImgPath("umcsdk_uncheck_image")
            .setCheckedImgPath("umcsdk_check_image")
            .setSloganTextColor(-0x666667)
            .setLogoOffsetY(50)

        // Picks the logo by app type; the builder is finished in the setCustomUIWithConfig call
        // that follows.
        val option = BaseApplication.getInstance().appSettingOption
        val logoImgPath = if (option.isStudentApp) "ic_logo_stu" else "ic_logo_manager"
        JVerificationInterface.setCustomUIWithConfig(builder.setLogoImgPath(logoImgPath)
            .setNumFieldOffsetY(170)
            .setSloganOffsetY(230)
            .setLogBtnOffsetY(254)
            .setNumberSize(18)
            .setNavTransparent(false)
            .setPrivacyOffsetY(30)
            .build())
    }

    /**
     * ********************************** 公共方法 ********************************************
     *
     * @param content
     */
    fun log(content: String) {
        // Skips logging when init was last called with debug set to false.
        if (isDebug) {
            Log.d(LOG_TAG,(content))
        }
    }
}

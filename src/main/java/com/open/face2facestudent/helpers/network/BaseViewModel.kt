/*
 * Base view model that runs network work in coroutines and routes server responses by status code.
 * launch starts a block in viewModelScope and sets isLoading true before the block and false after
 * it. If the block throws, launch closes the global loading dialog, prints the error, passes it to
 * the toast helper and resets isLoading. result then handles an OpenResponse: status 200 hands the
 * data to the caller's block, 700 calls exit, opens login and shows a toast, and 99999 opens the
 * maintenance screen with the server message. formBody leaves request signing to HttpMethods.
 */
package com.open.face2facestudent.helpers.network

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlarel.base.BaseApplication
import com.renlarel.factory.bean.OpenResponse
import com.renlarel.utils.DialogManager
import com.renlarel.utils.ExceptionToastUtil
import com.renlarel.utils.ToastUtils
import com.open.face2facecommon.basecommon.HttpMethods
import java.util.HashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.FormBody

open class BaseViewModel : ViewModel() {
    var isLoading = MutableLiveData<Boolean>()

    fun formBody(params: HashMap<String?, String?>? = null): FormBody {
        return HttpMethods.getInstance().signForm(params)
    }

    fun <T> result(response: OpenResponse<T>, block: (T) -> Unit) {
        // A status that matches none of the three codes runs no branch, so block is skipped and
        // the loading dialog stays open.
        when (response.status) {
            HTTP_OK -> {
                block(response.data)
                //关闭全局的 虚拟进度框
                DialogManager.getInstance().dismissNetLoadingView()
            }
            HTTP_700 -> {
                BaseApplication.getInstance().exit()
                //跳到登录页面
                BaseApplication.getInstance().startLogin()
                ToastUtils.showShort("您的账号在别处登录!")
            }
            HTTP_WEIHU -> {
                BaseApplication.getInstance().startWeiHu(response.message)
            }
        }
    }

    fun launch(block: suspend () -> Unit): Job {
        return viewModelScope.launch {
            try {
                isLoading.value = true
                block()
                // When block throws, this line is skipped and the catch branch resets isLoading
                // instead.
                isLoading.value = false
            } catch (e: Throwable) {
                //关闭全局的 虚拟进度框
                DialogManager.getInstance().dismissNetLoadingView()
                e.printStackTrace()
                //输出到 toast
                ExceptionToastUtil.checkHttpException(e)
                isLoading.value = false
            }
        }

    }

    companion object {

        /**
         * code 如果为200 返回正确的结果
         */
        var HTTP_OK = 200
        /**
         * code 如果700  退出登录 到登录页面
         */
        var HTTP_700 = 700

        /**
         * code 如果99999,  进入维护提示
         */
        var HTTP_WEIHU = 99999
    }
}

/*
 * Maps a server envelope to its payload inside an Rx chain. Status 200 yields the data. Status 800
 * shows the message and throws ApiException. Status 700 shows a notice, exits the app, opens login
 * and throws. Status 99999 opens the maintenance screen with the message.
 */
package com.open.face2facecommon.basecommon;

import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;

import rx.functions.Func1;

public class HttpResponseFunc<T> implements Func1<OpenResponse<T>,T> {
    @Override
    public T call(OpenResponse<T> response) {
        int status = response.getStatus();
        if (status == 200) {
            return response.getData();
        } else if (status == 800) {
            //返回错误信息
            ToastUtils.show(BaseApplication.getInstance(), response.getMessage());
            // Throwing inside an RxJava map sends the error to the subscriber's onError instead of
            // emitting a value.
            throw new ApiException(response.getMessage());
        } else if (status == 700) {
            // 退出当前APP 并且请求 重新登录
            ToastUtils.show(BaseApplication.getInstance(), "您的账号在别处登录!");
            BaseApplication.getInstance().exit();
            BaseApplication.getInstance().startLogin();
            throw new ApiException(response.getMessage());
        } else if (status == 99999) {
            // 进入维护
            BaseApplication.getInstance().startWeiHu(response.getMessage());
        }

        // Reached for 99999 and for any unlisted status, so the downstream receives null.
        return null;

    }
}

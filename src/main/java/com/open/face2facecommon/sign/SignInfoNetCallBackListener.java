/*
 * Callbacks that SignInfoRetrofitRequester calls on the main thread from each request's onNext,
 * one for each kind of sign request.
 */
package com.open.face2facecommon.sign;

import com.open.face2facecommon.factory.sign.SignResponse;

public interface SignInfoNetCallBackListener {
    void signDetailNetCallBack(SignResponse signResponse);//请求任务详情完成

    void signFinishSignNetCallBack();//请求结束签到完成

    void signAppFinishNetCallBack();

    void signTaskDeleteNetCallBack();//删除签到完成

    void addSignTagNetCallBack();//添加标签完成

    void delSignTagNetCallBack();//取消标签完成
}

/*
 * Sends sign-task requests (detail, finish, app finish, tag add and remove, delete) and reports
 * each success to the SignInfoNetCallBackListener given to the constructor. Each method puts its
 * ids into a map and turns it into a form body through HttpMethods.signForm. The call runs on the
 * io scheduler and delivers its result on the main thread. Only onNext calls the listener, so a
 * failed request never reaches it. signTaskDetail, signAppFinish, addSignTag and delSignTag check
 * connectivity first and show a toast instead of sending when offline.
 */
package com.open.face2facecommon.sign;

import android.content.Context;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.CommonApplication;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInfoRetrofitRequester {


    /**
     * Called from each request's onNext without a null check, so it must be set whenever a request
     * can succeed.
     */
    private SignInfoNetCallBackListener signInfoNetCallBackListener;
    /**
     * Used only by finishSign, as the context for the loading view it shows.
     */
    private Context mContext;

    public interface SignSuccessListener {
        void signSuccess(int position);
    }

    public interface SignFaileListener {
        void signFaile();
    }

    public SignInfoRetrofitRequester(Context context, SignInfoNetCallBackListener netCallBackListener) {
        this.signInfoNetCallBackListener = netCallBackListener;
        mContext = context;
    }


    /**
     * Maps the reply through HttpResponseFunc into a SignResponse before passing it on. It
     * dismisses the loading view on completion or error but never shows one, so any loading view
     * must come from the caller.
     */
    public void signTaskDetail(final String signId) {
        if (!NetworkUtils.isConnected(CommonApplication.getInstance())) {
            ToastUtils.showShort("网络连接断开，请稍后再试");
            // Returning here means no request is sent and the listener is never called.
            return ;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", signId);
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        // The io scheduler runs the network call. Delivery on the main thread lets listener code
        // update views.
        HttpMethods.getInstance()
                .getCommonServerAPI()
                .signTaskDetail(formBody)
                .map(new HttpResponseFunc<SignResponse>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignResponse>() {
                    @Override
                    public void onCompleted() {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(SignResponse signResponse) {
                        signInfoNetCallBackListener.signDetailNetCallBack(signResponse);
                    }
                });
    }

    /**
     * Unlike signTaskDetail, there is no mapping step here. onNext receives the raw OpenResponse
     * and calls the listener as soon as it arrives, without reading it.
     */
    public void signAppFinish(final String userId, final String signId) {
        if (!NetworkUtils.isConnected(CommonApplication.getInstance())) {
            ToastUtils.showShort("网络连接断开，请稍后再试");
            return ;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", signId);
        params.put("userId", userId);
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance()
                .getCommonServerAPI()
                .signAppFinish(formBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OpenResponse openResponse) {
                        signInfoNetCallBackListener.signAppFinishNetCallBack();
                    }
                });
    }

    /**
     * Adds the tag named by signTag to one user in one sign task. addSignTagNetCallBack carries no
     * result data back.
     */
    public void addSignTag(final String userId, final String signId, final String signTag) {
        if (!NetworkUtils.isConnected(CommonApplication.getInstance())) {
            ToastUtils.showShort("网络连接断开，请稍后再试");
            return ;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", signId);
        params.put("userId", userId);
        params.put("signTag", signTag);
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance()
                .getCommonServerAPI()
                .addSignTag(formBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OpenResponse openResponse) {
                        signInfoNetCallBackListener.addSignTagNetCallBack();
                    }
                });
    }

    /**
     * Sends the same three fields as addSignTag, but to delSignTag.
     */
    public void delSignTag(final String userId, final String signId, final String signTag) {
        if (!NetworkUtils.isConnected(CommonApplication.getInstance())) {
            ToastUtils.showShort("网络连接断开，请稍后再试");
            return ;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", signId);
        params.put("userId", userId);
        params.put("signTag", signTag);
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance()
                .getCommonServerAPI()
                .delSignTag(formBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OpenResponse openResponse) {
                        signInfoNetCallBackListener.delSignTagNetCallBack();
                    }
                });
    }

    /**
     * Has no connectivity check, so when offline the call is still made and its failure goes to
     * the empty onError.
     */
    public void signTaskDelete(final String signId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", signId);
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance()
                .getCommonServerAPI()
                .signTaskDelete(formBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OpenResponse openResponse) {
                        signInfoNetCallBackListener.signTaskDeleteNetCallBack();
                    }
                });
    }

    /**
     * Shows the loading view on mContext before sending. onCompleted, onError and onNext each
     * dismiss it, so it closes on both success and failure.
     */
    public void finishSign(final String signId) {
        DialogManager.getInstance().showNetLoadingView(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", signId);
        FormBody formBody = HttpMethods.getInstance().signForm(params);
        HttpMethods.getInstance()
                .getCommonServerAPI()
                .closeSign(formBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenResponse>() {
                    @Override
                    public void onCompleted() {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(OpenResponse openResponse) {
                        // The callback runs while the loading view is still showing; it is
                        // dismissed right after.
                        signInfoNetCallBackListener.signFinishSignNetCallBack();
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

}

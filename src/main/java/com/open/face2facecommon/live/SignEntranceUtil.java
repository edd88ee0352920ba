/*
 * Asks the server whether a sign-in task is already running and either shows the sign manager
 * dialog for it or asks the user whether to open one. isOpenSign stores the page width and course
 * id and then calls toSignRequest; when the user confirms the prompt, opensign runs with that
 * stored course id. When opening succeeds, a SIGN activity message and a "sign_task" system
 * attribute are sent through the live controller, and the same lazily built dialog is shown. Both
 * requests run on the io scheduler and deliver on the main thread.
 */
package com.open.face2facecommon.live;

import android.content.Context;
import android.content.DialogInterface;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.CommonApplication;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.sign.LivingSignInfo;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignEntranceUtil {

    private Context mContext;

    private ManagerSignDialog managerSignDialog;

    private LivingCenterController centerController;

    public SignEntranceUtil(Context context, LivingCenterController controller) {

        mContext = context;
        centerController = controller;

        // Only logs the screen size; nothing else reads these values here.
        LogUtil.e("screentHeight==" + ScreenUtils.getScreenHeight(context) + "==  scrrentWidth==" + ScreenUtils.getScreenWidth(context));
    }

    /**
     * 是否已经开启了签到，如果没有出现提示框，用户就可以开启签到了
     */
    public void isOpenSign(int width, String mCourseId) {
        // Both values are read later, when the dialog is built and when the confirm listener
        // fires. Calling toSignRequest directly, without this, leaves width at 0 and courseId
        // null.
        this.width = width;
        this.courseId = mCourseId;
        toSignRequest();
    }

    // 该页面的宽度
    private int width;
    private String courseId;

    public void toSignRequest() {
        // Returns before the loading view is shown, so there is nothing to dismiss on this path.
        if (!NetworkUtils.isConnected(CommonApplication.getInstance())) {
            ToastUtils.showShort("网络连接断开，请稍后再试");
            return;
        }
        // Every subscriber path dismisses this loading view. An error also shows a short toast,
        // so a failed request tells the user.
        DialogManager.getInstance().showNetLoadingView(mContext);
        // The in-progress query sends an empty form with no course id.
        HashMap<String, String> map = new HashMap<>();
        FormBody formBody = HttpMethods
                .getInstance()
                .signForm(map);

        HttpMethods.getInstance().getCommonServerAPI().inprogressSign(formBody)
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
                        ToastUtils.showShort("请求失败，请稍后再试");
                    }

                    @Override
                    public void onNext(SignResponse response) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // A nonzero identification counts as a running task. A null response or an
                        // identification of 0 falls through to the prompt that offers to open one.
                        if (response != null && response.getIdentification() != 0) {
                            // The dialog is built once and reused, so its width comes from the
                            // width stored when it is first created. Integer division runs first:
                            // a width of 1081 gives 1081 / 5 = 216, times 3 = 648.
                            if (managerSignDialog == null) {
                                managerSignDialog = new ManagerSignDialog(mContext, width / 5 * 3, centerController);
                            }
                            managerSignDialog.show(response);
                        } else {
                            // The prompt calls ledgeDialogListener when the user confirms.
                            LiveDialogManager.whetherToSignOpenDialog(mContext, ledgeDialogListener);
                        }
                    }
                });

    }

    /**
     * Reads courseId when it is clicked, not when it is created, so it uses the most recent value
     * stored by isOpenSign.
     */
    DialogInterface.OnClickListener ledgeDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            opensign(courseId);
        }
    };

    public void opensign(String courseId) {
        // Same guard as in toSignRequest: with no network it shows a toast and returns before any
        // loading view appears.
        if (!NetworkUtils.isConnected(CommonApplication.getInstance())) {
            ToastUtils.showShort("网络连接断开，请稍后再试");
            return;
        }
        DialogManager.getInstance().showNetLoadingView(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        FormBody formBody = HttpMethods
                .getInstance()
                .signForm(map);

        HttpMethods.getInstance().getCommonServerAPI().opensign(formBody)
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
                    public void onNext(OpenResponse response) {
                        // The payload of the generic response is cast to SignResponse. A null
                        // payload goes to the else branch below.
                        SignResponse data = (SignResponse) response.getData();
                        DialogManager.getInstance().dismissNetLoadingView();
                        if (data != null) {

                            //当前的聊天消息model
                            ChatMessageModel model = centerController.buildActivityMsgChatModel("SIGN", null);
                            // The task id is the identification turned into text, so an
                            // identification of 42 becomes "42".
                            model.getActivityInfo().setStatus(1);
                            model.getActivityInfo().getExt().setTaskId("" + data.getIdentification());
                            //系统属性：签到任务
                            LivingSignInfo info = new LivingSignInfo("" + data.getIdentification(), 1, 0L);
                            // The sign info is serialized with the controller's Gson and becomes
                            // the only value of the attribute.
                            String signInfo = centerController.getGsonInstance().toJson(info);
                            ChatAttrModel attrMsg = new ChatAttrModel("sign_task");
                            attrMsg.setSystemAttr(true);
                            List<String> values = new ArrayList<>();
                            values.add(signInfo);
                            ChatAttrModel exitsAttrModel = centerController.getLiController().getAttrModel("sign_task");
                            // The attribute is added when the controller has no "sign_task"
                            // attribute or that attribute has no values. Otherwise the existing
                            // one is updated.
                            if (exitsAttrModel == null || exitsAttrModel.getAttrValues() == null) {
                                /**属性添加*/
                                attrMsg.setAdd(values);

                            } else {
                                /**属性更新*/
                                attrMsg.setUpdate(values);
                            }
                            // The activity message and the attribute change are sent together in
                            // one call.
                            centerController.getLiController().sendMsg2BusinessChannel(model, attrMsg);

                            // Shares the same lazily created dialog as toSignRequest, so whichever
                            // path runs first fixes its width.
                            if (managerSignDialog == null) {
                                managerSignDialog = new ManagerSignDialog(mContext, width / 5 * 3, centerController);
                            }
                            managerSignDialog.show(data);
                        } else {
                            // When there is no sign data, the server's message is shown instead of
                            // the dialog.
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

}

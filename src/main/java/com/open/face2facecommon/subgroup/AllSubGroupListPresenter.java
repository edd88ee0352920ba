/*
 * Carries out the group changes chosen on AllSubGroupListActivity and loads the group list that
 * screen shows. Each method signs a parameter map into a form body, unwraps the reply with
 * HttpResponseFunc, runs on the io scheduler and calls back on the main thread. On success, each
 * of the three change calls shows a toast, sets result code 100 and finishes the activity. getPage
 * instead caches the list under "grouplist" and passes it to setViewData.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;

import com.renlarel.base.MPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllSubGroupListPresenter extends MPresenter<AllSubGroupListActivity> {
    /**
     * Adds the students to groupId. The reply is the list of student ids that were not added, so
     * an empty list is full success: toast, result 100 and finish. A non-empty list shows a
     * failure toast and leaves the screen open.
     */
    public void addUser(String studentIds, String groupId) {
        Map<String, String> param = new HashMap<>();
        param.put("studentIds", studentIds);
        param.put("groupId", groupId);
        FormBody formBody = HttpMethods.getInstance().signForm(param);
        HttpMethods.getInstance().getCommonServerAPI().addUser(formBody).
                map(new HttpResponseFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or server error only the loading view is dismissed. No
                        // toast is shown and the activity stays open.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(List<String> baseResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        if (EmptyUtil.isEmpty(baseResponse)) {
                            ToastUtils.showShort("转入成功");
                            getView().setResult(100, new Intent());
                            getView().finish();
                        } else {
                            ToastUtils.showShort("转入失败,请重试");
                        }


                    }
                });
    }

    /**
     * Moves the students from currentGroupId to targetGroupId. The reply body is ignored, and any
     * onNext counts as success.
     */
    public void moveUser(String studentIds, String currentGroupId, String targetGroupId) {
        Map<String, String> param = new HashMap<>();
        param.put("studentIds", studentIds);
        param.put("currentGroupId", currentGroupId);
        param.put("targetGroupId", targetGroupId);
        FormBody formBody = HttpMethods.getInstance().signForm(param);
        HttpMethods.getInstance().getCommonServerAPI().moveUser(formBody).
                map(new HttpResponseFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading view is dismissed; the screen stays open
                        // with no message.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(Object baseResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        ToastUtils.showShort("调组成功");
                        getView().setResult(100, new Intent());
                        getView().finish();
                    }
                });
    }

    /**
     * Removes the students from groupId through deleteUser. Success is handled exactly as in
     * moveUser, including the same toast text.
     */
    public void deletSomeBody(String studentIds, String groupId) {
        Map<String, String> param = new HashMap<>();
        param.put("studentIds", studentIds);
        param.put("groupId", groupId);
        FormBody formBody = HttpMethods.getInstance().signForm(param);
        HttpMethods.getInstance().getCommonServerAPI().deleteUser(formBody).
                map(new HttpResponseFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(Object baseResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        ToastUtils.showShort("调组成功");
                        getView().setResult(100, new Intent());
                        getView().finish();
                    }
                });
    }

    /**
     * Loads every group for the list screen. Both terminal callbacks are empty, so a failed
     * request never reaches setViewData and the screen gets no data and no message.
     */
    public void getPage() {
        Map<String, String> param = new HashMap<>();
        FormBody formBody = HttpMethods.getInstance().signForm(param);
        HttpMethods.getInstance().getCommonServerAPI().getAllGroupList(formBody).
                map(new HttpResponseFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupItemBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<GroupItemBean> baseResponse) {
                        // The list is saved before it goes to the view. The activity clears this
                        // key just before calling getPage.
                        PreferencesUtils.getInstance().saveList("grouplist", baseResponse);
                        getView().setViewData(baseResponse);

                    }
                });
    }

}

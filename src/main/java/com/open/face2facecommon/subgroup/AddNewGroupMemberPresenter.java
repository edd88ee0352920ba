/*
 * Runs the add-members screen's two server calls: it fetches the students not yet in any group,
 * and it adds selected students to a group. Each call puts its parameters in a map and signs them
 * into a form body through HttpMethods. HttpResponseFunc unwraps the response, the request runs on
 * the io scheduler, and the callbacks arrive on the Android main thread. Every callback, success
 * or failure, dismisses the shared network loading view through DialogManager. Results go back to
 * the AddNewGroupMemberActivity returned by getView().
 */
package com.open.face2facecommon.subgroup;

import android.content.DialogInterface;
import android.content.Intent;

import com.renlarel.base.MPresenter;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddNewGroupMemberPresenter extends MPresenter<AddNewGroupMemberActivity> {

    /**
     * Sends an empty signed form and passes the returned member list unchanged to the view's
     * onSucceed. On error the view gets no callback at all; only the loading view is dismissed.
     */
    public void getUnGroupList() {
        Map<String, String> param = new HashMap<>();
        FormBody formBody = HttpMethods.getInstance().signForm(param);
        HttpMethods.getInstance().getCommonServerAPI().getUnGroupList(formBody).
                map(new HttpResponseFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ClazzMemberEntity>>() {

                    @Override
                    public void onCompleted() {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(List<ClazzMemberEntity> baseResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        getView().onSucceed(baseResponse);
                    }
                });


    }

    /**
     * studentIds is sent exactly as given. size is the number of students the caller selected and
     * is used only in the dialog text. selectMembers maps the ids in the response back to display
     * names. The response lists the ids of students that were not added.
     */
    public void addUser(String groupId, String studentIds, int size, ArrayList<ClazzMemberEntity> selectMembers) {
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
                        DialogManager.getInstance().dismissNetLoadingView();
                        // The view may be gone by now, so the toast goes through the application.
                        ToastUtils.showShort(e.getMessage() == null ? "添加失败" : e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> baseResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // An empty response means all size students joined. The dialog's listener
                        // stores size under "params1", sets result code 100 and finishes the
                        // screen, so the caller can read how many were added.
                        if(EmptyUtil.isEmpty(baseResponse)){
                            DialogManager.showNormalDialog(getView(), "温馨提示", size + "人成功加入分组", "知道了", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("params1", size);
                                    getView().setResult(100, intent);
                                    getView().finish();
                                }
                            });


                        }else {
                            // Otherwise each selected member whose id appears in the response is
                            // appended with a trailing comma. For example, size 3 and a response
                            // of one id that matches member "A" gives "2 joined, A already in
                            // another group".
                            StringBuilder stringBuilder = new StringBuilder();
                            for(ClazzMemberEntity classMemberBean:selectMembers){
                                // The identification is turned into a String with + "" so that
                                // contains can compare it with the response's String entries.
                                if(baseResponse.contains(classMemberBean.getIdentification()+"")){
                                    stringBuilder.append(classMemberBean.getName()+",");
                                }
                            }

                            // The joined count is size minus the response length, and substring
                            // drops the last trailing comma. This dialog's listener only dismisses
                            // the dialog, so the screen stays open.
                            DialogManager.showNormalDialog(getView(), "温馨提示", size-baseResponse.size() + "人成功加入分组,"+
                                    stringBuilder.substring(0, stringBuilder.length()-1) +"已被分至其它组", null, "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                        }

                    }
                });


    }

}

/*
 * Shows a bottom menu for a topic or a topic comment and, when the delete entry is chosen, deletes
 * it on the server and hands the response to a listener. report builds the menu. The click handler
 * either only thanks the user, or builds a signed form and sends it on the IO thread, with the
 * result delivered on the main thread. The listener set through setUpdateListener is the only
 * state kept across calls, and it is read when a delete response arrives.
 */
package com.open.face2facestudent.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renlarel.common.view.CustomBottomDialog;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.CommonServerAPI;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CircleCommonHelper {

    /**
     * Read when a delete response arrives, not when report is called, so a listener set after
     * report but before the reply still gets the result.
     */
    private Action1 action1;

    public void setUpdateListener(Action1 action1) {
        this.action1 = action1;
    }

    public void report(final Activity context, final String commentId, final String topicId, final String uid) {
        final CustomBottomDialog customBottomDialog = new CustomBottomDialog(context);
        // The delete entry is added only when uid matches the signed-in user's id; the report
        // entry is always added.
        if (TextUtils.equals(uid, TApplication.getInstance().getUid())){
            customBottomDialog.addBottomItemView(1, Color.parseColor("#FB734B"), "删除", 0);
        }
            customBottomDialog.addBottomItemView(2, "举报");
        customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {

            @Override
            public void onItemClick(View view, int position) {
                // Position 2 only shows a thank-you toast and sends nothing; any other position is
                // handled as a delete.
                if (position == 2) {
                    Toast.makeText(context, "感谢您的举报，我们会及时处理", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> pramsMap = new HashMap<>();
                    FormBody formBody;
                    // Empty or null ids are left out of the form, while userId is put in
                    // unconditionally.
                    if (!TextUtils.isEmpty(topicId)) {
                        pramsMap.put("topicId", topicId);
                    }
                    if (!TextUtils.isEmpty(commentId)){
                        pramsMap.put("topicCommentId",commentId);
                    }
                    pramsMap.put("userId", uid);
                    formBody = HttpMethods.getInstance().signForm(pramsMap);
                    CommonServerAPI serviceApi = HttpMethods.getInstance().getCommonServerAPI();
                    // The topic endpoint is the default, and a non-empty commentId switches to the
                    // comment endpoint, so a call with both ids deletes only the comment even
                    // though both ids are in the form.
                    Observable observable = serviceApi.topicDelete(formBody);
                    if (!TextUtils.isEmpty(commentId)) {
                        observable = serviceApi.deleteTopicComment(formBody);
                    }
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {

                                @Override
                                public void onCompleted() {
                                }

                                // A failed delete shows a toast but makes no listener call.
                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showShort("删除失败");
                                }

                                @Override
                                public void onNext(Object t) {
                                    // The success toast depends on the listener: with no listener
                                    // set, a successful delete shows nothing.
                                    if (action1 != null) {
                                        ToastUtils.showShort("删除成功");
                                        action1.call(t);
                                    }
                                }
                            });
                }
                // Runs after both branches, so the menu closes right away whether the user
                // reported or deleted, before any server reply.
                customBottomDialog.dismiss();
            }
        });
        customBottomDialog.show();
    }
}

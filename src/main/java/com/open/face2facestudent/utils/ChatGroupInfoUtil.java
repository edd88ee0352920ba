/*
 * Sends class-scoped requests for chat groups and decides whether the user may post in a group
 * chat. Each request method builds a multipart form with the current user id, token and class id
 * taken from TApplication, plus the IM id. It runs the server call on the io scheduler and
 * delivers the result or the error to the caller's callbacks on the main thread. It returns the
 * Subscription so the caller can unsubscribe when its screen goes away. getChatGroupChatAble is a
 * pure check against the lesson end time and the group's user list.
 */
package com.open.face2facestudent.utils;

import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ClazzMemberBase;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatGroupInfoUtil {

    public static void getClassMemberList(Action1<ClazzMemberBase> onNext) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", "" + TApplication.getInstance().getUserId_2());
        builder.addFormDataPart("token", "" + TApplication.getInstance().getToken());
        builder.addFormDataPart("clazzId", TApplication.getInstance().getClassId() + "");
        builder.addFormDataPart("memberListVersion", "" + PreferencesHelper.getInstance().getMemberListVersion());
    }

    public static Subscription getActivityByImId(String imId,
                                                 Action1<OpenResponse<ActivityBean>> onNext, Action1<Throwable> onError) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", "" + TApplication.getInstance().getUserId_2());
        builder.addFormDataPart("token", "" + TApplication.getInstance().getToken());
        builder.addFormDataPart("clazzId", TApplication.getInstance().getClassId() + "");
        builder.addFormDataPart("imId", imId);
        // The request runs on an io thread, and onNext or onError is invoked on the Android main
        // thread, so the callbacks may touch views directly.
        Subscription subscription = TApplication.getServerAPI().getActiveBeanByIMId(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        return subscription;
    }

    /**
     * Builds the same form as getActivityByImId but calls the getByImId endpoint of the server
     * API.
     */
    public static Subscription getByImId(String WIMId,
                                         Action1<OpenResponse<ActivityBean>> action1, Action1<Throwable> throwableAction1) {
        MultipartBody.Builder partBuilder = new MultipartBody.Builder();
        partBuilder.addFormDataPart("uid", "" + TApplication.getInstance().getUserId_2());
        partBuilder.addFormDataPart("token", "" + TApplication.getInstance().getToken());
        partBuilder.addFormDataPart("clazzId", TApplication.getInstance().getClassId() + "");
        partBuilder.addFormDataPart("imId", WIMId);
        Subscription subscription = TApplication.getServerAPI().getByImId(partBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, throwableAction1);
        return subscription;
    }

    /**
     * 是否允许聊天
     *
     * @param activityLessonEndTime
     * @param userList
     * @return
     */
    public static int getChatGroupChatAble(String activityLessonEndTime, List<UserBean> userList) {
        // The result is 1 when chatting is allowed and 0 when it is not; it stays 0 unless a
        // branch below sets it.
        int is = 0;
        // Only a -1 from compareDate counts as "lesson over". Any other result goes on to the
        // membership check.
        if (StrUtils.compareDate(activityLessonEndTime, StrUtils.getCurrentDate()) == -1) {
            is = 0;//课程结束后仍可查看，但不可发言
        } else {
            // Worked cases: an open lesson with a list that has the current user returns 1; with a
            // list that lacks the user it returns 0; with a null or empty list it returns 1
            // straight away.
            if (userList == null || userList.isEmpty()) {//空的话，不判断，返回直播课可聊天
                return 1;
            } else {
                for (int i = 0; i < userList.size(); i++) {//判断自己是否被删除
                    UserBean userBean = userList.get(i);
                    // Null entries are skipped, and the loop stops at the first entry whose
                    // identification matches the current user id from TApplication.
                    if (userBean != null && userBean.getIdentification() == TApplication.getInstance().getUserId_2()) {
                        is = 1;
                        break;
                    }
                }
            }
        }
        return is;
    }

}

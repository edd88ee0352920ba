/*
 * Loads data for ChatGropuListActivity through three restartable requests registered in onCreate:
 * activity discussion groups, the class's grouped lists and the mute list. getList and
 * getFenzuList each build a signed form with the class id into the shared body field, then start
 * their request. Replies go to upActivityChatList, upClassificationChatList and updateForbib. The
 * first two requests pass errors to BaseToastNetError's default handling; the mute request's error
 * handler does nothing.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ChatGroupForbibBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.request.BaseRequest;
import com.renlarel.utils.GroupUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ChatListPresenter extends BasePresenter<ChatGropuListActivity> {
    /**
     * Ids passed to start(); each one is tied to the factory and callback registered with it in
     * onCreate.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_CHAT = 1;
    public final int REQUEST_FIND_FORBIB = 4;
    private FormBody body;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registered here and run by start(REQUEST_REGIST) from getList; the factory reads body
        // when it runs.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                return TApplication.getServerAPI().getDiscussList(body);
            }
        }, new NetCallBack<ChatGropuListActivity, List<ChatGroupItem>>() {
            @Override
            public void callBack(ChatGropuListActivity view, List<ChatGroupItem> bean) {
                view.upActivityChatList(bean);
            }
        }, new BaseToastNetError<ChatGropuListActivity>() {
            @Override
            public void call(ChatGropuListActivity view, Throwable e) {
                super.call(view, e);
            }
        });

        restartableFirst(REQUEST_CHAT, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                return TApplication.getServerAPI().userGroupList(body);
            }
        }, new NetCallBack<ChatGropuListActivity, List<ChatGroupItem>>() {
            @Override
            public void callBack(ChatGropuListActivity view, List<ChatGroupItem> bean) {
                view.upClassificationChatList(bean);
            }
        }, new BaseToastNetError<ChatGropuListActivity>() {
            @Override
            public void call(ChatGropuListActivity view, Throwable e) {
                super.call(view, e);
            }
        });

        restartableFirst(REQUEST_FIND_FORBIB, new Func0<Observable<OpenResponse<List<ChatGroupForbibBean>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupForbibBean>>> call() {
                // Reads uid, token and class id when the request runs; the body is an empty
                // BaseRequest, not the signed form.
                String uid = TApplication.getInstance().getUid();
                String token = TApplication.getInstance().getToken();
                String clazzId = TApplication.getInstance().getClassId();
                return HttpMethods.getInstance(true).getCommonServerAPI().findForbib(uid, token, clazzId,new BaseRequest());
            }
        }, new NetCallBack<ChatGropuListActivity, List<ChatGroupForbibBean>>() {
            @Override
            public void callBack(ChatGropuListActivity view, List<ChatGroupForbibBean> bean) {
                // Stores the mute list for this user and class first, so the view's redraw picks
                // up the new state through GroupUtils.isForbib.
                GroupUtils.addForbibtoDB(TApplication.getInstance().getUid(),TApplication.getInstance().getClassId(),bean);
                view.updateForbib();
            }
        }, new BaseToastNetError<ChatGropuListActivity>() {
            // Errors are ignored, and the rows keep whatever mute state was stored before.
            @Override
            public void call(ChatGropuListActivity view, Throwable e) {
            }
        });
    }

    public void getList() {
        Map<String, String> p = new HashMap<>();
        p.put("clazzId", TApplication.getInstance().getClazzId() + "");
        // signForm builds the signed form and replaces body, which the REQUEST_REGIST factory
        // reads.
        body = signForm(p);
        start(REQUEST_REGIST);
    }

    public void getFenzuList() {
        Map<String, String> p = new HashMap<>();
        p.put("clazzId", TApplication.getInstance().getClassId() + "");
        // Overwrites the same body field, so each factory sends whichever form was built last
        // before it reads body.
        body = signForm(p);
        start(REQUEST_CHAT);
    }

    public void findForbib(){
        // Needs no form, because the factory builds its own request.
        start(REQUEST_FIND_FORBIB);
    }
}

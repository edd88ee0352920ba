/*
 * Fetches the discussion groups for the current class from two server endpoints and passes each
 * result to ConversationFragment. onCreate registers both requests under ids, and getGroupList
 * builds the signed form bodies and then starts them. Both success callbacks call
 * updateGroupListInfo with the list, and errors go to BaseToastNetError.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ConversationPresenter extends BasePresenter<ConversationFragment> {

    /**
     * Request ids; REQUEST_CHAT evaluates to 1, so the two ids differ.
     */
    public final int REQUEST_REGIST=2;
    public final int REQUEST_CHAT =2-1;
    /**
     * Read by the request factories when a request starts, and null until getGroupList fills it.
     */
    private FormBody body;
    /**
     * False until getGroupList first runs; after that the presenter does not send either request
     * again.
     */
    private boolean intoFirst;
    private FormBody fenzuBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                        // Reads body when the request starts, so body must be assigned before
                        // start(REQUEST_REGIST).
                        return TApplication.getServerAPI()
                                .getDiscussList(body);
                    }
                },
                new NetCallBack<ConversationFragment, List<ChatGroupItem>>() {
                    @Override
                    public void callBack(ConversationFragment view, List<ChatGroupItem> data) {
                        view.updateGroupListInfo(data);
                    }
                },
                new BaseToastNetError<ConversationFragment>() {
                    @Override
                    public void call(ConversationFragment conversationFragment, Throwable throwable) {
                        super.call(conversationFragment, throwable);
                    }
                });

        restartableFirst(REQUEST_CHAT, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                        // Uses fenzuBody, which is keyed by getClassId, while the other request
                        // uses getClazzId.
                        return TApplication.getServerAPI()
                                .userGroupList(fenzuBody);
                    }
                },
                new NetCallBack<ConversationFragment, List<ChatGroupItem>>() {
                    @Override
                    public void callBack(ConversationFragment view, List<ChatGroupItem> data) {
                        view.updateGroupListInfo(data);
                    }
                },
                new BaseToastNetError<ConversationFragment>() {
                    @Override
                    public void call(ConversationFragment conversationFragment, Throwable throwable) {
                        super.call(conversationFragment, throwable);
                    }
                });
    }



    //获取讨论组列表信息
    public void getGroupList(){
        if(!intoFirst){
            Map<String, String> map = new HashMap<>();
            map.put("clazzId", TApplication.getInstance().getClazzId() + "");
            // signForm builds the signed body from this map, and the body is set before start so
            // the factory sees it.
            body = signForm(map);
            start(REQUEST_REGIST);

            Map<String, String> map1 = new HashMap<>();
            map1.put("clazzId", TApplication.getInstance().getClassId()+"");
            fenzuBody = signForm(map1);
            start(REQUEST_CHAT);
            // Set after both starts, so a later call does nothing even if either request failed.
            intoFirst=true;
        }
    }

}

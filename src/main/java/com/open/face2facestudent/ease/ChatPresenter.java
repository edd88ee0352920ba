/*
 * Drives the network side of a group chat opened in ChatActivity. onCreate registers six
 * restartable requests, each under an id, and the public methods build a request body into a field
 * before starting the matching id. The main chain starts at checkGroupIn with the group-type
 * request, whose callback first starts the forbid-list query and then loads activity or group info
 * depending on the type returned. Each info load ends in handlerGroupData, which saves the group
 * to the local database, reads it back and pushes it into the activity. initData must run before
 * checkGroupIn, and a separate path queries a live room's status for the activity.
 */
package com.open.face2facestudent.ease;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ChatGroupForbibBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.request.BaseRequest;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.GroupChatType;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ChatPresenter extends BasePresenter<ChatActivity> {
    /**
     * Request ids passed to restartableFirst and start; each start reads the body that was stored
     * in the matching field just before it.
     */
    private final int REQUEST_GROUP_TYPE = 0x01;
    private final int REQUEST_IMID_LOAD = 0x02;
    private final int REQUEST_ACT_GROUPINFO_LOAD = 0x03;
    private final int REQUEST_LOAD_IM_TYPE = 0x04;
    public final int REQUEST_QUERT_LIVINGSTATUS = 0x0c;
    /**
     * Shared by the group-type, activity-by-imId and by-imId requests. Each builder overwrites it
     * right before its start call, so each request sends the body built last.
     */
    private MultipartBody imIdBody;
    private MultipartBody actGroupInfoBody;
    private FormBody fbody;
    /**
     * 对方用户Id
     */
    private String toChatUsername;

    /**
     * 该聊天中的Activity信息(只针对群组聊天)
     */
    private ActivityBean activityBean;

    private ChatActivity chatActivity;

    /**
     * 该聊天对象的类型
     */
    private String chatGroupType;

    /**
     * Loaded from preferences in getGroupType. When true, handlerGroupData saves the id with
     * saveKeyFirst and may show the intro dialog.
     */
    private boolean isFisrt = true;

    private boolean isInner;

    private String roomCode;

    public final int REQUEST_FIND_FORBIB = 0x0f;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //拿到分组类型,是讨论组还是群组
        restartableFirst(REQUEST_GROUP_TYPE, new Func0<Observable<OpenResponse<GroupChatType>>>() {
            @Override public Observable<OpenResponse<GroupChatType>> call() {
                return TApplication.getServerAPI().getDiscussType(imIdBody);
            }
        }, new NetCallBack<ChatActivity, GroupChatType>() {
            @Override public void callBack(ChatActivity activity, GroupChatType groupType) {
                // The forbid list is requested on every group-type result, before the null check,
                // so input state is refreshed even when the type lookup returns nothing.
                ChatPresenter.this.getForbibList();
                if (groupType == null) {
                    ToastUtils.show(activity.getApplicationContext(),
                        "获取讨论组信息失败,请稍后重试(错误-604)");
                    activity.chatHideProgress();
                    return;
                }
                // "activity" with an ActivityBean from the intent loads through actGroupInfoBody,
                // and without one through imIdBody; both reach handlerGroupData with isChatType
                // true. "group" loads by imId with false. Any other value ends with the -604
                // toast.
                if ("activity".equals(groupType.type)) {
                    // Kept so that saveChatGroup stores the type alongside the group row.
                    chatGroupType = groupType.type;//用来标记存入本地数据库的类型
                    if (activityBean != null) {
                        loadGroupInfo(toChatUsername);
                    } else {
                        loadActivityByImId(toChatUsername);
                    }
                } else if ("group".equals(groupType.type)) {
                    chatGroupType = groupType.type;//用来标记存入本地数据库的类型
                    loadByImId(toChatUsername);
                } else {
                    ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-604)");
                    activity.chatHideProgress();
                }
            }
        }, new BaseToastNetError<ChatActivity>() {
            @Override public void call(ChatActivity activity, Throwable e) {
                super.call(activity, e);
                activity.chatHideProgress();
            }
        });

        restartableFirst(REQUEST_IMID_LOAD, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getActiveBeanByIMId(imIdBody);
            }
        }, new NetCallBack<ChatActivity, ActivityBean>() {
            @Override public void callBack(ChatActivity activity, ActivityBean activeBean) {
                handlerGroupData(activity, activeBean, true);
            }
        }, new BaseToastNetError<ChatActivity>() {
            @Override public void call(ChatActivity activity, Throwable e) {
                super.call(activity, e);
                activity.chatHideProgress();
            }
        });

        restartableFirst(REQUEST_ACT_GROUPINFO_LOAD,
                new Func0<Observable<OpenResponse<ActivityBean>>>() {
                    @Override public Observable<OpenResponse<ActivityBean>> call() {
                        return TApplication.getServerAPI().getActiveBeanByIMId(actGroupInfoBody);
                    }
                }, new NetCallBack<ChatActivity, ActivityBean>() {
                    @Override public void callBack(ChatActivity activity, ActivityBean activeBean) {
                        handlerGroupData(activity, activeBean, true);
                    }
                }, new BaseToastNetError<ChatActivity>() {
                    @Override public void call(ChatActivity activity, Throwable e) {
                        super.call(activity, e);
                        activity.chatHideProgress();
                    }
                });

        restartableFirst(REQUEST_LOAD_IM_TYPE, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getByImId(imIdBody);
            }
        }, new NetCallBack<ChatActivity, ActivityBean>() {
            @Override public void callBack(ChatActivity activity, ActivityBean activeBean) {
                handlerGroupData(activity, activeBean, false);
            }
        }, new BaseToastNetError<ChatActivity>() {
            @Override public void call(ChatActivity activity, Throwable e) {
                super.call(activity, e);
                activity.chatHideProgress();
            }
        });

        //查询直播间的状态
        restartableFirst(REQUEST_QUERT_LIVINGSTATUS, new Func0<Observable<OpenResponse<String>>>() {
            @Override public Observable<OpenResponse<String>> call() {
                return HttpMethods.getInstance()
                    .getCommonServerAPI()
                    .getLiverRoomStatus(fbody);
            }
        }, new NetCallBack<ChatActivity, String>() {
            @Override public void callBack(ChatActivity activity, String status) {
                activity.forwardLivingRoom(roomCode, status);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_FIND_FORBIB,
                new Func0<Observable<OpenResponse<List<ChatGroupForbibBean>>>>() {
                    @Override public Observable<OpenResponse<List<ChatGroupForbibBean>>> call() {
                        // The user id, token and class id are read when the request starts, not
                        // when it is registered.
                        String uid = TApplication.getInstance().getUid();
                        String token = TApplication.getInstance().getToken();
                        String classId = TApplication.getInstance().getClassId();
                        return HttpMethods.getInstance(true)
                            .getCommonServerAPI()
                            .findForbib(uid, token, classId, mForbibRequest);
                    }
                }, new NetCallBack<ChatActivity, List<ChatGroupForbibBean>>() {

                    @Override public void callBack(ChatActivity activity,
                        List<ChatGroupForbibBean> results) {
                        // Results are written to the database and then re-read for this chat's id.
                        // The fragment's isForbib and input box follow the stored rule rather than
                        // the raw list.
                        GroupUtils.addForbibtoDB(TApplication.getInstance().getUid(),
                            TApplication.getInstance().getClassId(), results);
                        boolean isForbib = GroupUtils.isForbib(TApplication.getInstance().getUid(),
                            TApplication.getInstance().getClassId(), toChatUsername);
                        chatActivity.chatFragment.isForbib = isForbib;
                        chatActivity.chatFragment.setInputState(isForbib);//重新设置输入框
                    }
                }, new BaseToastNetError<ChatActivity>() {
                    // Does not call super, so a failed forbid query shows nothing and leaves the
                    // input state as it was.
                    @Override public void call(ChatActivity activity, Throwable throwable) {
                    }
                });
    }

    public void getLiveStatus(String roomCode) {
        // The room code is kept because the callback receives only the status and passes this code
        // on.
        this.roomCode = roomCode;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("roomCode", roomCode);
        fbody = signForm(requestData);
        start(REQUEST_QUERT_LIVINGSTATUS);
    }

    public void initData(ChatActivity activity, ActivityBean bean, String toChatUsername) {
        this.activityBean = bean;
        this.toChatUsername = toChatUsername;
        this.chatActivity = activity;
    }

    /**
     * isChatType is true for the two activity requests and false for the plain group request. It
     * gates the intro dialog and the notice bar.
     */
    private void handlerGroupData(ChatActivity activity, ActivityBean activeBean,
        boolean isChatType) {
        activity.chatHideProgress();
        // A null result keeps the cached group as shown. The -601 toast appears only when there
        // was no cache to fall back on.
        if (activeBean == null) {
            if (activity.noGroupCache()) {
                ToastUtils.show(activity.getApplicationContext(),
                    "获取讨论组信息失败,请稍后重试(错误-601)");
            }
            return;
        }
        activity.currentUserList = activeBean.getUserList();
        //根据 截止时间/用户列表 来判断此时是否能在聊组中聊天
        int chatable = ChatGroupInfoUtil.getChatGroupChatAble(activeBean.getEndTime(),
            activeBean.getUserList());
        String name = activeBean.getTitle();
        if (TextUtils.isEmpty(name)) {
            name = activeBean.getName();
        }
        //向数据库中存一份
        DBManager.saveChatGroup(name, activeBean.getEndTime(), activeBean.getImId(),
            activeBean.getUserList(), activeBean.getIdentification() + "", activeBean.getCourseId(),
            chatable, TApplication.getInstance().getClazzId(), chatGroupType);

        //再从数据库取出来更新聊天组状态
        ChatGroup chatGroupInfo = DBManager.selectChatGroup(activeBean.getImId(),
            TApplication.getInstance().getClazzId());
        activity.chatUpdateGroupInfo(chatGroupInfo);

        // On first open the id is recorded through saveKeyFirst. The intro dialog appears only for
        // activity groups.
        if (isFisrt) {
            PreferencesHelper.getInstance().saveKeyFirst(activeBean.getImId());
            if (isChatType) {
                DialogManager.getInstance()
                    .showNoteOnlyOneButton(activity, name, activeBean.getContent());
            }
        }
        // A pending share from the intent is sent only when there was no cache, since the cached
        // path already had a usable group.
        if (activity.noGroupCache()) {
            activity.checkSendImShareData();
        }
        if (isChatType) {
            // The notice bar appears only for activity groups whose level is "COURSE" and whose
            // content is not empty. Tapping it reopens the same dialog.
            if (activeBean.getLevel().equals("COURSE") && !TextUtils.isEmpty(activeBean.getContent())) {
                activity.chatFragment.notice_layout.setVisibility(View.VISIBLE);
                activity.chatFragment.notice_tv.setText("主题:" + activeBean.getContent());
                // name is reassigned above, so an effectively final copy is needed for the click
                // listener to capture it.
                String finalName = name;
                activity.chatFragment.notice_layout.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        DialogManager.getInstance()
                            .showNoteOnlyOneButton(activity, finalName, activeBean.getContent());
                    }
                });
            }
        }
    }

    //查询聊天组的分组类型
    public void checkGroupIn(String imId) {
        // Progress shows here and is hidden either by an error callback or at the start of
        // handlerGroupData.
        chatActivity.chatShowProgress("载入中...");
        getGroupType(toChatUsername);
    }

    private BaseRequest mForbibRequest;

    /**
     * 获取分组类型,是讨论组还是群组
     */
    public void getGroupType(String toChatUsername) {
        // The first-open flag is read before the request, so handlerGroupData sees the value from
        // before this visit.
        isFisrt = PreferencesHelper.getInstance().getKeyFirst(toChatUsername);
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("imId", toChatUsername);
        imIdBody = getBuilder(requestData).build();
        start(REQUEST_GROUP_TYPE);
    }

    public void loadActivityByImId(String toChatUsername) {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("imId", toChatUsername);
        imIdBody = getBuilder(requestData).build();
        start(REQUEST_IMID_LOAD);
    }

    public void loadGroupInfo(String toChatUsername) {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("imId", toChatUsername);
        actGroupInfoBody = getBuilder(requestData).build();
        start(REQUEST_ACT_GROUPINFO_LOAD);
    }

    public void loadByImId(String toChatUsername) {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("imId", toChatUsername);
        imIdBody = getBuilder(requestData).build();
        start(REQUEST_LOAD_IM_TYPE);
    }

    public void getForbibList() {
        // A new empty BaseRequest is stored each time, and the forbid request reads mForbibRequest
        // when it starts.
        mForbibRequest = new BaseRequest();
        start(REQUEST_FIND_FORBIB);
    }
}

/*
 * Drives the business side of a live classroom screen: it registers the server requests in
 * onCreate, and its other methods build a form body and fire the matching request by id. Room
 * entry runs through getRoomInfoDetail, then roomInfoFinally, then a roster load, then readyRoom,
 * which tells the view the room is ready. Most other calls read the LiveAuthInfo stored at that
 * point. Several in-memory tables are shared by the roster, chat-message and online-status code:
 * user id to user, class id to users, and the set of online user ids. Sign-in, answering,
 * tour-class and blacklist actions go out as HTTP requests, and the results come back as
 * business-channel messages and attribute updates through the LivingCenterController given to
 * init.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.rtm.ErrorInfo;
import com.renlarel.rtm.ResultCallback;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.ImgCommonPresenter;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.course.bean.LecturerBean;
import com.open.face2facecommon.course.bean.LiveCourseBean;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.LiveAnswerRequest;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facecommon.factory.live.LiveAuthInfo;
import com.open.face2facecommon.factory.live.LivingShareBean;
import com.open.face2facecommon.live.ai360.UploadStatusBean;
import com.open.live.base.ChannelType;
import com.open.live.base.LivingCenterController;
import com.open.live.base.LivingContract;
import com.open.live.base.cmd.CmdProcessor;
import com.open.live.base.model.AnswerBeanForQuestion;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.ClassDetail;
import com.open.live.base.model.LivingCDNInfo;
import com.open.live.base.model.LivingClassBean;
import com.open.live.base.model.LivingMsgBean;
import com.open.live.base.model.LivingRecordBean;
import com.open.live.base.model.LivingRecordPagerbean;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.base.model.MergeClassBean;
import com.open.live.base.model.StudentLiveDataBean;
import com.open.live.base.model.TourClassReport;
import com.open.live.base.model.TourClassResponse;
import com.open.live.base.model.TourClassStatus;
import com.open.live.base.model.questioncard.QuestionCardResult;
import com.open.live.base.model.sign.LivingSignInfo;
import com.open.live.base.model.sign.SignDetailBean;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.base.model.sign.StuSignResultBean;
import com.open.live.util.LivingUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Presenter bound to LivingRoomActivity that also serves as the controller's LivingBusiness. Every
 * request result is routed back either to the view taken from centerController or to the activity
 * passed into each callback.
 */
public class LivingRoomPresenter extends ImgCommonPresenter<LivingRoomActivity> implements LivingContract.LivingBusiness {
    /**
     * Request ids that tie each start(...) call to the factory and callbacks registered under the
     * same number in onCreate. The values must stay distinct, or a start would run another
     * request's factory.
     */
    private final int REQUEST_MSG_RECORD = 2;
    private final int REQUEST_START_ROOM = 3;
    private final int REQUEST_END_ROOM = 4;
    private final int REQUEST_ONLINE_USER = 5;
    private final int REQUEST_ANSWER = 7;
    private final int REQUEST_POINT = 8;
    private final int REQUEST_CONNECT = 9;
    private final int REQUEST_KICKOUT = 10;
    private final int REQUEST_NOMESSAGE = 11;
    private final int REQUEST_STUDNET_LIVEDATA = 12;
    private final int REQUEST_PUSHURL_INFO = 13;
    private final int REQUEST_COURSE_STATUS_INFO = 14;
    public final int REQUEST_ORGANIZATION_INFO = 15;
    private final int REQUEST_ROOM_INFO_FINALLY = 16;
    private final int REQUEST_LIVINGUSER_MEMEBER = 17;
    private final int REQUEST_LIVINGUSER_MEMEBER_CLAZZ = 18;
    private final int REQUEST_ASSISTANT = 19;
    private final int REQUEST_MERGECLASS_INFO = 20;
    private final int REQUEST_CLASS_LIST = 21;
    private final int REQUEST_SIGN_START = 22;
    private final int REQUEST_SIGN_END = 23;
    private final int REQUEST_SIGN_PROCESS = 24;
    private final int REQUEST_SIGN_DETAIL = 25;
    private final int REQUEST_SIGN_COUNT = 26;
    private final int REQUEST_SIGN_STU_DO = 27;
    private final int REQUEST_ADD_BLACKLIST = 28;
    private final int REQUEST_GET_BLACKLIST = 29;
    private final int REQUEST_GET_ONLINE_STATUS = 30;
    private final int REQUEST_LOAD_TOURCLASS = 31;
    private final int REQUEST_REPORT_TOURCLASS = 32;
    private final int REQUEST_SIGN_USER_INFO = 33;
    private final int REQUEST_GET_QUESTION_RESULT = 34;
    private final int REQUEST_UPLOAD360_STATUS = 35;
    private final int REQUEST_SIGN_USER_LIST = 36;
    private final int REQUEST_REPORT_LIVE = 37;
    private final int REQUEST_END_TOUR_CLASS = 38;
    private final int REQUEST_GET_TOUR_CLASS_IN_PROGRESS = 39;
    private final int REQUEST_GET_ANSWER_QUESTION_IN_PROGRESS = 40;
    private final int REQUEST_END_ANSWER_QUESTION = 41;
    /**
     * Stays null until REQUEST_ROOM_INFO_FINALLY returns a non-null body and roomInfoFinally
     * passes the access check. While it is null, most getters below fall back to "", null, 0 or
     * false.
     */
    private LiveAuthInfo liveAuthInfo;
    private BaseApplication.AppSettingOption appSettingOption;
    /**
     * Room code passed to getRoomInfoDetail. getRoomCode uses it only until liveAuthInfo arrives,
     * and after that it takes the code from liveAuthInfo.
     */
    private String roomCode = "";
    /**
     * Roster keyed by user id. The LivingUserInfo objects in it are the same instances stored in
     * classIdForUserListMap, so a status set through one map shows through the other.
     */
    private Map<String, LivingUserInfo> livingUserInfoMap = new HashMap<>();
    /**
     * Roster grouped by class id. loadingClassUserInfo files users whose class id is empty under
     * the key "0", and the broadcaster lookup in processUserListForClassId relies on that key.
     */
    private Map<String, List<LivingUserInfo>> classIdForUserListMap = new HashMap<>();
    /**
     * Used as a set of online user ids, with each key mapped to itself. getOnlineStatusbyId and
     * getBroadcasterOnlineStatus only test whether a key is present.
     */
    private Map<String, String> onlineUseridMap = new HashMap<>();
    private LiveAnswerRequest mAnswerRequest;
    /**
     * Request bodies read by the factories in onCreate at the moment each request runs. Every
     * public trigger therefore assigns its field before calling start. roomBody, mRoomBody,
     * mSignForm and mCdnBody are each shared by several requests, so the most recent assignment is
     * the one that gets sent.
     */
    private FormBody roomBody;
    private FormBody mRoomBody;
    private FormBody connectBody;
    private FormBody kickoutBody;
    private FormBody pointBody;
    private FormBody nomessageBody;
    private FormBody liveDataBody;
    private FormBody mCdnBody;
    private FormBody mSignForm;
    private FormBody organizationBody;

    private String mEndAnswerId;
    /**
     * Number of RTM group queries that have answered in the current getOnlineStatusByGroup round.
     * It is reset at the start of each round and compared with the group count.
     */
    private int callBackCount;
    private LivingCenterController centerController;
    public final String EMOJI = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
    /**
     * Kept by answerQuestion so that the REQUEST_ANSWER success handler can put the same answers,
     * question id and type into the commit_answer chat message.
     */
    private List<String> answers;
    private String questionId;
    private String answerType;
    /**
     * channelTable maps only the BUSINESS channel type to its id. channelList collects every
     * channel id from the auth info, in server order. Both are filled by setBusinessInfo.
     */
    private Map<ChannelType, String> channelTable = new HashMap<>();
    private List<String> channelList = new ArrayList<>();

    @Override
    public void init(LivingCenterController controller) {
        centerController = controller;
        appSettingOption = BaseApplication.getInstance().getAppSettingOption();
    }

    @Override
    public String getRtmAccount() {
        // Null until the auth info is loaded.
        return liveAuthInfo != null ? liveAuthInfo.account : null;
    }


    @Override
    public int getVisitorSwitch() {
        // Returns 0 until the auth info is loaded.
        return liveAuthInfo != null ? liveAuthInfo.visitorSwitch : 0;
    }

    @Override
    protected void onCreate(Bundle data) {
        // Only registers each request with its body factory, success callback and error callback.
        // No network call happens until a matching start(id) runs.
        super.onCreate(data);
        //REQUEST_MSG_RECORD
        restartableFirst(REQUEST_MSG_RECORD, new Func0<Observable<OpenResponse<LivingRecordPagerbean>>>() {
            @Override
            public Observable<OpenResponse<LivingRecordPagerbean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getMsgrecord(roomBody);
            }
        }, new NetCallBack<LivingRoomActivity, LivingRecordPagerbean>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, LivingRecordPagerbean livingRecordPagerbean) {
                // A missing page or a missing content list leaves the view untouched, so
                // loadChatMsgRecordSuccess is not called at all in that case.
                if (livingRecordPagerbean == null || livingRecordPagerbean.getContent() == null) {
                    return;
                }
                List<LivingMsgBean> list  =new ArrayList<>();
                for (LivingRecordBean recordBean : livingRecordPagerbean.getContent()) {
                    // Only records whose content type is "TXT" become chat items, and every other
                    // content type is dropped.
                    if ("TXT".equals(recordBean.getContentType())) {
                        LivingMsgBean bean = new LivingMsgBean();
                        bean.setRole(recordBean.getFromRole());
                        bean.setContext(recordBean.getContent());
                        // The item type starts from the message kind: System gives 2, Notice gives
                        // 5, and anything else gives 0.
                        if ("System".equals(recordBean.getChatMessageType())) {
                            bean.setItemType(2);
                        } else if ("Notice".equals(recordBean.getChatMessageType())) {
                            bean.setItemType(5);
                        } else {
                            bean.setItemType(0);
                        }
                        // The sender role overrides the kind. For example, a System record from a
                        // Broadcaster first gets 2 and then ends as 3. Any record from
                        // Broadcaster, Assistant or Audience ends as 3.
                        if ("Broadcaster".equals(recordBean.getFromRole())
                                || "Assistant".equals(recordBean.getFromRole())
                                || "Audience".equals(recordBean.getFromRole())) {
                            bean.setItemType(3);
                        }
                        bean.setFromName(recordBean.getFromName());
                        list.add(bean);
                    }
                }

                // An empty list is still delivered when the page holds no TXT records.
                centerController.getLiView().loadChatMsgRecordSuccess(list);
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                super.call(livingRoomActivity, throwable);
            }
        });

        //REQUEST_LIVINGUSER_MEMEBER
        restartableFirst(REQUEST_LIVINGUSER_MEMEBER, new Func0<Observable<OpenResponse<List<LivingUserInfo>>>>() {
            @Override
            public Observable<OpenResponse<List<LivingUserInfo>>> call() {
                // Full room roster, requested with roomBody. Success replaces both roster maps
                // through readyRoom.
                return HttpMethods.getInstance().getCommonServerAPI().getLivingUserList(roomBody);
            }
        }, new NetCallBack<LivingRoomActivity, List<LivingUserInfo>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<LivingUserInfo> userInfos) {
                readyRoom(userInfos);
            }

            @Override
            public void callBackResponse(LivingRoomActivity livingRoomActivity, OpenResponse<List<LivingUserInfo>> livingUserInfoMapOpenResponse) {
                // Clock sync: the server time string becomes Config.SERVER_TIME, and LOCAL_TIME
                // records the device time at the same moment, so code elsewhere can work out the
                // offset. LOCAL_TIME is set whenever the string is non-empty, including when
                // parsing fails.
                String time = livingUserInfoMapOpenResponse.getTime();
                if (!TextUtils.isEmpty(time)) {
                    try {
                        Config.SERVER_TIME = Long.parseLong(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Config.LOCAL_TIME = System.currentTimeMillis();
                }
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                super.call(livingRoomActivity, throwable);
                // A failed roster load shows a toast and closes the room screen, because
                // loadRoomInfoReady would otherwise never fire.
                ToastUtils.showShort("获取直播信息失败,请重试");
                centerController.getLiView().finishActivity();
            }
        });
        //REQUEST_LIVINGUSER_MEMEBER_CLAZZ
        restartableFirst(REQUEST_LIVINGUSER_MEMEBER_CLAZZ, new Func0<Observable<OpenResponse<List<LivingUserInfo>>>>() {
            @Override
            public Observable<OpenResponse<List<LivingUserInfo>>> call() {
                // Same handling as REQUEST_LIVINGUSER_MEMEBER, against the class-scoped roster
                // endpoint. It reads the same shared roomBody.
                return HttpMethods.getInstance().getCommonServerAPI().getLivingClazzUserList(roomBody);
            }
        }, new NetCallBack<LivingRoomActivity, List<LivingUserInfo>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<LivingUserInfo> userInfos) {
                readyRoom(userInfos);
            }

            @Override
            public void callBackResponse(LivingRoomActivity livingRoomActivity, OpenResponse<List<LivingUserInfo>> livingUserInfoMapOpenResponse) {
                String time = livingUserInfoMapOpenResponse.getTime();
                if (!TextUtils.isEmpty(time)) {
                    try {
                        Config.SERVER_TIME = Long.parseLong(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Config.LOCAL_TIME = System.currentTimeMillis();
                }
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                super.call(livingRoomActivity, throwable);
                ToastUtils.showShort("获取直播信息失败,请重试");
                centerController.getLiView().finishActivity();
            }
        });

        //REQUEST_START_ROOM
        restartableFirst(REQUEST_START_ROOM, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Starts the class on the server. Success and failure are both reported to the
                // controller so it can update the broadcaster's state.
                return HttpMethods.getInstance().getCommonServerAPI().setStartRoom(roomBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(LivingRoomActivity livingRoomActivity, OpenResponse openResponse) {
                centerController.getLiController().onStartCourseSuccess();
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                centerController.getLiController().onStartCourseFailure();
                // The fixed code is appended to the failure toast text. The same code appears in
                // the push-URL failure path.
                String errorCode = "0x600000";
                ToastUtils.showShort("上课失败请重试" + errorCode);
            }
        });

        //REQUEST_END_ROOM
        restartableFirst(REQUEST_END_ROOM, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Ends the class. Only success is forwarded to the controller, and errors go to
                // the default toast handler.
                return HttpMethods.getInstance().getCommonServerAPI().setEndRoom(roomBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(LivingRoomActivity livingRoomActivity, OpenResponse openResponse) {
                centerController.getLiController().onEndCourseSuccess();
            }
        }, new BaseToastNetError());

        //REQUEST_REPORT_LIVE
        restartableFirst(REQUEST_REPORT_LIVE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Sends a report built by liveReport. A 200 status shows a thank-you toast, and
                // any other status shows the server message when it is present.
                return HttpMethods.getInstance().getCommonServerAPI().reportLive(mRoomBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(final LivingRoomActivity activity, OpenResponse openResponse) {
                if (openResponse.getStatus() == 200) {
                    ToastUtils.showShort("感谢您的举报，我们会及时处理");
                } else {
                    if (!TextUtils.isEmpty(openResponse.getMessage())) {
                        ToastUtils.showShort(openResponse.getMessage());
                    }
                }
            }
        }, new BaseToastNetError());

        //REQUEST_END_TOUR_CLASS
        restartableFirst(REQUEST_END_TOUR_CLASS, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Ends one tour-class patrol by id, using the body built by endTourClass.
                return HttpMethods.getInstance().getCommonServerAPI().endTourClass(mRoomBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(final LivingRoomActivity activity, OpenResponse openResponse) {
                if (openResponse.getStatus() == 200) {
                    ToastUtils.showShort("巡课已结束");
                }
            }
        }, new BaseToastNetError());

        //REQUEST_GET_TOUR_CLASS_IN_PROGRESS 查询进行中的巡课
        restartableFirst(REQUEST_GET_TOUR_CLASS_IN_PROGRESS, new Func0<Observable<OpenResponse<TourClassResponse>>>() {
            @Override
            public Observable<OpenResponse<TourClassResponse>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getTourClassList(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, TourClassResponse>() {
            // Left empty on purpose, because the work is done in callBackResponse with the full
            // response.
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, TourClassResponse tourClassResponse) {

            }

            @Override
            public void callBackResponse(LivingRoomActivity livingRoomActivity, OpenResponse<TourClassResponse> response) {
                // Guarded only on data and a non-empty class detail list. Each detail's patrol
                // list is read without a null check.
                if (response.getData() != null && !response.getData().getClassDetail().isEmpty()) {
                    List<ClassDetail> detailList = response.getData().getClassDetail();

                    for (ClassDetail detail : detailList) {
                        if (!detail.getClazzPatrols().isEmpty()) {
                            for (ClassDetail.ClazzPatrolsBean bean : detail.getClazzPatrols()) {
                                // The break leaves only the inner loop, so each class detail ends
                                // at most its first patrol with status 1. Two details that each
                                // have an active patrol produce two endTourClass calls, and those
                                // calls share mRoomBody.
                                if (bean.getStatus() == 1) {
                                    endTourClass(bean.getId());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }, new BaseToastNetError());

        //REQUEST_END_ANSWER_QUESTION  结束答题。
        restartableFirst(REQUEST_END_ANSWER_QUESTION, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Ends an answer question by the id set in endAnswerQuestion. On a 200 status it
                // broadcasts an ANSWER message with status 2 so other clients close the question.
                return HttpMethods.getInstance().getCommonServerAPI().endAnswerQuestion(mRoomBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(final LivingRoomActivity activity, OpenResponse openResponse) {
                if (openResponse.getStatus() == 200) {
                    sendEndAnswerMessage(2);
                    ToastUtils.showShort("答题已结束");
                }
            }
        }, new BaseToastNetError());

        //REQUEST_GET_ANSWER_QUESTION_IN_PROGRESS 获取进行中的答题。
        restartableFirst(REQUEST_GET_ANSWER_QUESTION_IN_PROGRESS, new Func0<Observable<OpenResponse<AnswerBeanForQuestion>>>() {
            @Override
            public Observable<OpenResponse<AnswerBeanForQuestion>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getAnswerInProgress(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, AnswerBeanForQuestion>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, AnswerBeanForQuestion answerBeanForQuestion) {

            }

            @Override
            public void callBackResponse(LivingRoomActivity livingRoomActivity, OpenResponse<AnswerBeanForQuestion> response) {
                // Any in-progress answer question with a non-empty id is ended right away through
                // endAnswerQuestion.
                if (response.getData() != null && !TextUtils.isEmpty(response.getData().getId())) {
                    AnswerBeanForQuestion question = response.getData();
                    endAnswerQuestion(question.getId());
                }
            }
        }, new BaseToastNetError());

        //REQUEST_ANSWER
        restartableFirst(REQUEST_ANSWER, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Reads the settings fresh at send time instead of the cached appSettingOption,
                // and uses HttpMethods.getInstance(true) with uid, token and class id passed
                // separately next to the request object.
                BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
                String uid = appSettingOption.getUid();
                String token = appSettingOption.getToken();
                String classId = appSettingOption.getClassId();
                return HttpMethods.getInstance(true).getCommonServerAPI().answerQuestionV444(uid, token, classId, mAnswerRequest);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(final LivingRoomActivity activity, OpenResponse openResponse) {
                // On 200 a commit_answer activity message with status 1 is built from the values
                // answerQuestion stored and handed to the view. Any other status shows a toast
                // instead.
                if (openResponse.getStatus() == 200) {
                    ChatMessageModel chatMessageModel = centerController.buildActivityMsgChatModel("commit_answer", null);
                    chatMessageModel.getActivityInfo().setStatus(1);
                    chatMessageModel.getActivityInfo().getExt().setResult(answers);
                    chatMessageModel.getActivityInfo().getExt().setQuestionId(questionId);
                    centerController.getLiView().answerSuccess(chatMessageModel, answerType);
                } else {
                    ToastUtil.toastLongMessage("答题已结束");
                }
            }
        }, new BaseToastNetError());

        //REQUEST_POINT
        restartableFirst(REQUEST_POINT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().isShowRedPoint(pointBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(LivingRoomActivity activity, OpenResponse openResponse) {
                if (openResponse.getData() != null && activity != null) {
                    // The raw OpenResponse carries the number untyped, as a Double, and it is cast
                    // and truncated to int. For example, 2.0 becomes 2. The activity null check
                    // protects a response that arrives after the screen is gone.
                    activity.isShowRedPoint(((Double) openResponse.getData()).intValue());
                }
            }
        }, new BaseToastNetError());

        //REQUEST_CONNECT
        restartableFirst(REQUEST_CONNECT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {

                // Connect, kickout and no-message requests need no follow-up on success. Only
                // failures surface, through BaseToastNetError.
                return HttpMethods.getInstance().getCommonServerAPI().connect(connectBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(LivingRoomActivity activity, OpenResponse openResponse) {

            }
        }, new BaseToastNetError());

        //REQUEST_KICKOUT
        restartableFirst(REQUEST_KICKOUT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().kickout(kickoutBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(LivingRoomActivity activity, OpenResponse openResponse) {

            }
        }, new BaseToastNetError());

        //REQUEST_NOMESSAGE
        restartableFirst(REQUEST_NOMESSAGE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().nonmessage(nomessageBody);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {
            @Override
            public void onComplete(LivingRoomActivity activity, OpenResponse openResponse) {

            }
        }, new BaseToastNetError());

        //REQUEST_STUDNET_LIVEDATA
        restartableFirst(REQUEST_STUDNET_LIVEDATA, new Func0<Observable<OpenResponse<StudentLiveDataBean>>>() {
            @Override
            public Observable<OpenResponse<StudentLiveDataBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().liveData(liveDataBody);
            }
        }, new NetCallBack<LivingRoomActivity, StudentLiveDataBean>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, StudentLiveDataBean studentLiveDataBean) {
                // A null body is skipped, so the view's liveData is only called with real data.
                if (studentLiveDataBean != null) {
                    centerController.getLiView().liveData(studentLiveDataBean);
                }
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                super.call(livingRoomActivity, throwable);
            }
        });

        //REQUEST_PUSHURL_INFO  获取上课的推流地址信息。
        restartableFirst(REQUEST_PUSHURL_INFO, new Func0<Observable<OpenResponse<LivingCDNInfo>>>() {
            @Override
            public Observable<OpenResponse<LivingCDNInfo>> call() {
                // Fetches the push or CDN info for class start. The result goes to the
                // controller's getCdnInfoResult.
                return HttpMethods.getInstance().getCommonServerAPI().getCdnInfo(mCdnBody);
            }
        }, new NetCallBack<LivingRoomActivity, LivingCDNInfo>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, LivingCDNInfo livingCDNInfo) {
                centerController.getLiController().getCdnInfoResult(livingCDNInfo);
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                // The failure handling depends on the role: the broadcaster's class start is
                // marked failed, while other roles only see a room-info toast. Both toasts carry
                // the same code.
                if (isBroadcasterRole()) {
                    centerController.getLiController().onStartCourseFailure();
                    String errorCode = "0x600000";
                    ToastUtils.showShort("上课失败请重试" + errorCode);
                } else {
                    String errorCode = "0x600000";
                    ToastUtils.showShort("获取直播间信息失败，请稍后重试" + errorCode);
                }
            }
        });

        //REQUEST_COURSE_STATUS_INFO  直播课程产品状态
        restartableFirst(REQUEST_COURSE_STATUS_INFO, new Func0<Observable<OpenResponse<LivingCDNInfo>>>() {
            @Override
            public Observable<OpenResponse<LivingCDNInfo>> call() {
                // Uses the same endpoint and the same mCdnBody as REQUEST_PUSHURL_INFO. Only the
                // consumer differs: getCourseStatusResult reads the result as course status.
                return HttpMethods.getInstance().getCommonServerAPI().getCdnInfo(mCdnBody);
            }
        }, new NetCallBack<LivingRoomActivity, LivingCDNInfo>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, LivingCDNInfo livingCDNInfo) {
                centerController.getLiController().getCourseStatusResult(livingCDNInfo);
            }
        }, new BaseToastNetError());

        //REQUEST_ORGANIZATION_INFO
        restartableFirst(REQUEST_ORGANIZATION_INFO, new Func0<Observable<OpenResponse<OrganizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrganizationBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getOrganizationInfo(organizationBody);
            }
        }, new NetCallBack<LivingRoomActivity, OrganizationBean>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, OrganizationBean organizationBean) {
                // Delivers the result to the callback stored by getOrganizationInfo. The callback
                // is kept after use, so a later restart would call it again.
                if (organizationAction != null) {
                    organizationAction.call(organizationBean);
                }
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                super.call(livingRoomActivity, throwable);
            }
        });

        //REQUEST_ROOM_INFO_FINALLY
        restartableFirst(REQUEST_ROOM_INFO_FINALLY, new Func0<Observable<OpenResponse<LiveAuthInfo>>>() {
            @Override
            public Observable<OpenResponse<LiveAuthInfo>> call() {
                // The first step of entering the room. A non-null auth info continues into
                // roomInfoFinally, and a null body stops the flow silently.
                return HttpMethods.getInstance().getCommonServerAPI().getLiveAuthInfo(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, LiveAuthInfo>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, LiveAuthInfo liveAuthInfo) {
                if (liveAuthInfo != null) {
                    roomInfoFinally(liveAuthInfo);
                }
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                super.call(livingRoomActivity, throwable);
            }
        });

        //REQUEST_ASSISTANT
        restartableFirst(REQUEST_ASSISTANT, new Func0<Observable<OpenResponse<List<LivingUserInfo>>>>() {
            @Override
            public Observable<OpenResponse<List<LivingUserInfo>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getAssistantList(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, List<LivingUserInfo>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<LivingUserInfo> userInfos) {
                // A null list is treated as empty, so the activity always gets a list. Each
                // assistant is also merged into livingUserInfoMap.
                if (userInfos == null) {
                    userInfos = new ArrayList<>();
                }
                for (LivingUserInfo userInfo : userInfos) {
                    livingUserInfoMap.put(userInfo.getUserId(), userInfo);
                }
                livingRoomActivity.getAssistantListResult(userInfos);
            }
        }, new BaseToastNetError());

        //REQUEST_MERGECLASS_INFO
        restartableFirst(REQUEST_MERGECLASS_INFO, new Func0<Observable<OpenResponse<List<MergeClassBean>>>>() {
            @Override
            public Observable<OpenResponse<List<MergeClassBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getMergeInfoResult(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, List<MergeClassBean>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<MergeClassBean> mergeClassBeans) {
                livingRoomActivity.getMergeInfoResult(mergeClassBeans);
            }
        }, new BaseToastNetError());

        //REQUEST_CLASS_LIST
        restartableFirst(REQUEST_CLASS_LIST, new Func0<Observable<OpenResponse<List<LivingClassBean>>>>() {
            @Override
            public Observable<OpenResponse<List<LivingClassBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getClassListResult(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, List<LivingClassBean>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<LivingClassBean> livingClassBeans) {
                livingRoomActivity.getClassListResult(livingClassBeans);
            }
        }, new BaseToastNetError());

        //REQUEST_SIGN_START
        restartableFirst(REQUEST_SIGN_START, new Func0<Observable<OpenResponse<SignDetailBean>>>() {
            @Override
            public Observable<OpenResponse<SignDetailBean>> call() {
                // Opens a sign-in with the duration given to signStart.
                return HttpMethods.getInstance().getCommonServerAPI().signOpen(mSignForm);
            }
        }, new NetCallBack<LivingRoomActivity, SignDetailBean>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, SignDetailBean signDetailBean) {
                if (signDetailBean == null) {
                    return;
                }
                // Broadcasts the new sign task, with status 1, as both a SIGN message and a
                // sign_task attribute.
                signAttrAndSendMsg(signDetailBean, 1);
            }

            @Override
            public void callBackResponse(LivingRoomActivity livingRoomActivity, OpenResponse<SignDetailBean> signDetailBeanOpenResponse) {
                // Gives the activity the sign data together with the server time string. Passing
                // true asks it to show the in-progress sign dialog.
                livingRoomActivity.onProcessSignInfo(signDetailBeanOpenResponse.getData(), signDetailBeanOpenResponse.getTime(), true);
            }
        }, new BaseToastNetError());

        //REQUEST_SIGN_USER_LIST
        restartableFirst(REQUEST_SIGN_USER_LIST, new Func0<Observable<OpenResponse<List<SignUserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<SignUserBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().findSignedUser(mSignForm);
            }
        }, new NetCallBack<LivingRoomActivity, List<SignUserBean>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<SignUserBean> userBeans) {
                // All beans are assumed to belong to one sign, so the id is taken from the first
                // one. The -1L argument is passed through to the view unchanged.
                if (userBeans != null && userBeans.size() > 0) {
                    String livingSignInfoId = userBeans.get(0).getLiveSignId();
                    getView().stuSignUpdateView(livingSignInfoId, userBeans, -1L);
                }
            }
        }, new BaseToastNetError());

        //REQUEST_SIGN_END
        restartableFirst(REQUEST_SIGN_END, new Func0<Observable<OpenResponse<SignDetailBean>>>() {
            @Override
            public Observable<OpenResponse<SignDetailBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().signEnd(mSignForm);
            }
        }, new NetCallBack<LivingRoomActivity, SignDetailBean>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, SignDetailBean signDetailBean) {
                if (signDetailBean != null) {
                    // Broadcasts the sign end, with status 0, before the view is updated, so
                    // attendees learn about it even when the view only cancels its timer.
                    signAttrAndSendMsg(signDetailBean, 0);
                }
                // When the controller is in pause-sign-end mode, the end is only acknowledged with
                // a toast and the countdown is stopped, without showing the result view.
                if (centerController.getLiController().isPauseSignEnd()) {
                    ToastUtils.showShort("签到已结束");
                    centerController.getLiView().cancelDownTimer();
                } else if (signDetailBean != null) {
                    livingRoomActivity.signEnd(signDetailBean);
                } else {
                    // The end view reads the bean, so without one only the countdown stops.
                    centerController.getLiView().cancelDownTimer();
                }
            }
        }, new BaseToastNetError());

        //REQUEST_SIGN_USER_INFO
        restartableFirst(REQUEST_SIGN_USER_INFO, new Func0<Observable<OpenResponse<List<SignUserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<SignUserBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getSignUserList(mSignForm);
            }
        }, new NetCallBack<LivingRoomActivity, List<SignUserBean>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<SignUserBean> userBeans) {
                // One-shot callback: it is cleared after use, so each getSignUserList call has to
                // supply a new one before its response arrives.
                listAction1.call(userBeans);
                listAction1 = null;
            }
        }, new BaseToastNetError());


        //REQUEST_SIGN_PROCESS  根据房间查询进行中的签到
        restartableFirst(REQUEST_SIGN_PROCESS, new Func0<Observable<OpenResponse<SignDetailBean>>>() {
            @Override
            public Observable<OpenResponse<SignDetailBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().signProcessing(mSignForm);
            }
        }, new NetCallBack<LivingRoomActivity, SignDetailBean>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, SignDetailBean signDetailBean) {

            }

            @Override
            public void callBackResponse(LivingRoomActivity livingRoomActivity, OpenResponse<SignDetailBean> response) {
                // In pause-sign-end mode, an in-progress sign found on the server is ended right
                // away through signEnd.
                if (centerController.getLiController().isPauseSignEnd()) {
                    if (response.getData() != null) {
                        SignDetailBean detailBean = response.getData();
                        signEnd(detailBean.getId());
                    }
                } else {
                    if (isStudentAttendeeRole()) {
                        // Students get a sign reminder that uses the server time parsed as a long.
                        // Other roles get the process dialog, depending on the flag stored by
                        // signProcess.
                        livingRoomActivity.signRemind(response.getData(), Long.parseLong(response.getTime()),
                                showSignToast);
                    } else {
                        livingRoomActivity.onProcessSignInfo(response.getData(), response.getTime(), showProcessSignDialog);
                    }
                }
            }
        }, new BaseToastNetError());

        //REQUEST_SIGN_DETAIL
        restartableFirst(REQUEST_SIGN_DETAIL, new Func0<Observable<OpenResponse<SignDetailBean>>>() {
            @Override
            public Observable<OpenResponse<SignDetailBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().signDetail(mSignForm);
            }
        }, new NetCallBack<LivingRoomActivity, SignDetailBean>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, SignDetailBean signDetailBean) {

            }
        }, new BaseToastNetError());

        //REQUEST_SIGN_COUNT
        restartableFirst(REQUEST_SIGN_COUNT, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().signMemberCount(mSignForm);
            }
        }, new NetCallBack<LivingRoomActivity, String>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, String s) {
                // An empty string counts as 0, and otherwise the value is parsed. For example,
                // "12" gives 12. Only the count is set on a new bean, which the activity's signEnd
                // then displays.
                int count = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
                SignDetailBean signDetailBean = new SignDetailBean();
                signDetailBean.setSignedMemberCount(count);
                livingRoomActivity.signEnd(signDetailBean);
            }
        }, new BaseToastNetError());

        //REQUEST_SIGN_STU_DO   学生完成签到。
        restartableFirst(REQUEST_SIGN_STU_DO, new Func0<Observable<OpenResponse<StuSignResultBean>>>() {
            @Override
            public Observable<OpenResponse<StuSignResultBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().signStuDoing(mSignForm);
            }
        }, new NetCallBack<LivingRoomActivity, StuSignResultBean>() {
            @Override
            public void callBack(LivingRoomActivity activity, StuSignResultBean stuSignResultBean) {
                // After a student signs, a commit_sign activity message (status 1, type SIGN, task
                // id) goes out on the business channel with no attribute change. Then the success
                // dialog is shown and the reminder is dismissed.
                ChatMessageModel chatMessageModel = centerController.buildActivityMsgChatModel("commit_sign", null);
                chatMessageModel.getActivityInfo().setStatus(1);
                chatMessageModel.getActivityInfo().getExt().setType("SIGN");
                String signId = stuSignResultBean.getLiveSignId();
                chatMessageModel.getActivityInfo().getExt().setTaskId(signId);
                centerController.getLiController().sendMsg2BusinessChannel(chatMessageModel, null);
                LiveDialogManager.liveSignSuccessDialog(activity);
                centerController.getLiView().signRemindDissmiss();
            }
        }, new BaseToastNetError<LivingRoomActivity>() {
            @Override
            public void call(LivingRoomActivity livingRoomActivity, Throwable throwable) {
                super.call(livingRoomActivity, throwable);
            }
        });

        //REQUEST_ADD_BLACKLIST
        restartableFirst(REQUEST_ADD_BLACKLIST, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                // Adds the student named in addBlackList to the room blacklist. The returned
                // string is not used.
                return HttpMethods.getInstance().getCommonServerAPI().addBlackList(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, String>() {

            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, String s) {
            }
        }, new BaseToastNetError());

        //REQUEST_GET_BLACKLIST  获取黑名单
        restartableFirst(REQUEST_GET_BLACKLIST, new Func0<Observable<OpenResponse<List<String>>>>() {
            @Override
            public Observable<OpenResponse<List<String>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getBlackList(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, List<String>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<String> strings) {
                LivingUtils.printLog("拉取黑名单成功:" + strings);
                // Hands the blacklisted user ids to the controller, which keeps the map that
                // isBlacklistIn reads.
                centerController.getLiController().getBlackListResult(strings);
            }
        }, new BaseToastNetError());

        //REQUEST_GET_QUESTION_RESULT
        restartableFirst(REQUEST_GET_QUESTION_RESULT, new Func0<Observable<OpenResponse<QuestionCardResult>>>() {
            @Override
            public Observable<OpenResponse<QuestionCardResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getQuestionCardResult(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, QuestionCardResult>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, QuestionCardResult strings) {
                LivingUtils.printLog("获取答题卡结果成:" + strings);
                // Passes the answer-card result for the id given to getQuestionCardResult straight
                // to the activity.
                livingRoomActivity.getQuestionCardResult(strings);
            }
        }, new BaseToastNetError());

        //REQUEST_ONLINE_USER  获取在线用户id
        restartableFirst(REQUEST_ONLINE_USER, new Func0<Observable<OpenResponse<List<String>>>>() {
            @Override
            public Observable<OpenResponse<List<String>>> call() {
                // Online user ids, requested with roomBody. The result is handed to
                // getOnlineMemberUserListRsult.
                return HttpMethods.getInstance().getCommonServerAPI().getOnlineList(roomBody);
            }
        }, new NetCallBack<LivingRoomActivity, List<String>>() {
            @Override
            public void callBack(LivingRoomActivity livingRoomActivity, List<String> strings) {
                getOnlineMemberUserListRsult(strings);
            }
        }, new BaseToastNetError());

        //REQUEST_GET_ONLINE_STATUS
        restartableFirst(REQUEST_GET_ONLINE_STATUS, new Func0<Observable<OpenResponse<List<String>>>>() {
            @Override
            public Observable<OpenResponse<List<String>>> call() {

                return HttpMethods.getInstance().getCommonServerAPI().getOnlineList(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, List<String>>() {

            @Override
            public void callBack(LivingRoomActivity activity, List<String> list) {
                // The callback is skipped when the activity is finishing or when queryCallback is
                // null, for example after onDestroy cleared it.
                if (!activity.isFinishing() && queryCallback != null) {
                    // A non-empty list replaces the whole online set. A null or empty list leaves
                    // the previous set as it was, and the callback still runs.
                    if (list != null && !list.isEmpty()) {
                        onlineUseridMap.clear();
                        for (String account : list) {
                            setOnLineStatus(account);
                        }
                    }
                    queryCallback.call();
                }
            }
        }, new BaseToastNetError());

        //REQUEST_LOAD_TOURCLASS  加载巡课的任务。
        restartableFirst(REQUEST_LOAD_TOURCLASS, new Func0<Observable<OpenResponse<TourClassStatus>>>() {
            @Override
            public Observable<OpenResponse<TourClassStatus>> call() {

                return HttpMethods.getInstance().getCommonServerAPI().loadTourClass(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, TourClassStatus>() {

            @Override
            public void callBack(LivingRoomActivity activity, TourClassStatus data) {
                if (data != null) {
                    LivingUtils.printLog("查询到当前巡课状态:getStatus:" + data.getStatus() + ",getSubmitState:" + data.getSubmitState());
                    // Status 1 with submit state 0 means an open patrol that this user has not yet
                    // submitted, so the tour-class view is opened with its ids. Status 2 hides the
                    // face-scan dialog.
                    if (data.getStatus() == 1) {
                        //如果审查任务是进行中且没提交就需要打开。
                        if (data.getSubmitState() == 0) {
                            getView().tourClassOpen(true, data.getLivePatrolId(), data.getLivePatrolUserId());
                        }
                    } else if (data.getStatus() == 2) {
                        activity.hideFaceScanDialog();
                    }
                }
            }
        }, new BaseToastNetError());

        //REQUEST_REPORT_TOURCLASS  上传巡课结果。
        restartableFirst(REQUEST_REPORT_TOURCLASS, new Func0<Observable<OpenResponse<TourClassReport>>>() {
            @Override
            public Observable<OpenResponse<TourClassReport>> call() {

                return HttpMethods.getInstance().getCommonServerAPI().reportTourClass(mRoomBody);
            }
        }, new NetCallBack<LivingRoomActivity, TourClassReport>() {

            @Override
            public void callBack(LivingRoomActivity activity, TourClassReport data) {
                if (data != null) {
                    // Forwards the server's report result to the controller to broadcast the
                    // patrol status.
                    centerController.sendTourClassStatus(data);
                }
            }
        }, new BaseToastNetError());

        //REQUEST_UPLOAD360_STATUS  360直播行为上报。
        restartableFirst(REQUEST_UPLOAD360_STATUS, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Sends the bean built by upload360Status. getClassId parses the stored class id
                // string here, when the request runs.
                return HttpMethods.getInstance(true).getCommonServerAPI().uploadRecordStatus(getCurrentUid(),
                        getCurrentUserToken(), String.valueOf(getClassId()), uploadStatusBean);
            }
        }, new NetCompleteBack<LivingRoomActivity>() {

            @Override
            public void onComplete(LivingRoomActivity activity, OpenResponse data) {

            }
        }, new BaseToastNetError());
    }

    public void setBusinessInfo(LiveAuthInfo liveAuthInfo) {
        // Stores the auth info and collects channel ids. Channel ids are appended without clearing
        // the list first, and only the BUSINESS type is entered in channelTable.
        this.liveAuthInfo = liveAuthInfo;

        if (liveAuthInfo != null && liveAuthInfo.channelList != null) {
            for (LiveAuthInfo.ChannelListBean channelListBean : liveAuthInfo.channelList) {
                channelList.add(channelListBean.channelId);
                String key = channelListBean.channelType;
                switch (key) {
                    case "BUSINESS":
                        channelTable.put(ChannelType.BUSINESS, channelListBean.channelId);
                        break;
                }
            }
        }
    }

    @Override
    public void processUserListForClassId(final String classId, final Action2<List<LivingUserInfo>, List<LivingUserInfo>> memberList) {
        List<LivingUserInfo> livingUserList = classIdForUserListMap.get(classId);
        final List<LivingUserInfo> studentList = new ArrayList<>();
        final List<LivingUserInfo> managerList = new ArrayList<>();
        // On a cache miss the class roster is fetched, and the method calls itself once the cache
        // is filled. If the fetch fails or returns no users, memberList gets two empty lists,
        // which ends the recursion.
        if (livingUserList == null || livingUserList.isEmpty()) {
            LivingUtils.printLog("没有获取过当前的班级(" + classId + ")即将获取该班通讯录");
            getClassLivingMemebers(classId, new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    List<LivingUserInfo> fetched = classIdForUserListMap.get(classId);
                    if (aBoolean && fetched != null && !fetched.isEmpty()) {
                        processUserListForClassId(classId, memberList);
                    } else {
                        memberList.call(new ArrayList<LivingUserInfo>(), new ArrayList<LivingUserInfo>());
                    }
                }
            });
        } else {
            // The split waits for the online status query, so the current status values are set on
            // the shared user objects before the lists are returned.
            getOnlineStatusByGroup(livingUserList, new Action0() {
                @Override
                public void call() {
                    LivingUserInfo broadCastInfo = null;
                    for (LivingUserInfo info : livingUserList) {
                        // The role "STUDENT", compared without case, marks a student. Every other
                        // role is a manager, and the live role Broadcaster is set aside so it can
                        // go first.
                        if ("STUDENT".equalsIgnoreCase(info.getRole())) {
                            studentList.add(info);
                        } else {
                            if ("Broadcaster".equals(info.getLiveRole())) {
                                broadCastInfo = info;
                            } else {
                                managerList.add(info);
                            }
                        }

                        if (getOnlineStatusbyId(info.getUserId())) {
                            info.setCurrentStatus(1);
                        } else {
                            info.setCurrentStatus(0);
                        }
                    }

                    // The broadcaster is always put at index 0 of the managers. If the class has
                    // no broadcaster, it is looked up in the "0" bucket, which holds users without
                    // a class id, and marked online.
                    if (broadCastInfo != null) {
                        managerList.add(0, broadCastInfo);
                    } else {
                        List<LivingUserInfo> nullClassInfo = classIdForUserListMap.get("0");
                        if (nullClassInfo != null && nullClassInfo.size() > 0) {
                            LivingUserInfo broadcastInfo = null;
                            for (LivingUserInfo info : nullClassInfo) {
                                if ("Broadcaster".equals(info.getLiveRole())) {
                                    broadcastInfo = info;
                                    break;
                                }
                            }
                            if (broadcastInfo != null) {
                                setOnLineStatus(broadcastInfo.getUserId());
                                broadcastInfo.setCurrentStatus(1);
                                managerList.add(0, broadcastInfo);
                            }
                        }
                    }
                    memberList.call(studentList, managerList);
                }
            });
        }
    }


    /**
     * Fetches one class's roster outside the restartable request set. The request is subscribed
     * directly, runs on the io scheduler and delivers on the main thread. It also overwrites the
     * shared roomBody with a body that carries cId.
     */
    private void getClassLivingMemebers(String classId, final Action1<Boolean> action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cId", classId);
        map.put("roomCode", getRoomCode());
        roomBody = signForm(map);

        HttpMethods.getInstance().getCommonServerAPI().getLivingClazzUserList(roomBody)
                .map(new HttpResponseFunc<List<LivingUserInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LivingUserInfo>>() {
                    @Override
                    public void onCompleted() {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        action.call(false);
                    }

                    @Override
                    public void onNext(List<LivingUserInfo> userInfos) {
                        // Merges the class roster into both maps without clearing them, unlike
                        // readyRoom. The action is then told whether the fetch succeeded.
                        loadingClassUserInfo(userInfos);
                        action.call(true);
                    }
                });
    }

    /**
     * Broadcasts an ANSWER activity message with the given status on the business channel.
     * REQUEST_END_ANSWER_QUESTION passes 2 here.
     */
    public void sendEndAnswerMessage(int status) {
        ChatMessageModel chatMessageModel = centerController.buildActivityMsgChatModel("ANSWER", null);
        chatMessageModel.getActivityInfo().setStatus(status);
        centerController.getLiController().sendMsg2BusinessChannel(chatMessageModel, null);
    }

    /**
     * Sends one business-channel message that carries the SIGN activity (status, task id, end
     * time) and a system attribute named sign_task. The attribute holds the LivingSignInfo as
     * JSON.
     */
    public void signAttrAndSendMsg(SignDetailBean signDetailBean, int status) {
        ChatMessageModel chatMessageModel = centerController.buildActivityMsgChatModel("SIGN", null);
        chatMessageModel.getActivityInfo().setStatus(status);
        chatMessageModel.getActivityInfo().getExt().setTaskId(signDetailBean.getId());
        chatMessageModel.getActivityInfo().getExt().setEndTimeStamp(signDetailBean.getEndTimeStamp());
        LivingSignInfo info = new LivingSignInfo(signDetailBean.getId(), status, 0L);
        info.endTimeStamp = signDetailBean.getEndTimeStamp();
        String signInfoStr = centerController.getGsonInstance().toJson(info);
        ChatAttrModel chatAttrModel = new ChatAttrModel("sign_task");
        chatAttrModel.setSystemAttr(true);
        List<String> attrValue = new ArrayList<>();
        attrValue.add(signInfoStr);
        // If the controller already holds values for sign_task, the attribute is sent as an
        // update, and otherwise as an add. This keeps a single sign_task value.
        ChatAttrModel chatAttrModel2 = centerController.getLiController().getAttrModel("sign_task");
        if (chatAttrModel2 != null && chatAttrModel2.getAttrValues() != null) {
            chatAttrModel.setUpdate(attrValue);
        } else {
            chatAttrModel.setAdd(attrValue);
        }
        centerController.getLiController().sendMsg2BusinessChannel(chatMessageModel, chatAttrModel);
    }

    /**
     * Second step of room entry, run once the auth info has been fetched.
     */
    private void roomInfoFinally(LiveAuthInfo liveAuthInfo) {
        LivingUtils.printLog("roomInfoFinally");

        // A present accessAuth whose available is not 1 blocks entry: the server reason, or a
        // default message, is shown and the screen closes before any state is stored.
        if (liveAuthInfo.accessAuth != null && liveAuthInfo.accessAuth.available != 1) {
            String message = liveAuthInfo.accessAuth.reason;
            if (TextUtils.isEmpty(message)) {
                message = "该帐号已经在PC端登录，请稍后再试";
            }
            centerController.getLiView().showToastText(message);
            centerController.getLiView().finishActivity();
            return;
        }

        // A suspended room still loads, but the pause dialog is shown on top of it.
        if (liveAuthInfo.suspendSwitch == 1) {
            centerController.getLiController().getLivePauseDialog().show();
        }
        setBusinessInfo(liveAuthInfo);
        // Broadcasters and assistants load the roster. Every other role goes straight to readyRoom
        // with no users, which leaves both roster maps empty.
        if (isOptionRole()) {
            getClazzLivingMemebers();
        } else {
            readyRoom(null);
        }
    }

    /**
     * Stores the callback and then fires REQUEST_ORGANIZATION_INFO. A second call before the first
     * answers replaces the callback.
     */
    public void getOrganizationInfo(String id, Action1<OrganizationBean> action1) {
        this.organizationAction = action1;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        organizationBody = signForm(map);
        start(REQUEST_ORGANIZATION_INFO);
    }


    private Action1<OrganizationBean> organizationAction;

    /**
     * Makes sure a chat sender is in the roster. An unknown sender is built from the message's
     * fromUser, then the view is told to refresh that user.
     */
    @Override
    public void checkAndInsertMember(final String memberId, ChatMessageModel messageModel) {
        LivingUserInfo info = livingUserInfoMap.get(memberId);
        if (info == null && messageModel.getFromUser() != null) {
            ChatMessageModel.UserBean userBean = messageModel.getFromUser();
            info = new LivingUserInfo();
            info.setAvatar(userBean.getAvatar());
            info.setRtcId(userBean.getRtcId());
            info.setUserId(userBean.getUserid());
            info.setName(userBean.getName());
            info.setRtmId(userBean.getAccount());
            info.setClazzId(userBean.getClazzId());
            info.setLiveRole(userBean.getRole());
            info.setRole(userBean.getUserRole());
            // A missing live role defaults to Attendee. A non-student whose id is in the auth
            // info's assistantIds is upgraded to Assistant.
            if (TextUtils.isEmpty(info.getLiveRole())) {
                info.setLiveRole("Attendee");
                if (!"STUDENT".equals(info.getRole())) {
                    if (liveAuthInfo != null && liveAuthInfo.assistantIds != null &&
                            liveAuthInfo.assistantIds.contains(info.getUserId())) {
                        info.setLiveRole("Assistant");
                    }
                }
            }
            if (getOnlineStatusbyId(memberId)) {
                info.setCurrentStatus(1);
            } else {
                info.setCurrentStatus(0);
            }
            livingUserInfoMap.put(memberId, info);
            // The class list is looked up with the raw class id, without the "0" mapping. The new
            // user is added only when a bucket for that id already exists and does not already
            // contain the user id.
            List<LivingUserInfo> infos = classIdForUserListMap.get(info.getClazzId());

            if (infos != null) {
                boolean hasFound = false; //是否已经找到当前用户
                for (LivingUserInfo userInfo : infos) {
                    if (TextUtils.equals(userInfo.getUserId(), info.getUserId())) {
                        hasFound = true;
                        break;
                    }
                }
                if (!hasFound) {
                    infos.add(info);
                }
            }
        }
        centerController.getLiView().updateShowViewData(info);
    }

    @Override
    public boolean isMergeClassType() {
        // True only when the auth info's course type is MULTI_LIVE.
        if (liveAuthInfo != null) {
            if ("MULTI_LIVE".equals(liveAuthInfo.liveCourseInfo.type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getCourseId() {
        if (liveAuthInfo != null) {
            return liveAuthInfo.liveCourseInfo.courseId;
        }
        return "";
    }

    /**
     * 获取当前用户的头像。
     */
    @Override
    public String getCurrentAvatar() {
        // Prefers the avatar from the room roster and falls back to the avatar in the app
        // settings.
        LivingUserInfo livingUserInfo = getLivingUserfromId(getCurrentUid());
        if (livingUserInfo != null) {
            return livingUserInfo.getAvatar();
        }
        return appSettingOption.getUserMiniAvatar();
    }

    @Override
    public LivingUserInfo getLivingUserfromId(String userId) {
        return livingUserInfoMap.get(userId);
    }

    @Override
    public List<LivingUserInfo> getWaitAndLineUserlist() {
        List<LivingUserInfo> list = new ArrayList<>();
        ChatAttrModel waitModel = centerController.getLiController().getAttrModel("apply_users");
        Map<String, SurfaceView> surfaceViewMap = centerController.getLiController().getOnlineUserList();
        if (surfaceViewMap != null && !surfaceViewMap.isEmpty()) { /**已经上麦*/
            for (String userId : surfaceViewMap.keySet()) {
                // Keys of the controller's surface view map are treated as users on the mic. The
                // broadcaster is excluded, and ids not in the roster are skipped.
                if (!getBroadcasterId().equals(userId)) {
                    LivingUserInfo userInfo = getLivingUserfromId(userId);
                    if (userInfo != null) {
                        userInfo.setCurrentStatus(3);
                        list.add(userInfo);
                    }
                }
            }
        }
        if (waitModel != null && waitModel.getAttrValues() != null) {
            // The LinkedHashSet removes duplicate ids from the apply_users attribute while keeping
            // the order in which users applied.
            LinkedHashSet<String> waitLinks = new LinkedHashSet<>(waitModel.getAttrValues());/**等待连麦*/
            Iterator<String> iterator = waitLinks.iterator();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                LivingUserInfo userInfo = getLivingUserfromId(userId);
                if (userInfo != null) {
                    userInfo.setCurrentStatus(2);
                    list.add(userInfo);
                }
            }
        }
        return list;
    }

    @Override
    public Map<String, LivingUserInfo> getWaitAndLineUserMap() {
        Map<String, LivingUserInfo> list = new HashMap<>();
        ChatAttrModel waitModel = centerController.getLiController().getAttrModel("apply_users");
        Map<String, SurfaceView> surfaceViewMap = centerController.getLiController().getOnlineUserList();
        if (surfaceViewMap != null && !surfaceViewMap.isEmpty()) { /**已经上麦*/
            for (String userId : surfaceViewMap.keySet()) {
                if (!getBroadcasterId().equals(userId)) {
                    LivingUserInfo userInfo = getLivingUserfromId(userId);
                    if (userInfo != null) {
                        userInfo.setCurrentStatus(3);
                        list.put(userInfo.getUserId(), userInfo);
                    }
                }
            }
        }
        if (waitModel != null && waitModel.getAttrValues() != null) {
            LinkedHashSet<String> waitLinks = new LinkedHashSet<>(waitModel.getAttrValues());/**等待连麦*/
            Iterator<String> iterator = waitLinks.iterator();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                LivingUserInfo userInfo = getLivingUserfromId(userId);
                if (userInfo != null) {
                    userInfo.setCurrentStatus(2);
                    list.put(userInfo.getUserId(), userInfo);
                }
            }
        }
        return list;
    }

    @Override
    public List<LivingUserInfo> getLoadingUserlist() {
        List<LivingUserInfo> list = new ArrayList<>();
        for (String userId : centerController.getLiController().getLoadingUserMap().keySet()) {
            LivingUserInfo userInfo = getLivingUserfromId(userId);
            if (userInfo != null) {
                list.add(userInfo);
            }
        }
        return list;
    }

    /**
     * 获取聊天室历史消息记录。
     */
    @Override
    public void getMsgRecord() {
        // Each trigger below follows the same pattern: it puts the room code, plus any ids, into a
        // map, signs it into the request's body field, then starts the request.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        roomBody = signForm(map);
        start(REQUEST_MSG_RECORD);
    }

    @Override
    public void setStartRoom() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        roomBody = signForm(map);
        start(REQUEST_START_ROOM);
    }


    @Override
    public void setEndRoom() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        roomBody = signForm(map);
        start(REQUEST_END_ROOM);
    }

    @Override
    public void liveReport(String type, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reportUserId", getCurrentUid());
        map.put("type", type);
        map.put("content", content);
        map.put("roomCode", getRoomCode());
        // Concatenation turns the boolean into "true" or "false" for the form.
        map.put("isMultiLive", "" + isMergeClassType());
        mRoomBody = signForm(map);
        start(REQUEST_REPORT_LIVE);
    }

    @Override
    public void connect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        connectBody = signForm(map);
        start(REQUEST_CONNECT);
    }

    @Override
    public void kickout(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        map.put("studentUserId", userId);
        kickoutBody = signForm(map);
        start(REQUEST_KICKOUT);
    }

    @Override
    public void nomessage(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        map.put("studentUserId", userId);
        nomessageBody = signForm(map);
        start(REQUEST_NOMESSAGE);
    }

    @Override
    public void liveData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        liveDataBody = signForm(map);
        start(REQUEST_STUDNET_LIVEDATA);
    }

    @Override
    public void answerQuestion(List<String> answers, String questionId, String answerType) {
        this.answers = answers;
        this.questionId = questionId;
        this.answerType = answerType;
        mAnswerRequest = new LiveAnswerRequest();
        mAnswerRequest.setAnswers(answers);
        mAnswerRequest.setId(questionId);
        start(REQUEST_ANSWER);
    }


    @Override
    public void isShowRedPoint() {
        HashMap<String, String> map = new HashMap<>();
        // Uses the course id, which is "" before the auth info loads.
        map.put("courseId", getCourseId());
        pointBody = signForm(map);
        start(REQUEST_POINT);
    }

    @Override
    public void getOnloneUserIds() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        roomBody = signForm(map);
        start(REQUEST_ONLINE_USER);
    }

    private void getAllLivingMemebers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        roomBody = signForm(map);
        start(REQUEST_LIVINGUSER_MEMEBER);
    }

    private void getClazzLivingMemebers() {
        // getClassId throws when the stored class id is not numeric, and this catch leaves classId
        // at 0.
        HashMap<String, String> map = new HashMap<>();
        long classId = 0;
        try {
            classId = getClassId();
        } catch (Exception e) {
        }
        if (classId != 0) {
            map.put("cId", Long.toString(classId));
            map.put("roomCode", getRoomCode());
            roomBody = signForm(map);
            getAllLivingMemebers();
        } else {
            getAllLivingMemebers();
        }
    }


    /**
     * Rebuilds the roster from scratch. Passing null clears both maps and leaves them empty, and
     * the view is told the room is ready either way.
     */
    private void readyRoom(List<LivingUserInfo> userInfos) {
        livingUserInfoMap.clear();
        classIdForUserListMap.clear();
        loadingClassUserInfo(userInfos);
        centerController.getLiView().loadRoomInfoReady();
    }

    /**
     * Files each user under its class id, with an empty id becoming "0". For example, users in
     * classes "7", "7" and "" give buckets "7" holding two users and "0" holding one.
     */
    private void loadingClassUserInfo(List<LivingUserInfo> userInfos) {
        if (userInfos != null) {
            for (LivingUserInfo userInfo : userInfos) {
                livingUserInfoMap.put(userInfo.getUserId(), userInfo);
                String clazzId = userInfo.getClazzId();
                if (TextUtils.isEmpty(clazzId)) {
                    clazzId = "0";
                }
                List<LivingUserInfo> livingUserInfos = classIdForUserListMap.get(clazzId);
                if (livingUserInfos == null) {
                    livingUserInfos = new ArrayList<>();
                    classIdForUserListMap.put(clazzId, livingUserInfos);
                }
                livingUserInfos.add(userInfo);
            }
        }
    }

    /**
     * Loads the settings lazily. Only isStudentApp goes through this accessor, while the other
     * getters read the field set in init.
     */
    private BaseApplication.AppSettingOption getAppSettingOption() {
        if (appSettingOption == null) {
            appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        }
        return appSettingOption;
    }

    private boolean isStudentApp() {
        return getAppSettingOption().isStudentApp();
    }

    /**
     * 直播间老师的id
     */
    @Override
    public String getBroadcasterId() {
        // The main teacher id turned into a string, or "" before the auth info arrives. Online
        // checks and the roster lists compare user ids against it.
        if (liveAuthInfo != null) {
            return liveAuthInfo.liveCourseInfo.mainTeacherId + "";
        }
        return "";
    }

    /**
     * 直播间老师的account
     */
    @Override
    public String getBroadcasterAccount() {
        // Prefers the host RTM account from the auth info, then the broadcaster's roster entry,
        // and finally "".
        if (liveAuthInfo != null && liveAuthInfo.hostRtmAccount != null) {
            return liveAuthInfo.hostRtmAccount;
        }
        LivingUserInfo userInfo = getLivingUserfromId(getBroadcasterId());
        if (userInfo != null) {
            return userInfo.getRtmId();
        }
        return "";
    }

    /**
     * 当前用户的id
     */
    @Override
    public String getCurrentUid() {
        return appSettingOption.getUid();
    }

    @Override
    public String getLivingRole() {
        if (liveAuthInfo != null && liveAuthInfo.role != null) {
            return liveAuthInfo.role;
        }
        return null;
    }

    /**
     * 是否有操作权限，老师，助理。
     */
    @Override
    public boolean isOptionRole() {
        // Broadcasters and assistants may take room actions, such as loading the full roster in
        // roomInfoFinally.
        return isBroadcasterRole() || "Assistant".equals(getLivingRole());
    }

    @Override
    public boolean isManagerAttendeeRole() {
        // Attendee is split by app type: in the student app the user is a student attendee, and
        // otherwise a manager attendee.
        return !isStudentApp() && "Attendee".equals(getLivingRole());
    }

    @Override
    public boolean isStudentAttendeeRole() {
        return isStudentApp() && "Attendee".equals(getLivingRole());
    }

    @Override
    public boolean isAttendeeRole() {
        return "Attendee".equals(getLivingRole());
    }

    @Override
    public boolean isBroadcasterRole() {
        return "Broadcaster".equals(getLivingRole());
    }

    /**
     * 当前用户的角色。
     */
    @Override
    public String getUserRole() {
        return appSettingOption.getUserRole();
    }

    @Override
    public String getUserName() {
        LivingUserInfo livingUserInfo = getLivingUserfromId(getCurrentUid());
        if (livingUserInfo != null) {
            return livingUserInfo.getName();
        }
        return appSettingOption.getUserName();
    }

    @Override
    public String getRoomCode() {
        // Switches to the auth info's room code once it has loaded. Before that, the code given to
        // getRoomInfoDetail is used, which is "" if that was never called.
        return liveAuthInfo != null ? liveAuthInfo.roomCode : roomCode;
    }

    public long getClassId() {
        // Throws NumberFormatException when the stored class id is missing or not numeric.
        return Long.parseLong(appSettingOption.getClassId());
    }


    @Override
    public String getCurrentCourseType() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            return liveAuthInfo.liveCourseInfo.courseSubjectTypeName;
        }
        return null;
    }

    @Override
    public String getCurrentCourseTime() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            // Course date and begin time joined by a single space.
            return liveAuthInfo.liveCourseInfo.courseDate + " " + liveAuthInfo.liveCourseInfo.beginTime;
        }
        return null;
    }

    @Override
    public String getCurrentCourseTeacher() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        // Prefers the teacher name from the auth info, then the broadcaster's roster name, and
        // otherwise returns null.
        if (liveAuthInfo != null && liveAuthInfo.liveCourseInfo.mainTeacherName != null) {
            return liveAuthInfo.liveCourseInfo.mainTeacherName;
        }
        LivingUserInfo userInfo = getLivingUserfromId(getBroadcasterId());
        if (userInfo != null) {
            return userInfo.getName();
        }
        return null;
    }

    @Override
    public String getCurrentCourseName() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            return liveAuthInfo.liveCourseInfo.courseName;
        }
        return null;
    }

    @Override
    public String getCurrentCourseDescription() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            return liveAuthInfo.liveCourseInfo.courseDescription;
        }
        return null;
    }

    @Override
    public boolean getOnlineStatusbyId(final String userId) {
        // The broadcaster counts as online whatever the set holds. Other users count as online
        // only when their id is present, and an empty or null id is reported offline.
        if (getBroadcasterId().equals(userId)) {
            return true;
        }
        if (!TextUtils.isEmpty(userId)) {
            String value = onlineUseridMap.get(userId);
            return value != null;
        }
        return false;
    }

    @Override
    public boolean getBroadcasterOnlineStatus() {
        // Unlike getOnlineStatusbyId, this checks only the online set, so the broadcaster can be
        // reported offline here.
        if (!TextUtils.isEmpty(getBroadcasterId())) {
            String value = onlineUseridMap.get(getBroadcasterId());
            return value != null;
        }
        return false;
    }

    @Override
    public void setOnLineStatus(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            // Empty or null ids are ignored by both setOnLineStatus and setOffLineStatus.
            onlineUseridMap.put(userId, userId);
        }
    }

    @Override
    public void setOffLineStatus(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            onlineUseridMap.remove(userId);
        }
    }

    @Override
    public String getAppId() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            return liveAuthInfo.appId;
        }
        return "";
    }

    @Override
    public String getIMAppId() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            return liveAuthInfo.imAppId;
        }
        return "";
    }

    @Override
    public String getSignToken() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            return liveAuthInfo.rtmToken;
        }
        return null;
    }

    @Override
    public String getRtcToken() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            return liveAuthInfo.mediaToken;
        }
        return null;
    }

    /**
     * Requests the push or CDN info that the broadcaster needs to start the class.
     */
    public void getCdnInfo() {
        LivingUtils.printLog("LivingRoomPresenter getCdnInfo");
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mCdnBody = signForm(map);
        start(REQUEST_PUSHURL_INFO);
    }

    /**
     * 获取当前直播课程的状态信息。
     */
    public void getCourseStatusFromServer() {
        // Shares mCdnBody and the endpoint with getCdnInfo, so the last caller's body is the one
        // sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mCdnBody = signForm(map);
        start(REQUEST_COURSE_STATUS_INFO);
    }


    @Override
    public void getRoomInfoDetail(String roomCode) {
        this.roomCode = roomCode;
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", roomCode);
        mRoomBody = signForm(map);
        start(REQUEST_ROOM_INFO_FINALLY);
    }

    @Override
    public String getCourseBeanStr() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo == null) {
            return "";
        }
        LivingShareBean shareBean = new LivingShareBean();
        shareBean.setIdentification(getRoomCode());
        shareBean.setSubjectTypeName(getCurrentCourseType());
        shareBean.setCourseDate(liveAuthInfo.liveCourseInfo.courseDate);
        shareBean.setCourseTime(getCurrentCourseTime());
        shareBean.setMainTeacherName(getCurrentCourseTeacher());
        shareBean.setName(getCurrentCourseName());
        shareBean.setDescription(getCurrentCourseDescription());

        LiveCourseBean liveCourseBean = new LiveCourseBean();
        liveCourseBean.setAccount(liveAuthInfo.account);
        liveCourseBean.setAppId(liveAuthInfo.appId);
        liveCourseBean.setUid(getCurrentUid());
        liveCourseBean.setMediaToken(liveAuthInfo.mediaToken);
        liveCourseBean.setSignalToken(liveAuthInfo.rtmToken);
        liveCourseBean.setRoomCode(liveAuthInfo.roomCode);
        liveCourseBean.setName(liveAuthInfo.name);
        shareBean.setLiveRoomAuthInfo(liveCourseBean);

        LecturerBean lecturerBean = new LecturerBean();
        lecturerBean.setIdentification(liveAuthInfo.liveCourseInfo.mainTeacherId + "");
        lecturerBean.setName(liveAuthInfo.liveCourseInfo.mainTeacherName);
        shareBean.setMainTeacher(lecturerBean);
        return centerController.getGsonInstance().toJson(shareBean);
    }

    @Override
    public String getCurrentUserToken() {
        return appSettingOption.getToken();
    }

    @Override
    public String getCurrentClassId() {
        return appSettingOption.getClassId();
    }

    @Override
    public String getChannelByType(ChannelType type) {
        // Null for every type except BUSINESS, which is the only one setBusinessInfo stores.
        return channelTable.get(type);
    }

    @Override
    public List<String> getChannelList() {
        // Returns the live list rather than a copy, so callers see later additions.
        return channelList;
    }

    @Override
    public String getRobotAccount() {
        return liveAuthInfo  != null ? liveAuthInfo.robotAccount : null;
    }

    @Override
    public String getListenerAccount() {
        return liveAuthInfo  != null ? liveAuthInfo.listenerAccount : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops a late REQUEST_GET_ONLINE_STATUS response from calling into
        // a destroyed screen.
        queryCallback = null;
    }

    public LiveAuthInfo getLiveAuthInfo() {
        return liveAuthInfo;
    }

    public void getMergeInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mRoomBody = signForm(map);
        start(REQUEST_MERGECLASS_INFO);
    }

    public void getAssistantList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mRoomBody = signForm(map);
        start(REQUEST_ASSISTANT);
    }

    public void getClassList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mRoomBody = signForm(map);
        start(REQUEST_CLASS_LIST);
    }

    /**
     * While this is false, online status always comes from the server request, and the RTM
     * grouping path below is not reached.
     */
    private static boolean userRtmQueryOnlineStatus = false;/**使用中间商还是服务端接口查询在线状态*/

    @Override
    public void getOnlineStatusByGroup(List<LivingUserInfo> userInfos, final Action0 success) {
        if (!userRtmQueryOnlineStatus) {/**服务端筛查*/
            LivingUtils.printLog("使用server查询人员在线状态");
            queryOnlineStatus(new Action0() {
                @Override
                public void call() {
                    if (centerController != null && centerController.getLiView() != null &&
                            centerController.getLiController() != null) {
                        success.call();
                    }
                }
            });
            return;
        }
        // The RTM path splits accounts into sets of 255. For example, 600 users give three sets of
        // 255, 255 and 90, with one query per set.
        callBackCount = 0;
        final List<Set<String>> setGroupUserlist = new ArrayList<>();
        Set<String> userSet = new HashSet<>();
        setGroupUserlist.add(userSet);
        int temp = 0;
        final Map<String, String> rtmToUidMap = new HashMap<>();
        for (LivingUserInfo userInfo : userInfos) {
            rtmToUidMap.put(userInfo.getRtmId(), userInfo.getUserId());
            userSet.add(userInfo.getRtmId());
            temp++;
            if (temp >= 255) {
                userSet = new HashSet<>();
                setGroupUserlist.add(userSet);
                temp = 0;
                LivingUtils.printLog("分组");
            }
        }
        LivingUtils.printLog("大小:" + userSet.size());
        for (final Set<String> set : setGroupUserlist) {
            LivingUtils.printLog("开始分组查询:" + set.size());

            // Each answer maps RTM accounts back to user ids through rtmToUidMap and updates the
            // online set one user at a time.
            CmdProcessor.get().queryPeersOnlineStatus(set, new ResultCallback<Map<String, Boolean>>() {
                @Override
                public void onSuccess(Map<String, Boolean> result) {
                    callBackCount++;
                    LivingUtils.printLog("查询成功:callBackCount:" + callBackCount + ",大小:" + setGroupUserlist.size());
                    if (centerController != null && centerController.getLiView() != null && centerController.getLiController() != null) {
                        if (result == null) {
                            return;
                        }
                        Iterator<String> iterator = result.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            boolean value = result.get(key);
                            String userId = rtmToUidMap.get(key);
                            if (userId == null) {
                                break;
                            } else {
                                if (value) {
                                    setOnLineStatus(userId);
                                } else {
                                    setOffLineStatus(userId);
                                }
                            }
                        }
                        /**需要等待所有查询到回调再返回*/
                        if (callBackCount >= setGroupUserlist.size()) {
                            success.call();
                        }
                    }
                }

                @Override
                public void onFailure(final ErrorInfo errorInfo) {
                    LivingUtils.printLog("获取在线人员列表失败:" + errorInfo.getErrorDescription());
                    ToastUtils.showShort("网络连接异常，请重试");

                    centerController.getCommonHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissNetLoadingView();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void signStart(String duration) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        map.put("duration", duration);
        mSignForm = signForm(map);
        start(REQUEST_SIGN_START);
    }

    @Override
    public void signProcess(boolean showDialog) {
        showProcessSignDialog = showDialog;
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mSignForm = signForm(map);
        start(REQUEST_SIGN_PROCESS);
    }

    /**
     * 结束巡课
     */
    @Override
    public void endTourClass(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        mRoomBody = signForm(map);
        start(REQUEST_END_TOUR_CLASS);
    }

    @Override
    public void getTourClassList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mRoomBody = signForm(map);
        start(REQUEST_GET_TOUR_CLASS_IN_PROGRESS);
    }

    @Override
    public void getAnswerInProgress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mRoomBody = signForm(map);
        start(REQUEST_GET_ANSWER_QUESTION_IN_PROGRESS);
    }

    @Override
    public void endAnswerQuestion(String answerId) {
        HashMap<String, String> map = new HashMap<>();
        // The id is kept in mEndAnswerId before the request starts.
        this.mEndAnswerId = answerId;
        map.put("id", answerId);
        mRoomBody = signForm(map);
        start(REQUEST_END_ANSWER_QUESTION);
    }

    /**
     * showSignToast is read only by the student branch of REQUEST_SIGN_PROCESS, and
     * showProcessSignDialog only by the other branch.
     */
    private boolean showSignToast;
    private boolean showProcessSignDialog;

    /**
     * Resumes any sign still open on the server. The process dialog flag is always true here.
     */
    public void unFinishedInprogressSign(boolean showToast) {
        showSignToast = showToast;
        signProcess(true);
    }

    @Override
    public void signEnd(String signId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", signId);
        mSignForm = signForm(map);
        start(REQUEST_SIGN_END);
    }

    public void signDetail(String signId) {
        // Its response is not used.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", signId);
        mSignForm = signForm(map);
        start(REQUEST_SIGN_DETAIL);
    }

    public void signMemberCount(String signId) {
        // The result is shown through the activity's signEnd as a bean holding only the count.
        HashMap<String, String> map = new HashMap<>();
        map.put("liveSignId", signId);
        mSignForm = signForm(map);
        start(REQUEST_SIGN_COUNT);
    }

    /**
     * Kept until REQUEST_SIGN_USER_INFO answers, then cleared.
     */
    private Action1<List<SignUserBean>> listAction1;

    @Override
    public void getSignUserList(String signId, Action1<List<SignUserBean>> listAction1) {
        HashMap<String, String> map = new HashMap<>();
        map.put("liveSignId", signId);
        mSignForm = signForm(map);
        this.listAction1 = listAction1;
        start(REQUEST_SIGN_USER_INFO);
    }

    @Override
    public void signStuDoing(String singTaskId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        map.put("id", singTaskId);
        mSignForm = signForm(map);
        start(REQUEST_SIGN_STU_DO);
    }


    /**
     * Set by queryOnlineStatus and cleared in onDestroy.
     */
    private Action0 queryCallback;

    @Override
    public boolean isBlacklistIn() {
        Map<String, String> blackList = centerController.getLiController().getBlacklistUsermap();
        return blackList != null && blackList.get(getCurrentUid()) != null;
    }

    @Override
    public void addBlackList(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        map.put("studentUserId", userId);
        mRoomBody = signForm(map);
        start(REQUEST_ADD_BLACKLIST);
    }

    @Override
    public void getBlackList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mRoomBody = signForm(map);
        start(REQUEST_GET_BLACKLIST);
    }

    public void getQuestionCardResult(String resultId) {
        LivingUtils.printLog("获取答题卡结果:" + resultId);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", resultId);
        mRoomBody = signForm(map);
        start(REQUEST_GET_QUESTION_RESULT);
    }

    public void queryOnlineStatus(Action0 success) {
        // Stores the callback that REQUEST_GET_ONLINE_STATUS calls after it refreshes the online
        // set.
        queryCallback = success;
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mRoomBody = signForm(map);
        start(REQUEST_GET_ONLINE_STATUS);
    }

    @Override
    public void uploadTourClassStatus(final String livePatrolId, final String detailId, final String status, final String faceLocalPath) {
        if (faceLocalPath != null) {
            final File file = new File(faceLocalPath);
            asyncGetPictureOSSToken(livePatrolId, "LIVE_PATROL", new OnOSSInfoListener() {
                @Override
                public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfoBean) {
                    String fileName = FileUtils.getFileNameFromPath(faceLocalPath);
                    // The object key is the storage info's objectDir followed by the local file
                    // name.
                    transferManager.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir() + fileName, faceLocalPath, "")
                            .setCosXmlResultListener(new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            String ossImagePath = result.accessUrl;
                            // loadImageInfo fills point from the local file, and the thumbnail
                            // query is formatted with point[1] first and point[0] second.
                            int[] point = new int[2];
                            loadImageInfo(faceLocalPath, point);
                            String imgUrl = ossImagePath + String.format("?imageMogr2/thumbnail/%dx%d", point[1], point[0]);
                            reportTourClass(status, imgUrl, livePatrolId, detailId);
                            // The local photo is deleted after the report request has been
                            // started.
                            file.delete();
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException e, CosXmlServiceException serviceException) {
                            // A failed upload shows a toast and prints the exceptions, and no
                            // report is sent.
                            ToastUtils.showShort("上传失败");
                            if (e != null) {
                                e.printStackTrace();
                            }
                            if (serviceException != null) {
                                serviceException.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            reportTourClass(status, null, livePatrolId, detailId);
        }
    }

    private void reportTourClass(String status, String url, String livePatrolId, String detailId) {
        // The avatar field carries the uploaded image URL, or null when no photo was taken.
        HashMap<String, String> map = new HashMap<>();
        map.put("abnormalStatus", status);
        map.put("roomCode", getRoomCode());
        map.put("avatar", url);
        map.put("id", detailId);
        map.put("livePatrolId", livePatrolId);
        mRoomBody = signForm(map);
        start(REQUEST_REPORT_TOURCLASS);
    }

    @Override
    public void loadTourClassStatus() {
        // Nothing is queried without a room code or a view. A view that is not LivingRoomActivity
        // opens the tour-class view directly with null ids.
        if (TextUtils.isEmpty(getRoomCode())) {
            return;
        }
        if (centerController.getLiView() == null) {
            return;
        }
        if (!(centerController.getLiView() instanceof LivingRoomActivity)) {
            centerController.getLiView().tourClassOpen(true, null, null);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", getRoomCode());
        mRoomBody = signForm(map);
        start(REQUEST_LOAD_TOURCLASS);
    }

    @Override
    public void getOnlineMemberUserListRsult(List<String> userList) {

    }

    @Override
    public void removeUserFormServer(final String userId) {
        LivingUserInfo userInfo = livingUserInfoMap.get(userId);
        livingUserInfoMap.remove(userId);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getClazzId())) {
            List<LivingUserInfo> classUsers = classIdForUserListMap.get(userInfo.getClazzId());
            if (classUsers != null) {
                classUsers.remove(userInfo);
            }
        }
        onlineUseridMap.remove(userId);
    }

    @Override
    public boolean isOpen360AI() {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        return liveAuthInfo != null && liveAuthInfo.operationLiveBehavior == 1;
    }

    @Override
    public void set360AiStatus(boolean openAI) {
        LiveAuthInfo liveAuthInfo = this.liveAuthInfo;
        if (liveAuthInfo != null) {
            // Changes only the stored auth info and does nothing before it loads.
            liveAuthInfo.operationLiveBehavior = openAI ? 1: 0;
        }
    }

    @Override
    public void refreshSignList(final String signId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("liveSignId", signId);
        mSignForm = signForm(map);
        start(REQUEST_SIGN_USER_LIST);
    }

    public boolean checkAttrNum(String key) {
        // Delegates the attribute count check for the key to the controller.
        return centerController.getLiController().checkAttrNumber(key);
    }

    /**
     * Set by upload360Status and read by the REQUEST_UPLOAD360_STATUS factory when the request
     * runs.
     */
    private UploadStatusBean uploadStatusBean;

    /**
     * 上报360直播行为状态。
     */
    public void upload360Status(String type) {
        // A new bean is built for every report, holding the behaviour type and the current room
        // code.
        uploadStatusBean = new UploadStatusBean();
        uploadStatusBean.setUserType(type);
        uploadStatusBean.setRoomCode(getRoomCode());
        start(REQUEST_UPLOAD360_STATUS);
    }
}

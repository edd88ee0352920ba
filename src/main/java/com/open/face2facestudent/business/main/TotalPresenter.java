/*
 * Presenter for the main screen. In onCreate it registers one network request under each integer
 * id, and its public methods fill a request-body field and then start the matching id. Each
 * request factory reads its body field (bindJPushBeanBaseRequest, body, fbody or requestBody) when
 * it runs, so the body must be stored before start is called, and a later call overwrites what an
 * earlier one stored. Results go to MainActivity callbacks, to preferences or to the group
 * database. Errors go to BaseToastNetError, except the live room token and mute list requests,
 * whose handlers override call with an empty body and so ignore failures.
 */
package com.open.face2facestudent.business.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.FrecoFactory;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ChatGroupForbibBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.PolicyResult;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.request.BaseRequest;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PreferencesUtils;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.BootDiagramBean;
import com.open.face2facecommon.factory.live.LivingBean;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.utils.KTCommonUtilsKt;
import com.open.face2facecommon.utils.RsaTools;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeRemindPointBean;
import com.open.face2facestudent.helpers.OrderListHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class TotalPresenter extends BasePresenter<MainActivity> {
    /**
     * Request ids are keys for restartableFirst and start, so every id, private or public, must be
     * distinct; the shown values 1 to 16 do not repeat.
     */
    private static final int REQUEST_USERINFO = 2;
    private static final int REQUEST_VERSION = 3;
    private static final int REQUEST_BINDUSER = 4;
    private static final int REQUEST_RESET_PWD = 16;

    /**
     * Multipart body for the push client binding. bindUser sets it before it starts
     * REQUEST_BINDUSER.
     */
    MultipartBody bindJPushBeanBaseRequest;
    /**
     * Multipart body shared by the notice point and boot diagram factories and also filled by
     * getPersonalInfo and getClassMemberList; its content is whatever the most recent of these
     * methods built.
     */
    MultipartBody body;
    /**
     * Signed form body shared by the group list, live room token and password reset requests.
     */
    private FormBody fbody;
    final int REQUEST_NOTICE_POINT = 7;
    public final int REQUEST_CLASSMEMBER = 1;
    public final int PERSONAL_INFO = 5;
    public final int BOOTDIAGRAM = 6;
    public final int REQUEST_LIVING_TOKEN = 12;
    public final int REQUEST_POLICY_INFO = 13;
    public final int REQUEST_POLICY_AGREE = 14;
    /**
     * Each helper keeps the highest order value for one message type under the given key.
     * getNoticePoint sends these maxima, and cleanMaxInt resets them.
     */
    OrderListHelper noticeHelper = new OrderListHelper("clazzQAMessage");
    OrderListHelper commentHelper = new OrderListHelper("commentMessage");
    OrderListHelper likeeHelper = new OrderListHelper("likeMessage");
    public final int REQUEST_CHAT = 10;
    /**
     * Request object passed to findForbib; getForbibList replaces it with a new instance each
     * time.
     */
    private BaseRequest mForbibRequest;
    /**
     * Signed form body shared by the policy check and policy agree requests.
     */
    private FormBody requestBody;
    public final int REQUEST_FIND_FORBIB = 15;
    /**
     * Turns the boot image URL string into the Uri that the Fresco request builder needs.
     */
    FrecoFactory frecoFactory = FrecoFactory.getInstance();
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Binds the push client id to the user. The success callback is empty, so only a failure
        // produces a visible reaction.
        restartableFirst(REQUEST_BINDUSER, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().bindJPush(bindJPushBeanBaseRequest);
            }
        }, new NetCompleteBack<MainActivity>() {
            @Override
            public void onComplete(MainActivity activity, OpenResponse openResponse) {

            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_VERSION, new Func0<Observable<OpenResponse<VersionInfo>>>() {
            @Override
            public Observable<OpenResponse<VersionInfo>> call() {
                return TApplication.getServerAPI().checkVersion();
            }
        }, new NetCallBack<MainActivity, VersionInfo>() {
            @Override
            public void callBack(MainActivity activity, VersionInfo netCallBackBean) {
                // The response can arrive after the screen closed, so the update prompt is skipped
                // when the activity is null or finishing.
                if (activity != null && !activity.isFinishing()) {
                    // needUpdate compares the server VersionInfo with the app to decide;
                    // onNewVersion receives description, type, download URL and version.
                    if (KTCommonUtilsKt.needUpdate(netCallBackBean)) {
                        activity.onNewVersion(netCallBackBean.getDescription(), netCallBackBean.getType(), netCallBackBean.getDownloadUrl(), netCallBackBean.getVersion());
                    }

                }
            }


        }, new BaseToastNetError());
        restartableFirst(REQUEST_NOTICE_POINT, new Func0<Observable<OpenResponse<NoticeRemindPointBean>>>() {
            @Override
            public Observable<OpenResponse<NoticeRemindPointBean>> call() {
                return TApplication.getServerAPI().getnoticeRemindPoint(body);
            }
        }, new NetCallBack<MainActivity, NoticeRemindPointBean>() {
            @Override
            public void callBack(MainActivity activity, NoticeRemindPointBean netCallBackBean) {

                int qaAnswerMessageCount = netCallBackBean.getQaAnswerMessageCount();
                int topicCommentMessageCount = netCallBackBean.getTopicCommentMessageCount();
                int topicLikeMessageCount = netCallBackBean.getTopicLikeMessageCount();
                // The three unread counts are summed only to decide whether any exist; their split
                // by type is not shown.
                int count = qaAnswerMessageCount + topicCommentMessageCount + topicLikeMessageCount;

                // Example: counts 0, 2 and 0 sum to 2, so the dot is VISIBLE; only when all three
                // are 0 does it become GONE.
                activity.updateLeftPoint(count > 0 ? View.VISIBLE : View.GONE);

            }
        }, new BaseToastNetError());

        restartableFirst(BOOTDIAGRAM, new Func0<Observable<OpenResponse<BootDiagramBean>>>() {
            @Override
            public Observable<OpenResponse<BootDiagramBean>> call() {
                return TApplication.getServerAPI().bootDiagram(body);
            }
        }, new NetCallBack<MainActivity, BootDiagramBean>() {
            @Override
            public void callBack(MainActivity activity, final BootDiagramBean bootDiagramBean) {
                // Continues only when there is a bean and the activity is present.
                if (bootDiagramBean != null && !EmptyUtil.isEmpty(activity)) {
                    // Builds a Fresco request for the boot image with progressive rendering, so
                    // partial frames can be decoded while it loads; the subscriber runs on
                    // CallerThreadExecutor, the thread that delivers the result.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(frecoFactory.getUriFromStr(bootDiagramBean.getImageUrl()))
                            .setProgressiveRenderingEnabled(true).build();
                    //2.获取DataSource
                    DataSource<CloseableReference<CloseableImage>> imageSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
                    //3.订阅结果
                    imageSource.subscribe(new BaseBitmapDataSubscriber() {
                        // The URL is saved only once the image has been fetched and decoded, so a
                        // later launch can rely on having the picture for a saved URL.
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            PreferencesHelper.getInstance().saveBootDiagram(bootDiagramBean.getImageUrl());
                        }

                        // On a failed download nothing is saved, so the previously stored boot
                        // image URL stays in place.
                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        }
                    }, CallerThreadExecutor.getInstance());


                }
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_CHAT, new Func0<Observable<OpenResponse<List<GroupItemBean>>>>() {
            @Override
            public Observable<OpenResponse<List<GroupItemBean>>> call() {
                return TApplication.getServerAPI().userGroupsList(fbody);

            }
        }, new NetCallBack<MainActivity, List<GroupItemBean>>() {
            @Override
            public void callBack(MainActivity activity, List<GroupItemBean> netCallBackBean) {
                // Clearing before saving replaces the stored group list instead of merging the new
                // list with the old one.
                PreferencesUtils.getInstance().clearList("grouplist");
                PreferencesUtils.getInstance().saveList("grouplist", netCallBackBean);
            }
        }, new BaseToastNetError<MainActivity>() {
            @Override
            public void call(MainActivity tActivity, Throwable e) {
                super.call(tActivity, e);
            }
        });

// 获取直播房间推流结果
        restartableFirst(REQUEST_LIVING_TOKEN, new Func0<Observable<OpenResponse<LivingBean>>>() {
            @Override
            public Observable<OpenResponse<LivingBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getRoomToken(fbody);
            }

        }, new NetCallBack<MainActivity, LivingBean>() {
            @Override
            public void callBack(MainActivity activity, LivingBean livingBean) {
                // Only logs the room token result; the activity is not notified.
                if (livingBean != null) {
                    LogUtil.i("TeacherPresenter", "has living = "+livingBean.toString());
                }
            }
        }, new BaseToastNetError<MainActivity>() {
            // Empty override, so a failed token request shows no error.
            @Override
            public void call(MainActivity activity, Throwable e) {
            }
        });
        // 获取禁言状态列表
        restartableFirst(REQUEST_FIND_FORBIB, new Func0<Observable<OpenResponse<List<ChatGroupForbibBean>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupForbibBean>>> call() {
                // uid, token and class id are read when the request runs, not when getForbibList
                // is called, so they reflect the current login at that moment.
                String token = TApplication.getInstance().getToken();
                return HttpMethods.getInstance(true).getCommonServerAPI().findForbib(TApplication.getInstance().getUid(), token, TApplication.getInstance().getClassId(), mForbibRequest);
            }
        }, new NetCallBack<MainActivity, List<ChatGroupForbibBean>>() {
            @Override
            public void callBack(MainActivity activity, List<ChatGroupForbibBean> objCallBackBean) {
                // Writes the mute states for this user and class to the local store first, so
                // updateForbibStatus reads the new data.
                GroupUtils.addForbibtoDB(TApplication.getInstance().getUid(), TApplication.getInstance().getClassId(), objCallBackBean);
                activity.updateForbibStatus();
            }
        }, new BaseToastNetError<MainActivity>() {
            // Empty override, so a failed mute list request is ignored.
            @Override
            public void call(MainActivity activity, Throwable e) {
            }
        });
        // 查询协议版本信息
        restartableFirst(REQUEST_POLICY_INFO, new Func0<Observable<OpenResponse<PolicyResult>>>() {
            @Override
            public Observable<OpenResponse<PolicyResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().policyCheck(requestBody);
            }
        }, new NetCallBack<MainActivity, PolicyResult>() {
            @Override
            public void callBack(MainActivity mainActivity, PolicyResult policyResult) {
                // The policy result is passed on only to an activity that is still running,
                // because it may arrive late.
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    mainActivity.policyResult(policyResult);
                }
            }
        }, new BaseToastNetError<>());

        restartableFirst(REQUEST_POLICY_AGREE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().policyAgree(requestBody);
            }
        }, new NetCompleteBack<MainActivity>() {
            // Agreeing to the policy needs no follow-up on success.
            @Override
            public void onComplete(MainActivity mainActivity, OpenResponse openResponse) {

            }
        }, new BaseToastNetError<>());

        restartableFirst(REQUEST_RESET_PWD, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().resetPwd(fbody);
            }
        }, new NetCompleteBack<MainActivity>() {
            @Override
            public void onComplete(MainActivity activity, OpenResponse response) {
                // Success and failure both report back to the activity, so it can end the reset
                // flow either way.
                activity.resetPasswordSuccess();
            }
        }, new BaseToastNetError<MainActivity>() {
            @Override
            public void call(MainActivity tActivity, Throwable e) {
                super.call(tActivity, e);
                // Runs after the default error handling, so any feedback from the base handler
                // comes first.
                tActivity.resetPasswordFailure();
            }
        });

    }
    public void getRoomToken() {
        // The map is empty, so the signed form holds only what signForm itself adds.
        Map<String, String> bodyMap = new HashMap<>();
        fbody = signForm(bodyMap);
        start(REQUEST_LIVING_TOKEN);
    }



    //获取我的信息
    public void getPersonalInfo(String userid) {
        // Stores the body in the shared field, then starts PERSONAL_INFO, which reads it.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("userId", userid);
        body = getBuilder(bodyMap).build();
        start(PERSONAL_INFO);
    }

    // 获取画报地址
    public void bootDiagram() {
        // The empty map gives a body with only the parts that getBuilder supplies.
        Map<String, String> bodyMap = new HashMap<>();
        body = getBuilder(bodyMap).build();
        start(BOOTDIAGRAM);
    }

    public void bindUser(String id) {
        // Adds the push client id to the base builder; the body must be set before start, because
        // the factory reads this field.
        bindJPushBeanBaseRequest = getBuilder().addFormDataPart("clientId", id).build();
        LogUtil.d("clientId：" + id);
        start(REQUEST_BINDUSER);
    }

    public void getVersion() {
        // checkVersion takes no body, so this call only triggers the request.
        start(REQUEST_VERSION);
    }

    public void getNoticePoint() {
        MultipartBody.Builder builder = getBuilder();
        // Sends the highest order value already seen for each message type; each count that comes
        // back is compared with these maxima.
        builder.addFormDataPart("topicCommentMessageOrderList", String.valueOf(commentHelper.getMaxOrderList()));
        builder.addFormDataPart("topicLikeMessageOrderList", String.valueOf(likeeHelper.getMaxOrderList()));
        builder.addFormDataPart("qaAnswerMessageOrderList", String.valueOf(noticeHelper.getMaxOrderList()));
        body = builder.build();
        start(REQUEST_NOTICE_POINT);
    }
    public void getClassMemberList() {
        // Uses a new Builder instead of getBuilder, so the body holds only the four parts added
        // below.
        MultipartBody.Builder parts = new MultipartBody.Builder();
        parts = parts.addFormDataPart("uid", "" + TApplication.getInstance().getUserId_2());
        parts = parts.addFormDataPart("token", "" + TApplication.getInstance().getToken());
        parts = parts.addFormDataPart("clazzId", "" + TApplication.getInstance().getClassId());
        // The member list version stored in preferences goes to the server with the request.
        parts = parts.addFormDataPart("memberListVersion", "" + PreferencesHelper.getInstance().getMemberListVersion());
        body = parts.build();
        start(REQUEST_CLASSMEMBER);
    }

    public void getFenzuList() {
        Map<String, String> bodyMap = new HashMap<>();
        // The user id is turned into a string before it is signed into fbody, which REQUEST_CHAT
        // then reads.
        bodyMap.put("userId", "" + TApplication.getInstance().getUserId_2());
        fbody = signForm(bodyMap);
        start(REQUEST_CHAT);
    }

    /**
     * Resets all three order maxima, so the next getNoticePoint sends the reset values.
     */
    public void cleanMaxInt(){
        if (noticeHelper != null) {
            noticeHelper.cleanMaxOrder();
        }
        if (commentHelper != null) {
            commentHelper.cleanMaxOrder();
        }
        if (likeeHelper != null) {
            likeeHelper.cleanMaxOrder();
        }
    }

    public void getForbibList() {
        // A new BaseRequest each call; the factory reads the uid, token and class id separately
        // when the request runs.
        mForbibRequest = new BaseRequest();
        start(REQUEST_FIND_FORBIB);
    }

    public void policyInfo() {
        Map<String, String> map = new HashMap<>();
        // Signs an empty map to query the current policy version.
        requestBody = signForm(map);
        start(REQUEST_POLICY_INFO);
    }

    public void policyAgree(String policyId) {
        Map<String, String> map = new HashMap<>();
        // The policy id from the caller is sent under the key privacyPolicyVersion.
        map.put("privacyPolicyVersion", policyId);
        requestBody = signForm(map);
        start(REQUEST_POLICY_AGREE);
    }

    public void resetPassword(String password) {
        Map<String, String> bodyMap = new HashMap<>();
        // The password is RSA-encrypted before it goes into the map, so only the encrypted text is
        // signed and sent.
        bodyMap.put("passwordEncrypted", RsaTools.encryptRSA(password));
        fbody = signForm(bodyMap);
        start(REQUEST_RESET_PWD);
    }
}

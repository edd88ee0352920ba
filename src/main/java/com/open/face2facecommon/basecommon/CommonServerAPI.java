/*
 * Declares the Retrofit contract for the app's backend calls. Each method maps one endpoint path
 * to an rx Observable of OpenResponse, whose type argument is the bean the reply payload is parsed
 * into, or no argument where no payload type is mapped. Most callers build a FormBody or
 * MultipartBody themselves, and Retrofit passes that body through unchanged with its own content
 * type. A smaller group puts uid, token and clazzId in the query string and hands a request object
 * to the configured converter for the body. The interface holds no state; its single field is a
 * constant.
 */
package com.open.face2facecommon.basecommon;

import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ChatGroupForbibBean;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.PolicyResult;
import com.renlarel.factory.bean.UserListBean;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.request.BaseRequest;
import com.open.face2facecommon.ExpertListBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.NetCourseAdd;
import com.open.face2facecommon.course.bean.NetCourseDetailBase;
import com.open.face2facecommon.course.bean.NetCourseReport;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.entity.CreateSignResult;
import com.open.face2facecommon.entity.LogSubmitResult;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.entity.OperateGradeRequest;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facecommon.entity.UploadResourceTime;
import com.open.face2facecommon.entity.UploadVideoBean;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.face2facecommon.factory.GradeSetBean;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facecommon.factory.LiveAnswerRequest;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.SwitchBean;
import com.open.face2facecommon.factory.group.ForbibRequest;
import com.open.face2facecommon.factory.group.GroupRequest;
import com.open.face2facecommon.factory.group.SpeakRequest;
import com.open.face2facecommon.factory.helper.ErCodeResult;
import com.open.face2facecommon.factory.integral.IntegralBaseData;
import com.open.face2facecommon.factory.integral.IntegralDetailBeanList;
import com.open.face2facecommon.factory.integral.IntegralGroupInfo;
import com.open.face2facecommon.factory.integral.IntegralListData;
import com.open.face2facecommon.factory.leave.LeaveAllListBean;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.factory.leave.LeaveRequest;
import com.open.face2facecommon.factory.live.LiveAuthInfo;
import com.open.face2facecommon.factory.live.LiveBean;
import com.open.face2facecommon.factory.live.LivingBean;
import com.open.face2facecommon.factory.live.LivingListBean;
import com.open.face2facecommon.factory.live.LivingOnlineStatus;
import com.open.face2facecommon.factory.live.LivingSendMessageList;
import com.open.face2facecommon.factory.live.RecodeLiveListBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.factory.picturewall.PhotoDirectoryRoot;
import com.open.face2facecommon.factory.picturewall.PicWallRequest;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facecommon.factory.resource.NetCourseBean;
import com.open.face2facecommon.factory.resource.NetCourseBeanList;
import com.open.face2facecommon.factory.resource.NetCourseGradeBean;
import com.open.face2facecommon.factory.resource.NetCourseLearnStatusBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignTaskList;
import com.open.face2facecommon.factory.studysituation.ClassSituationBean;
import com.open.face2facecommon.factory.studysituation.ClassStudySituation;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;
import com.open.face2facecommon.homework.HomeworkRequest;
import com.open.face2facecommon.homework.ReviewScoreBean;
import com.open.face2facecommon.im.RevokeModel;
import com.open.face2facecommon.live.ai360.UploadRecordBean;
import com.open.face2facecommon.live.ai360.UploadStatusBean;
import com.open.face2facecommon.live.bean.LivingUserSignIn;
import com.open.face2facecommon.privacy.MyInforMationModel;
import com.open.face2facecommon.rule.RuleRequestBean;
import com.open.face2facecommon.rule.RuleResultBean;
import com.open.face2facecommon.user.UpdatePicResult;
import com.open.live.base.model.AnswerBeanForQuestion;
import com.open.live.base.model.LivingCDNInfo;
import com.open.live.base.model.LivingClassBean;
import com.open.live.base.model.LivingRecordPagerbean;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.base.model.MergeClassBean;
import com.open.live.base.model.StudentLiveDataBean;
import com.open.live.base.model.TourClassReport;
import com.open.live.base.model.TourClassResponse;
import com.open.live.base.model.TourClassStatus;
import com.open.live.base.model.questioncard.QuestionCardResult;
import com.open.live.base.model.sign.SignDetailBean;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.base.model.sign.StuSignResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit generates the implementation from these annotations at runtime. Relative paths are
 * joined to the base URL of the Retrofit instance that creates it, so the same declarations serve
 * whatever host that instance points at.
 */
public interface CommonServerAPI {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant read
     * by callers through the interface name; none of the endpoint declarations below use it.
     */
    String Ease_Pre = "";

    /**
     * 获取云课堂二维码
     */
    @POST("app/qrcode/picture/view.json")
    Observable<OpenResponse<ErCodeResult>> getErCode(@Body FormBody body);

    /**
     * The caller fills the FormBody fields. Retrofit sends the body as-is with the form-urlencoded
     * content type, and the payload is parsed into SignDetailBean, the same type that signOpen,
     * signEnd and signDetail return.
     */
    @POST("livesign/getProcessingSign.json")
    Observable<OpenResponse<SignDetailBean>> signProcessing(@Body FormBody body);

    @POST("livesign/start.json")
    Observable<OpenResponse<SignDetailBean>> signOpen(@Body FormBody body);

    /**
     * Starting and ending share one response shape, so a caller can refresh the same
     * SignDetailBean view after either call.
     */
    @POST("livesign/end.json")
    Observable<OpenResponse<SignDetailBean>> signEnd(@Body FormBody body);

    /**
     * 返回签到人数统计
     */
    @POST("livesign/getSignedMemberCount.json")
    Observable<OpenResponse<String>> signMemberCount(@Body FormBody body);

    /**
     * 返回签到详情
     */
    @POST("livesign/getLiveSignDetail.json")
    Observable<OpenResponse<SignDetailBean>> signDetail(@Body FormBody body);

    /**
     * This endpoint and findSignedUser parse their payloads into the same List of SignUserBean, so
     * one list adapter can show either result.
     */
    @POST("livesign/getSignUserList.json")
    Observable<OpenResponse<List<SignUserBean>>> getSignUserList(@Body FormBody body);

    @POST("livesign/findSignedUser.json")
    Observable<OpenResponse<List<SignUserBean>>> findSignedUser(@Body FormBody body);

    /**
     * 学生签到
     */
    @POST("liveSignUser/sign.json")
    Observable<OpenResponse<StuSignResultBean>> signStuDoing(@Body FormBody body);

    /**
     * The status arrives as a plain String payload; any mapping of its values is left to the
     * caller.
     */
    @POST("liveroom/status.json")
    Observable<OpenResponse<String>> getLiverRoomStatus(@Body FormBody body);

    /**
     * The payload is mapped into LogRuleBean, a different type from the LogDetailResult used by
     * the other userlog calls.
     */
    @POST("userlog/task/rule/get.json")
    Observable<OpenResponse<LogRuleBean>> getDailyCommand(@Body FormBody body);

    /**
     * 直播签到列表
     */
    @POST("liveSignUser/liveSignUserList.json")
    Observable<OpenResponse<List<LivingUserSignIn>>> getLivingSignList(@Body FormBody body);

    /**
     * Parses a single LogDetailResult, while getLogListDetail further down returns a List of the
     * same type.
     */
    @POST("userlog/log/detail.json")
    Observable<OpenResponse<LogDetailResult>> getLogDetail(@Body FormBody body);

    /**
     * 分享学习日志存入记录
     */
    @POST("userlog/log/topic/share.json")
    Observable<OpenResponse<LogDetailResult>> shareLog(@Body FormBody body);

    /**
     * Returns a List of the LogDetailResult type that getLogDetail parses one at a time, so list
     * items and the detail screen share a model.
     */
    @POST("userlog/v442/userLogList.json")
    Observable<OpenResponse<List<LogDetailResult>>> getLogListDetail(@Body FormBody body);

    /**
     * The payload is a List of String values; their format is not constrained here and is handled
     * by the caller.
     */
    @POST("userlog/user/log/findUserLogDateList.json")
    Observable<OpenResponse<List<String>>> findUserLogDateList(@Body FormBody body);

    /**
     * Because of the leading slash, Retrofit resolves this path against the host root and drops
     * any path in the base URL. For a base URL whose path is /api/, this goes to
     * /user/updateUserPhoto.json, while a slash-less path such as livesign/start.json goes to
     * /api/livesign/start.json.
     */
    @POST("/user/updateUserPhoto.json")
    Observable<OpenResponse<UpdatePicResult>> updateUserPhoto(@Body FormBody body);

    /**
     * OpenResponse has no type argument here, so the converter is given no payload type to map
     * into and the caller works with the envelope only.
     */
    @POST("liveroom/end.json")
    Observable<OpenResponse> setEndRoom(@Body FormBody body);

    /**
     * Untyped like setEndRoom; start and end differ only in path.
     */
    @POST("liveroom/start.json")
    Observable<OpenResponse> setStartRoom(@Body FormBody body);

    /**
     * Untyped response, so any flag in the payload has to be read by the caller from the raw
     * envelope.
     */
    @POST("liveCourse/isShowRedPoint.json")
    Observable<OpenResponse> isShowRedPoint(@Body FormBody body);

    /**
     * Leading-slash path, resolved from the host root like updateUserPhoto; the payload is parsed
     * into MyInforMationModel.
     */
    @POST("/user/userInfo.json")
    Observable<OpenResponse<MyInforMationModel>> getUserInfo(@Body FormBody body);

    /**
     * Leading-slash path with an untyped response.
     */
    @POST("/user/deleteUser.json")
    Observable<OpenResponse> logOffUser(@Body FormBody body);

    /**
     * Leading-slash path; the response is untyped, so nothing in the payload is mapped to a bean.
     */
    @POST("/user/downloadUserInfo.json")
    Observable<OpenResponse> outputMyInformation(@Body FormBody body);

    @POST("liveCourse/userSign.json")
    Observable<OpenResponse> userSign(@Body FormBody body);

    /**
     * 获取直播数据
     */
    @POST("liveroom/student/live/data.json")
    Observable<OpenResponse<StudentLiveDataBean>> liveData(@Body FormBody body);

    /**
     * Fire-and-report call: the untyped response carries no parsed payload back to the caller.
     */
    @POST("userPlayProgress/report.json")
    Observable<OpenResponse> progressUpload(@Body FormBody body);

    /**
     * 获取老师的点名信息
     */
    @POST("liveCourse/inprogressAnswerQuestion.json")
    Observable<OpenResponse<AnswerBeanForQuestion>> getAnswerInProgress(@Body FormBody body);

    /**
     * 回答点名
     */
    @POST("liveCourse/answerQuestion.json")
    Observable<OpenResponse> answerQuestion(@Body FormBody body);

    /**
     * Mixed request shape. uid, token and clazzId go into the URL query string, and the
     * LiveAnswerRequest body is serialized by the Retrofit converter instead of being built as a
     * form by the caller. A null String query value is left out of the URL rather than sent.
     */
    @POST("liveCourse/v444/answerQuestion.json")
    Observable<OpenResponse> answerQuestionV444(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body LiveAnswerRequest request);

    /**
     * 添加拉黑的名单
     */
    @POST("liveroom/to/student/kickout.json")
    Observable<OpenResponse<String>> addBlackList(@Body FormBody body);

    /**
     * This call and getOssTokenInfo, along with getOssTokenByVideo further down, all parse
     * OSSInfoBean and differ only in path.
     */
    @POST("objectStorage/userlog/image/token.json")
    Observable<OpenResponse<OSSInfoBean>> getOssInfo(@Body FormBody body);

    @POST("objectStorage/image/tokenByPictureType.json")
    Observable<OpenResponse<OSSInfoBean>> getOssTokenInfo(@Body FormBody body);

    /**
     * 获取点名统计
     */
    @POST("liveCourse/findAnswerQuestionStatisticsById.json")
    Observable<OpenResponse<QuestionCardResult>> getQuestionCardResult(@Body FormBody body);

    /**
     * 关闭点名
     */
    @POST("liveCourse/closeAnswerQuestion.json")
    Observable<OpenResponse> endAnswerQuestion(@Body FormBody body);

    /**
     * Leading slash, so the path is taken from the host root; the payload is parsed into
     * LivingSendMessageList.
     */
    @POST("/liveCourse/live/sendmessage/detail.json")
    Observable<OpenResponse<LivingSendMessageList>> livingSendMessageList(@Body FormBody body);

    /**
     * The payload is a List of MergeClassBean.
     */
    @POST("liveroom/clazz/statistics/data.json")
    Observable<OpenResponse<List<MergeClassBean>>> getMergeInfoResult(@Body FormBody body);

    /**
     * The payload is parsed into LivingCDNInfo.
     */
    @POST("liveroom/push/play/url.json")
    Observable<OpenResponse<LivingCDNInfo>> getCdnInfo(@Body FormBody body);

    /**
     * 上传用户播放直播记录
     */
    @POST("liveCourse/setLookLiveTime.json")
    Observable<OpenResponse<UploadResourceTime>> reportLivingLean(@Body FormBody body);

    /**
     * Untyped response, unlike reportLiveLean below, which parses NetCourseReport from a sibling
     * recording path.
     */
    @POST("liveCourse/recording/view.json")
    Observable<OpenResponse> reportLiveCount(@Body FormBody body);

    /**
     * Returns the same NetCourseReport type as reportNetCourse further down.
     */
    @POST("liveCourse/recording/learn.json")
    Observable<OpenResponse<NetCourseReport>> reportLiveLean(@Body FormBody body);

    /**
     * This call, getLivingClazzUserList and getAssistantList all parse a List of LivingUserInfo,
     * so the same member model covers each list.
     */
    @POST("liveroom/user/member/list.json")
    Observable<OpenResponse<List<LivingUserInfo>>> getLivingUserList(@Body FormBody body);

    @POST("liveroom/clazz/member/list.json")
    Observable<OpenResponse<List<LivingUserInfo>>> getLivingClazzUserList(@Body FormBody body);

    /**
     * The payload is a List of LivingClassBean.
     */
    @POST("liveroom/ref/clazz/list.json")
    Observable<OpenResponse<List<LivingClassBean>>> getClassListResult(@Body FormBody body);

    @POST("liveroom/online/user/list.json")
    Observable<OpenResponse<List<LivingOnlineStatus>>> getOnlineUserList(@Body FormBody body);

    /**
     * Untyped response; only the envelope is available to the caller.
     */
    @POST("liveroom/to/student/nonmessage.json")
    Observable<OpenResponse> nonmessage(@Body FormBody body);

    /**
     * Uses the same path as addBlackList. That method parses the payload as a String, while this
     * one leaves it untyped, so the two differ only in how the reply is mapped.
     */
    @POST("liveroom/to/student/kickout.json")
    Observable<OpenResponse> kickout(@Body FormBody body);

    /**
     * Untyped response.
     */
    @POST("liveroom/student/success/connect.json")
    Observable<OpenResponse> connect(@Body FormBody body);

    /**
     * The payload is a List of String entries, as with getOnlineList, which calls a sibling path.
     */
    @POST("liveroom/user/ckickOutUserIds.json")
    Observable<OpenResponse<List<String>>> getBlackList(@Body FormBody body);

    @POST("liveroom/user/OnlineUserIds.json")
    Observable<OpenResponse<List<String>>> getOnlineList(@Body FormBody body);

    /**
     * 阅读 cs资源
     */
    @POST("usertask/readResourceTask.json")
    Observable<OpenResponse> readResourceTask(@Body FormBody body);

    /**
     * This call, inprogressSign and opensign all parse SignResponse; closeSign is the only call in
     * this sign group with an untyped response.
     */
    @POST("liveCourse/unFinishedInprogressSign.json")
    Observable<OpenResponse<SignResponse>> unFinishedInprogressSign(@Body FormBody body);

    @POST("liveCourse/inprogressSign.json")
    Observable<OpenResponse<SignResponse>> inprogressSign(@Body FormBody body);

    @POST("liveCourse/closeSign.json")
    Observable<OpenResponse> closeSign(@Body FormBody body);

    @POST("liveCourse/opensign.json")
    Observable<OpenResponse<SignResponse>> opensign(@Body FormBody body);

    /**
     * Leading-slash path with an untyped response, so the resource detail arrives unmapped.
     */
    @POST("/resource/getById.json")
    Observable<OpenResponse> getResourceDetail(@Body FormBody body);

    /**
     * Here uid and clazzId are long. Retrofit turns query values into text with toString, so uid
     * 42 is sent as uid=42. The LeaveRequest body is serialized by the converter.
     */
    @POST("userAskForLeave/save.json")
    Observable<OpenResponse<LeaveBean>> createLeave(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body LeaveRequest request);

    /**
     * Same query parameters and LeaveRequest body shape as createLeave; only the path differs, and
     * both parse LeaveBean.
     */
    @POST("userAskForLeave/edit.json")
    Observable<OpenResponse<LeaveBean>> editLeave(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body LeaveRequest request);

    /**
     * Detail, agree, backout and reject all take a caller-built form and return the updated
     * LeaveBean.
     */
    @POST("userAskForLeave/findById.json")
    Observable<OpenResponse<LeaveBean>> leaveDetail(@Body FormBody body);

    @POST("userAskForLeave/agree.json")
    Observable<OpenResponse<LeaveBean>> agreeLeave(@Body FormBody body);

    @POST("userAskForLeave/backout.json")
    Observable<OpenResponse<LeaveBean>> backoutLeave(@Body FormBody body);

    @POST("userAskForLeave/reject.json")
    Observable<OpenResponse<LeaveBean>> rejectLeave(@Body FormBody body);

    /**
     * The whole leave list comes back wrapped in one LeaveAllListBean, not as a List.
     */
    @POST("userAskForLeave/findByClazzId.json")
    Observable<OpenResponse<LeaveAllListBean>> getLeaveAllList(@Body FormBody body);

    /**
     * The /live/ calls below all start with a slash, so they resolve against the host root and
     * ignore any path in the base URL.
     */
    @POST("/live/getRoomList.json")
    Observable<OpenResponse<List<LiveBean>>> getRoomList(@Body FormBody body);

    /**
     * The payload is parsed into LivingBean, the same type that getRoomToken returns.
     */
    @POST("/live/getClazzIsLiving.json")
    Observable<OpenResponse<LivingBean>> getClazzIsLiving(@Body FormBody body);

    @POST("/live/getClazzLiveRecordList.json")
    Observable<OpenResponse<RecodeLiveListBean>> getClazzLiveRecordList(@Body FormBody body);

    /**
     * The payload is a plain String; its meaning is left to the caller.
     */
    @POST("/live/getIsMaskLiveInterface.json")
    Observable<OpenResponse<String>> getIsMaskLiveInterface(@Body FormBody body);

    @POST("/live/getRoomToken.json")
    Observable<OpenResponse<LivingBean>> getRoomToken(@Body FormBody body);

    /**
     * Parses a single LiveBean, while getRoomList returns a List of the same type.
     */
    @POST("/live/getRoomCode.json")
    Observable<OpenResponse<LiveBean>> getRoomCode(@Body FormBody body);

    /**
     * The delete and close calls in this group return untyped responses.
     */
    @POST("/live/close.json")
    Observable<OpenResponse> getLiveClose(@Body FormBody body);

    @POST("/live/room/delete.json")
    Observable<OpenResponse> deleteLiveNotBegin(@Body FormBody body);

    @POST("/live/deleteClazzLiveRecord.json")
    Observable<OpenResponse> deleteLive(@Body FormBody body);

    /**
     * The payload is parsed into LiveAuthInfo.
     */
    @POST("liveroom/auth.json")
    Observable<OpenResponse<LiveAuthInfo>> getLiveAuthInfo(@Body FormBody body);

    /**
     * The calls on the patrol paths each parse a different model: TourClassStatus,
     * TourClassResponse and TourClassReport. endTourClass is the only one among them without a
     * payload type.
     */
    @POST("livePatrolUser/findLivePatrolUser.json")
    Observable<OpenResponse<TourClassStatus>> loadTourClass(@Body FormBody body);

    @POST("livePatrol/end.json")
    Observable<OpenResponse> endTourClass(@Body FormBody body);

    @POST("livePatrol/findByRoomCode.json")
    Observable<OpenResponse<TourClassResponse>> getTourClassList(@Body FormBody body);

    @POST("livePatrolUser/save.json")
    Observable<OpenResponse<TourClassReport>> reportTourClass(@Body FormBody body);

    /**
     * This method and login below are identical declarations on the same path. Both send a
     * caller-built MultipartBody and parse UserListBean.
     */
    @POST("V462/loginNew.json")
    Observable<OpenResponse<UserListBean>> loginNew(@Body MultipartBody requestBody);

    @POST("V462/loginNew.json")
    Observable<OpenResponse<UserListBean>> login(@Body MultipartBody requestBody);

    /**
     * Same body and payload types as the two methods above, on a separate path.
     */
    @POST("loginEncrypted.json")
    Observable<OpenResponse<UserListBean>> loginEncrypted(@Body MultipartBody requestBody);

    /**
     * Leading slash plus a caller-built MultipartBody, so multipart content type and a host-root
     * path.
     */
    @POST("/course/delete.json")
    Observable<OpenResponse> deleteCourses(@Body MultipartBody body);

    @POST("/course/deleteCourseResource.json")
    Observable<OpenResponse> deleteCourseResource(@Body MultipartBody body);

    /**
     * 点赞
     */
    @POST("photowall/like.json")
    Observable<OpenResponse> like(@Body FormBody body);

    /**
     * Multipart body with an untyped response.
     */
    @POST("liveroom/recording/video/delete.json")
    Observable<OpenResponse> deleteLivingVideo(@Body MultipartBody body);

    /**
     * The payload is parsed into OrganizationBean.
     */
    @POST("organizationaccount/getOrganizationaccountInfoById.json")
    Observable<OpenResponse<OrganizationBean>> getOrganizationInfo(@Body FormBody body);

    /**
     * 综合统计结果
     */
    @POST("grouptask/group/basic.json")
    Observable<OpenResponse<IntegralBaseData>> generalBase(@Body FormBody body);

    /**
     * 综合统计结果项目
     */
    @POST("grouptask/task/general.json")
    Observable<OpenResponse<IntegralListData>> generalList(@Body FormBody body);

    /**
     * 综合统计结果项目details
     */
    @POST("group/findById.json")
    Observable<OpenResponse<IntegralBaseData>> getGroupMsg(@Body FormBody body);

    /**
     * 发送提醒
     */
    @POST("grouptask/task/remind.json")
    Observable<OpenResponse<Integer>> sendRemind(@Body FormBody body);

    /**
     * Parses the same UserListBean as the login calls, so the result can be handled the same way
     * as a login reply.
     */
    @POST("user/getUserClazzNew.json")
    Observable<OpenResponse<UserListBean>> switchClass(@Body MultipartBody body);

    /**
     * In this call uid and clazzId are Strings, where discussForbib takes them as long. Both put
     * them in the query string and return a List of ChatGroupForbibBean.
     */
    @POST("discuss/findBanned.json")
    Observable<OpenResponse<List<ChatGroupForbibBean>>> findForbib(@Query("uid") String uid,
            @Query("token") String token, @Query("clazzId") String clazzId, @Body BaseRequest groupRequest);

    /**
     * The ForbibRequest body is serialized by the converter, and the query values are stringified
     * by Retrofit.
     */
    @POST("discuss/banned.json")
    Observable<OpenResponse<List<ChatGroupForbibBean>>> discussForbib(@Query("uid") long uid,
            @Query("token") String token, @Query("clazzId") long clazzId, @Body ForbibRequest forbibRequest);

    /**
     * Leading-slash path combined with String query parameters and a RevokeModel body serialized
     * by the converter.
     */
    @POST("/chatroom/accusation.json")
    Observable<OpenResponse> reportImMessage(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body RevokeModel revokeModel);

    /**
     * 举报信息
     */
    @POST("report/submit.json ")
    Observable<OpenResponse> reportLive(@Body FormBody body);

    /**
     * Leading slash; the payload is parsed into SwitchBean.
     */
    @POST("/funSwitch/getFunSwitch.json")
    Observable<OpenResponse<SwitchBean>> getFunSwitch(@Body FormBody body);

    /**
     * The result payload is a plain String.
     */
    @POST("library/resource/reference.json")
    Observable<OpenResponse<String>> addResource2Class(@Body FormBody body);

    @POST("onlinecourse/checkedLinkUrlIsSwf.json")
    Observable<OpenResponse<String>> checkedLinkUrlIsSwf(@Body FormBody body);

    /**
     * Parses ExpertListBean; deleteExpert on the sibling path returns an untyped response.
     */
    @POST("user/professor/list.json")
    Observable<OpenResponse<ExpertListBean>> getExpertList(@Body FormBody body);

    @POST("user/professor/remove.json")
    Observable<OpenResponse> deleteExpert(@Body FormBody body);

    @POST("activity/delete.json")
    Observable<OpenResponse> deleteActiveById(@Body MultipartBody body);

    /**
     * The three statistics calls parse class, class-rank and single-user models:
     * ClassStudySituation, ClassSituationBean and StudentStudySituation.
     */
    @POST("clazzLearnStatistics/clazz/avg/grade/detail.json")
    Observable<OpenResponse<ClassStudySituation>> getClazzLearnStatistics(@Body FormBody body);

    @POST("clazzLearnStatistics/clazz/grade/rank.json")
    Observable<OpenResponse<ClassSituationBean>> getClazzUserLearnStatistics(@Body FormBody body);

    @POST("userLearnStatistics/single/info.json")
    Observable<OpenResponse<StudentStudySituation>> getUserLearnStatistics(@Body FormBody body);

    @POST("clazzUserChangeHistory")
    Observable<OpenResponse<ClazzMemberBean>> getClazzMembers(@Body FormBody body);

    /**
     * Multipart body; the payload is parsed into ActivityBean.
     */
    @POST("activity/getById.json")
    Observable<OpenResponse<ActivityBean>> getActiveBeanById(@Body MultipartBody body);

    /**
     * This call and getHomeworkList both parse HomeworkList from multipart requests.
     */
    @POST("homworkcomment/list.json")
    Observable<OpenResponse<HomeworkList>> getCommentListk(@Body MultipartBody body);

    @POST("homework/list.json")
    Observable<OpenResponse<HomeworkList>> getHomeworkList(@Body MultipartBody body);

    /**
     * uid and clazzId are long query values; the HomeworkRequest body is serialized by the
     * converter.
     */
    @POST("homework/draft/saveNew.json")
    Observable<OpenResponse<HomeworkBean>> saveHomeworkDraft(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body HomeworkRequest homeworkRequest);

    @POST("homworkcomment/saveHomeworkComment.json")
    Observable<OpenResponse<HomeworkBean>> commentHomework(@Body MultipartBody body);

    /**
     * Overloaded with the next method on the same path. Java tells them apart by the body
     * parameter type, so the caller's choice decides whether multipart or form encoding is sent.
     */
    @POST("homework/V330/detail.json")
    Observable<OpenResponse<HomeworkBean>> getHomeworkDetail(@Body MultipartBody body);

    /**
     * Form-encoded twin of the method above; both parse HomeworkBean.
     */
    @POST("homework/V330/detail.json")
    Observable<OpenResponse<HomeworkBean>> getHomeworkDetail(@Body FormBody body);

    /**
     * The payload is parsed into ReviewScoreBean.
     */
    @POST("homework/reviewScore.json")
    Observable<OpenResponse<ReviewScoreBean>> getReviewScore(@Body MultipartBody body);

    @POST("liveCourse/live/online/detail.json")
    Observable<OpenResponse<LivingListBean>> getUserLiveCourseList(@Body MultipartBody body);

    /**
     * Same path, query parameters and body type as questionSectionCreate; the two declarations
     * differ only in name.
     */
    @POST("activity/saveNew.json")
    Observable<OpenResponse<ActivityBean>> sendPhotoWall(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body HomeworkRequest request);

    @POST("activity/saveNew.json")
    Observable<OpenResponse<ActivityBean>> questionSectionCreate(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body HomeworkRequest request);

    /**
     * Edit counterpart of the saveNew calls above, with the same parameter and payload shape.
     */
    @POST("activity/editNew.json")
    Observable<OpenResponse<ActivityBean>> activityEditNew(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body HomeworkRequest request);

    /**
     * The query values are Strings here; the SignDetailVo body is serialized by the converter, and
     * the payload is parsed into CreateSignResult.
     */
    @POST("sign/v441/save.json")
    Observable<OpenResponse<CreateSignResult>> createSignV441(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body SignDetailVo request);

    /**
     * Returns the SignDetailVo type that createSignV441 sends as its body.
     */
    @POST("sign/v441findSignByIdAndUserId.json")
    Observable<OpenResponse<SignDetailVo>> v441findSignByIdAndUserId(@Body FormBody body);

    /**
     * This call and saveExamTopicList both parse ExamDataBean from form requests.
     */
    @POST("questionpaper/detail.json")
    Observable<OpenResponse<ExamDataBean>> getExamTopicList(@Body FormBody body);

    @POST("questionanswer/save.json")
    Observable<OpenResponse<ExamDataBean>> saveExamTopicList(@Body FormBody body);

    /**
     * The payload is parsed into NetCourseDetailBase.
     */
    @POST("onlinecourse/course/detail.json")
    Observable<OpenResponse<NetCourseDetailBase>> getNetCourseDetail(@Body FormBody body);

    /**
     * The result is a plain String payload.
     */
    @POST("course/isExistSelectCourse.json")
    Observable<OpenResponse<String>> isExistSelectCourse(@Body FormBody body);

    /**
     * This call and signTaskList parse SignTaskList from different paths.
     */
    @POST("liveCourse/live/sign/detail.json")
    Observable<OpenResponse<SignTaskList>> livingSignTaskList(@Body FormBody body);

    @POST("sign/record/list.json")
    Observable<OpenResponse<SignTaskList>> signTaskList(@Body FormBody body);

    /**
     * Detail parses SignResponse; the delete call below returns an untyped response.
     */
    @POST("sign/task/detail.json")
    Observable<OpenResponse<SignResponse>> signTaskDetail(@Body FormBody body);

    @POST("sign/task/delete.json")
    Observable<OpenResponse> signTaskDelete(@Body FormBody body);

    /**
     * The payload is parsed into StudyStatisticsBean, the same type getNetCourseLearnStatus
     * returns.
     */
    @POST("userLearnStatistics/v440/getLearnItem.json")
    Observable<OpenResponse<StudyStatisticsBean>> getStudyStatistics(@Body FormBody body);

    /**
     * Returns UploadResourceTime, as reportLivingLean does.
     */
    @POST("userLearnStatistics/resource/reportLearnTime.json")
    Observable<OpenResponse<UploadResourceTime>> reportLearnTime(@Body FormBody body);

    /**
     * Untyped response.
     */
    @POST("resource/view.json")
    Observable<OpenResponse> resourceview(@Body FormBody body);

    /**
     * String query parameters with an UploadRecordBean body serialized by the converter;
     * uploadRecordStatus below uses a sibling path with UploadStatusBean.
     */
    @POST("liveBehaviorStudentStatistics/liveBehaviorStudentRecord/save.json")
    Observable<OpenResponse> uploadRecord(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body UploadRecordBean uploadRecordBean);

    /**
     * This call and policyNewCheck both parse PolicyResult.
     */
    @POST("privacy/policy/check.json")
    Observable<OpenResponse<PolicyResult>> policyCheck(@Body FormBody body);

    /**
     * Declares no parameters. For POST, Retrofit sends an empty request body, so no form fields or
     * query values go with this call.
     */
    @POST("privacy/policy/newCheck.json")
    Observable<OpenResponse<PolicyResult>> policyNewCheck();

    /**
     * Untyped response.
     */
    @POST("privacy/policy/agree.json")
    Observable<OpenResponse> policyAgree(@Body FormBody body);

    /**
     * 删除照片
     */
    @POST("/user/deleteUserPhoto.json")
    Observable<OpenResponse> deleteUserPhoto(@Body FormBody body);

    /**
     * Untyped response.
     */
    @POST("user/deleteStudent.json")
    Observable<OpenResponse> deleteStudentByResult(@Body FormBody body);

    /**
     * 查看图片墙的列表
     */
    @POST("photowall/clazz/activity/list/general.json")
    Observable<OpenResponse<List<PhotoDirectoryRoot>>> getphotowallGeneral(@Body FormBody body);

    /**
     * 查看图片墙是否有老师的推荐
     */
    @POST("photowall/clazz/best.json")
    Observable<OpenResponse<TopPhotoWall>> getPhotowallTop(@Body FormBody body);

    /**
     * long query values with a PicWallRequest body serialized by the converter; untyped response.
     */
    @POST("photowall/saveNew.json")
    Observable<OpenResponse> savePhotoWallNew(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body PicWallRequest picWallRequest);

    /**
     * Untyped response; the form fields select what is deleted.
     */
    @POST("photowall/delete.json")
    Observable<OpenResponse> delete(@Body FormBody body);

    /**
     * 查看知识共享   资源库列表
     */
    @POST("library/resource/list.json")
    Observable<OpenResponse<List<ResourceBean>>> getResourceRepertoryList(@Body FormBody body);

    /**
     * 查看知识共享   资源库文件夹列表
     */
    @POST("resource/clazz/folder/list.json")
    Observable<OpenResponse<List<ResourceBean>>> getClassFolderList(@Body FormBody body);

    /**
     * The payload is parsed into ResourceUrlBean.
     */
    @POST("resource/getUrl.json")
    Observable<OpenResponse<ResourceUrlBean>> getResourceAddress(@Body FormBody body);

    /**
     * Untyped response.
     */
    @POST("resource/addDownloadCount.json")
    Observable<OpenResponse> addDownloadCount(@Body FormBody body);

    /**
     * 获取所有的课程列表
     */
    @POST("course/getCourseList.json")
    Observable<OpenResponse<List<CoursesBean>>> getCourseList(@Body FormBody body);

    /**
     * 获取所有的课程列表
     */
    @POST("course/v36getCourseList.json")
    Observable<OpenResponse<List<CoursesBean>>> get36CourseList(@Body FormBody body);

    /**
     * The merge-course list and detail calls parse the same CoursesBean type as the regular course
     * calls.
     */
    @POST("multi/livecourse/list.json")
    Observable<OpenResponse<List<CoursesBean>>> getMergeCourseList(@Body FormBody body);

    @POST("multi/livecourse/findById.json")
    Observable<OpenResponse<CoursesBean>> getMergeCourseDetail(@Body FormBody body);

    /**
     * Returns a single CoursesBean, while the list calls above return a List of it.
     */
    @POST("course/courseDetail.json")
    Observable<OpenResponse<CoursesBean>> getCourseDetail(@Body FormBody body);

    /**
     * Same query layout as uploadRecord; the body is an UploadStatusBean.
     */
    @POST("liveBehaviorStudentStatistics/liveBehaviorStudentStateRecord/save.json")
    Observable<OpenResponse> uploadRecordStatus(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body UploadStatusBean uploadStatusBean);

    /**
     * Overloaded with the next declaration on the same path and query parameters. The body type
     * the caller passes, SpeakRequest or UploadVideoBean, decides which object the converter
     * serializes.
     */
    @POST("topic/saveNew.json")
    Observable<OpenResponse> topicSaveNew(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body SpeakRequest request);

    /**
     * 上传视频
     */
    @POST("topic/saveNew.json")
    Observable<OpenResponse> topicSaveNew(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body UploadVideoBean uploadVideoBean);

    /**
     * Parses a single GroupItemBean, while getAllGroupList returns a List of the same type.
     */
    @POST("group/groupMembers.json")
    Observable<OpenResponse<GroupItemBean>> getGroupMembers(@Body FormBody body);

    @POST("group/list.json")
    Observable<OpenResponse<List<GroupItemBean>>> getAllGroupList(@Body FormBody body);

    /**
     * 未分组同学
     */
    @POST("group/user/ungrouped.json")
    Observable<OpenResponse<List<ClazzMemberEntity>>> getUnGroupList(@Body FormBody body);

    /**
     * 获取助教列表
     */
    @POST("liveroom/assistant/list.json")
    Observable<OpenResponse<List<LivingUserInfo>>> getAssistantList(@Body FormBody body);

    /**
     * The payload is parsed into LivingRecordPagerbean.
     */
    @POST("liveroom/chat/record/latest.json")
    Observable<OpenResponse<LivingRecordPagerbean>> getMsgrecord(@Body FormBody body);

    /**
     * Multipart variant for group updates; saveGroupLogo below sends a GroupRequest body to a
     * sibling path. Both parse ModifyGroupMsg.
     */
    @POST("group/update.json")
    Observable<OpenResponse<ModifyGroupMsg>> saveGroupDetail(@Body MultipartBody body);

    /**
     * long query values; the GroupRequest body is serialized by the converter.
     */
    @POST("group/updateNew.json")
    Observable<OpenResponse<ModifyGroupMsg>> saveGroupLogo(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body GroupRequest groupRequest);

    /**
     * Untyped response.
     */
    @POST("group/delete.json")
    Observable<OpenResponse> deleteGroupDetail(@Body FormBody body);

    /**
     * The payload is a List of String.
     */
    @POST("group/addUser.json")
    Observable<OpenResponse<List<String>>> addUser(@Body FormBody body);

    /**
     * deleteUser, assignLeader and moveUser all return untyped responses.
     */
    @POST("group/deleteUser.json")
    Observable<OpenResponse> deleteUser(@Body FormBody body);

    @POST("group/assignLeader.json")
    Observable<OpenResponse> assignLeader(@Body FormBody body);

    @POST("group/moveUser.json")
    Observable<OpenResponse> moveUser(@Body FormBody body);

    /**
     * The payload is a List of GradeSetBean.
     */
    @POST("manuallyoperategrade/findByUserId.json")
    Observable<OpenResponse<List<GradeSetBean>>> getGradeList(@Body FormBody body);

    /**
     * String query values with an OperateGradeRequest body; untyped response.
     */
    @POST("manuallyoperategrade/save.json")
    Observable<OpenResponse> addOrLessGrade(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body OperateGradeRequest operateGradeRequest);

    /**
     * Untyped response.
     */
    @POST("sign/agent/finish.json")
    Observable<OpenResponse> signAppFinish(@Body FormBody body);

    /**
     * 月度排行榜
     */
    @POST("userIntegral/getByUserIdAndClazzId.json")
    Observable<OpenResponse<IntegralGroupInfo>> getIntegralGroupInfo(@Body FormBody body);

    /**
     * 月度排行榜 各个项目的数据
     */
    @POST("userIntegral/getDetailsByUserIdAndClazzIdAndType.json")
    Observable<OpenResponse<IntegralDetailBeanList>> getIntegralListByType(@Body FormBody body);

    /**
     * 添加签到标记
     */
    @POST("/sign/addSignTag.json")
    Observable<OpenResponse> addSignTag(@Body FormBody body);

    /**
     * The payload is parsed into NetCourseAdd.
     */
    @POST("onlinecourse/student/optional/course/select.json")
    Observable<OpenResponse<NetCourseAdd>> addNetCourseSelect(@Body FormBody body);

    /**
     * 获取网络课程统计数据
     */
    @POST("onlinecourse/learn/status.json")
    Observable<OpenResponse<StudyStatisticsBean>> getNetCourseLearnStatus(@Body FormBody body);

    /**
     * 获取网络课程统计数据
     */
    @POST("onlinecourse/v440/learn/status.json")
    Observable<OpenResponse<NetCourseLearnStatusBean>> getV4NetCourseLearnStatus(@Body FormBody body);

    /**
     * Multipart body; the paged result is parsed into NetCourseBeanList.
     */
    @POST("onlinecourse/search/optional/course/page.json")
    Observable<OpenResponse<NetCourseBeanList>> getSearchNetCoursePageList(@Body MultipartBody body);

    /**
     * 获取网络科目范围设置
     */
    @POST("onlinecourse/optional/course/subject/range.json")
    Observable<OpenResponse<List<NetCourseGradeBean>>> getNetCourseSubjectList(@Body FormBody body);

    /**
     * This call and the four list calls after it all parse a List of NetCourseBean; they differ
     * only in path.
     */
    @POST("onlinecourse/clazz/required/course/list.json")
    Observable<OpenResponse<List<NetCourseBean>>> getTabNetRequiredCourseList(@Body FormBody body);

    @POST("onlinecourse/user/optional/course/list.json")
    Observable<OpenResponse<List<NetCourseBean>>> getTabNetOptionalCourseList(@Body FormBody body);

    /**
     * Same payload type as getTabNetRequiredCourseList, on a path with an added segment.
     */
    @POST("onlinecourse/v440/clazz/required/course/list.json")
    Observable<OpenResponse<List<NetCourseBean>>> getNetRequiredCourseList(@Body FormBody body);

    @POST("onlinecourse/v440/user/optional/course/list.json")
    Observable<OpenResponse<List<NetCourseBean>>> getNetOptionalCourseList(@Body FormBody body);

    @POST("onlinecourse/clazz/optional/course/list.json")
    Observable<OpenResponse<List<NetCourseBean>>> getStuNetOptionalCourseList(@Body FormBody body);

    /**
     * Returns NetCourseReport, the type reportLiveLean also parses.
     */
    @POST("onlinecourse/course/resource/learntime/report.json")
    Observable<OpenResponse<NetCourseReport>> reportNetCourse(@Body FormBody body);

    /**
     * Video counterpart of getOssTokenInfo; same OSSInfoBean payload.
     */
    @POST("objectStorage/video/tokenByVideoType.json")
    Observable<OpenResponse<OSSInfoBean>> getOssTokenByVideo(@Body FormBody body);

    /**
     * Submit and update both parse LogSubmitResult from form requests.
     */
    @POST("userlog/log/submit.json")
    Observable<OpenResponse<LogSubmitResult>> submitLog(@Body FormBody body);

    @POST("userlog/log/update.json")
    Observable<OpenResponse<LogSubmitResult>> updateLog(@Body FormBody body);

    /**
     * This call and activityList both parse a List of ActivityBean.
     */
    @POST("userLearnStatistics/v440/getActivityList.json")
    Observable<OpenResponse<List<ActivityBean>>> getActivityList(@Body FormBody body);

    @POST("liveCourse/activityList.json")
    Observable<OpenResponse<List<ActivityBean>>> activityList(@Body FormBody body);

    /**
     * 获取新的评价标准的设置的列表
     */
    @POST("clazzLearnStatisticsRule/grade/config/get.json")
    Observable<OpenResponse<RuleResultBean>> getNewRuleResult(@Body FormBody body);

    /**
     * String query values with a RuleRequestBean body; returns the same RuleResultBean as
     * getNewRuleResult.
     */
    @POST("clazzLearnStatisticsRule/rule/updateGradeConfig.json")
    Observable<OpenResponse<RuleResultBean>> updateGradeConfig(@Query("uid") String uid, @Query("token") String token,
            @Query("clazzId") String clazzId, @Body RuleRequestBean ruleRequestBean);

    /**
     * Leading slash, resolved from the host root like addSignTag.
     */
    @POST("/sign/delSignTag.json")
    Observable<OpenResponse> delSignTag(@Body FormBody body);

    /**
     * GET with no parameters, so the request carries no body and no query values; the payload is
     * parsed into VersionInfo.
     */
    @GET("appVersion/newest.json")
    Observable<OpenResponse<VersionInfo>> checkVersion();

    /**
     * Each map entry becomes a query parameter. Retrofit throws IllegalArgumentException for a
     * null key or value in the map, and the Integer payload is read from a host-root path.
     */
    @GET("/onlinecourse/getCATTime.json")
    Observable<OpenResponse<Integer>> getCATTime(@QueryMap Map<String, String> params);

    /**
     * 删除帖子
     */
    @POST("topic/delete.json")
    Observable<OpenResponse> topicDelete(@Body FormBody body);

    /**
     * 删除评论
     */
    @POST("topiccomment/deleteTopicComment.json")
    Observable<OpenResponse> deleteTopicComment(@Body FormBody body);

}

/*
 * Declares the client's HTTP API as one Retrofit service interface, so the app never builds
 * requests by hand. Retrofit turns each annotated method into a request: the annotation gives the
 * verb and path, and the parameters fill in the body, query or path. Most methods send a prebuilt
 * FormBody or MultipartBody and return an RxJava Observable that wraps the server's OpenResponse
 * envelope around a typed payload. One method instead returns a raw Call to stream a file from any
 * URL. The interface holds no state of its own, and no call needs another to run first.
 */
package com.open.face2facestudent.business.baseandcommon;

import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.VersionInfo;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.entity.HomeWorkStatus;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facecommon.factory.BootDiagramBean;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facecommon.factory.NeedReviewHomeworkResponse;
import com.open.face2facecommon.factory.course.CoursesTaskBean;
import com.open.face2facecommon.factory.course.SelectingCourseRootBean;
import com.open.face2facecommon.factory.course.UpdateSelectingCourseSuccessBean;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facecommon.factory.integral.IntegralDetailList;
import com.open.face2facecommon.factory.integral.IntegralRuleBean;
import com.open.face2facecommon.factory.integral.IntegralTaskBean;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.factory.log.MyLogBeanList;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.factory.sign.SignTaskList;
import com.open.face2facecommon.factory.studysituation.SituationItemBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.factory.subgroup.GroupChatType;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.homework.HomeworkRequest;
import com.open.face2facecommon.studysituation.LearnStatics;
import com.open.face2facestudent.business.main.HomeData;
import com.open.face2facestudent.factory.bean.ActiveInfoBean;
import com.open.face2facestudent.factory.bean.CertficateBean;
import com.open.face2facestudent.factory.bean.DiscoveryBean;
import com.open.face2facestudent.factory.bean.HaveNewClazzBean;
import com.open.face2facestudent.factory.bean.NoticeBean;
import com.open.face2facestudent.factory.bean.NoticeList;
import com.open.face2facestudent.factory.bean.NoticeNewBean;
import com.open.face2facestudent.factory.bean.NoticeRemindPointBean;
import com.open.face2facestudent.factory.bean.OrgnizationBean;
import com.open.face2facestudent.factory.bean.QAMessageListBean;
import com.open.face2facestudent.factory.bean.ResourceList;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.UrlResourceEntity;
import com.open.face2facestudent.factory.bean.coursemessage.CourseMessageBean;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.factory.bean.group.Reply1ListBean;
import com.open.face2facestudent.factory.bean.group.Reply2ListBean;
import com.open.face2facestudent.factory.bean.group.ReplyListBean;
import com.open.face2facestudent.factory.bean.question.QuestionAnswerBean;
import com.open.face2facestudent.factory.bean.question.QuestionBean;
import com.open.face2facestudent.factory.bean.question.QuestionListBean;
import com.open.face2facestudent.factory.bean.work.UnapproveList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ServerAPI {

    /**
     * Base address of the service. Interface fields are implicitly public static final, so any
     * Retrofit builder can read it directly. Retrofit requires a base URL to end in a slash.
     * Relative paths such as "user/userDetail.json" are appended after that slash. Paths with a
     * leading slash such as "/index.json" resolve from the host root instead of the base path. The
     * two forms reach the same URLs only while this base has no path beyond the root.
     */
    String ENDPOINT = "https://api.shixunbao.cn/";
    /**
     * A compile-time constant String, so the compiler copies its value into each class that reads
     * it. After changing it, recompile every user so none keeps the old value.
     */
    String Ease_Pre = "";

    /**
     * 获取用户个人信息
     *
     * @return
     */
    @POST("user/userDetail.json")
    Observable<OpenResponse<UserBean>> getPersonalPage(@Body MultipartBody body);

    /**
     * 检查版本更新
     *
     * @return
     */
    @GET("appVersion/newest.json")
    Observable<OpenResponse<VersionInfo>> checkVersion();

    /**
     * 获取系统通知
     *
     * @param body
     * @return
     */
    @POST("system/notification.json")
    Observable<OpenResponse<String>> getNotification(@Body FormBody body);

    /**
     * 用户照片状态
     * @param body
     * @return
     */
    @POST("/user/userPhotoStatus.json")
    Observable<OpenResponse> userPhotoStatus(@Body FormBody body);

    /**
     * 获取学生端首页数据
     * @param body
     * @return
     */
    @POST("/v530studentIndex.json")
    Observable<OpenResponse<HomeData>> getStudentIndex(@Body FormBody body);

    /**
     * 根据课程id和课程类型获取课程列表
     * @param body
     * @return
     */
    @POST("/index.json")
    Observable<OpenResponse<CoursesListBean>> getCoursesList(@Body MultipartBody body);

    /**
     * 根据课程id获取课程的详细信息
     * @param body
     * @return
     */
    @POST("/course/getIntroduction.json")
    Observable<OpenResponse<CoursesBean>> getCourseContent(@Body FormBody body);

    /**
     * 根据课程获取课程的章节、课程学习状态和任务列表
     * @param body
     * @return
     */
    @POST("/activity/courseActivityList.json")
    Observable<OpenResponse<CoursesTaskBean>> getCourseActivityList(@Body FormBody body);

    /**
     * 根据班级获取当前班级积分规则
     * @param classId
     * @return
     */
    @POST("/usertask/{classId}")
    Observable<OpenResponse<IntegralRuleBean>> getIntegralRule(@Path("classId") String classId);

    /**
     * 拍照录像任务
     * @param body
     * @return
     */
    @POST("usertask/strarUpTask.json")
    Observable<OpenResponse> strarUpTask(@Body MultipartBody body);

    /**
     * 通用考试任务
     * @param body
     * @return
     */
    @POST("qaanswer/save.json")
    Observable<OpenResponse<QuestionAnswerBean>> addAnswer(@Body MultipartBody body);


    /**
     * 聊天任务
     * @param body
     * @return
     */
    @POST("usertask/chatTask.json")
    Observable<OpenResponse> chatTask(@Body MultipartBody body);

    /**
     * 阅读任务
     * @param body
     * @return
     */
    @POST("usertask/readResourceTask.json")
    Observable<OpenResponse> readResourceTask(@Body MultipartBody body);


    /**
     * 获取任务规则描述
     * @param body
     * @return
     */
    @POST("usertask/info/general.json")
    Observable<OpenResponse<IntegralRuleBean>> getGeneral(@Body FormBody body);

    /**
     * 积分推荐
     * @param body
     * @return
     */
    @POST("usertask/recommend.json")
    Observable<OpenResponse<IntegralTaskBean>> getRecommend(@Body FormBody body);

    /**
     * 根据班级ID获取积分排行数据
     * @param body
     * @return
     */
    @POST("userIntegral/getRankByClazzId.json")
    Observable<OpenResponse<List<RankingBean>>> getRankByClazzId(@Body FormBody body);

    /**
     *获取个人积分详细数据
     * @param body
     * @return
     */
    @POST("userIntegral/getIntegralListByType.json")
    Observable<OpenResponse<IntegralDetailList>> getDetailsByUserId(@Body FormBody body);

    /**
     * 获取我的积分
     * @param body
     * @return
     */
    @POST("/userIntegral/getByUserId.json")
    Observable<OpenResponse<RankingBean>> getPersonalIntegral(@Body FormBody body);

    /**
     * 获取项目信息
     * @param body
     * @return
     */
    @POST("project/projectIntroduce.json")
    Observable<OpenResponse<ClassEntity>> getProject(@Body MultipartBody body);

    /**
     * 根据id获取项目
     * @param body
     * @return
     */
    @POST("project/getById.json")
    Observable<OpenResponse<OrgnizationBean>> getProjectMsg(@Body FormBody body);

    /**
     * 根据id获取机构
     * @param body
     * @return
     */
    @POST("organization/getById.json")
    Observable<OpenResponse<OrgnizationBean>> getOrgnization(@Body FormBody body);

    /**
     * 获取班级信息
     * @param body
     * @return
     */
    @POST("clazz/getById.json")
    Observable<OpenResponse<OrgnizationBean>> getClazz(@Body FormBody body);

    /**
     * 获取班级详情
     * @param body
     * @return
     */
    @POST("clazz/getById.json")
    Observable<OpenResponse<ClassEntity>> getClazzInfo(@Body MultipartBody body);

    /**
     * 获取班级生活指南
     * @param body
     * @return
     */
    @POST("livingGuide/getByClazzId.json")
    Observable<OpenResponse<OrgnizationBean>> getLive(@Body FormBody body);

    /**
     * 获取请假列表
     * @param body
     * @return
     */
    @POST("userAskForLeave/findByCtreatUserId.json")
    Observable<OpenResponse<List<LeaveBean>>> getLeaveList(@Body FormBody body);

    /**
     * 获取课程列表
     * @param body
     * @return
     */
    @POST("/course/list.json")
    Observable<OpenResponse<CoursesListBean>> getCourses(@Body MultipartBody body);

    /**
     * 检测是否开通学习日志
     * @param body
     * @return
     */
    @POST("userlog/user/log/findUserLogStatus.json")
    Observable<OpenResponse<Integer>> getLogStatus(@Body FormBody body);

    /**
     * 分页获取我的学习日志列表
     * @param body
     * @return
     */
    @POST("userlog/user/log/page.json")
    Observable<OpenResponse<MyLogBeanList>> getLogList(@Body FormBody body);

    /**
     * 获取寄语墙列表
     * @param body
     * @return
     */
    @POST("photowall/page.json")
    Observable<OpenResponse<PhotoWallList>> getPhotoWallList(@Body FormBody body);

    /**
     * 给寄语墙添加点赞
     * @param body
     * @return
     */
    @POST("photowall/like.json")
    Observable<OpenResponse> like(@Body FormBody body);

    /**
     * 删除墙
     * @param body
     * @return
     */
    @POST("photowall/delete.json")
    Observable<OpenResponse> delete(@Body FormBody body);

    /**
     * 寄语墙新增内容
     * @param body
     * @return
     */
    @POST("photowall/save.json")
    Observable<OpenResponse> savePhotoWall(@Body MultipartBody body);

    /**
     * 根据课程id以及班级id获取项目课程的学生学习情况和成绩
     * @param body
     * @return
     */
    @POST("userLearnStatistics/findByClazzId.json")
    Observable<OpenResponse<List<SituationItemBean>>> userLearnStatisticsByClazzId(@Body FormBody body);

    /**
     * 根据课程id，班级id，用户id获取项目课程的学习情况和成绩
     * @param body
     * @return
     */
    @POST("userLearnStatistics/single/info.json")
    Observable<OpenResponse<StudentStudySituation>> userLearnStatisticsByUserId(@Body FormBody body);

    /**
     * 获取班级成员列表
     * @param body
     * @return
     */
    @POST("clazzUserChangeHistory")
    Observable<OpenResponse<ClazzMemberBean>> getClazzMembers(@Body FormBody body);

    /**
     * 签到记录列表
     * @param body
     * @return
     */
    @POST("sign/record/list.json")
    Observable<OpenResponse<SignTaskList>> signTaskList(@Body FormBody body);

    /**
     * 签到保存接口
     * @param body
     * @return
     */
    @POST("sign/app/finish.json")
    Observable<OpenResponse> signFinish(@Body FormBody body);

    /**
     * 计时器
     * @param body
     * @return
     */
    @GET("/onlinecourse/getCATTime.json")
    Observable<OpenResponse<Integer>> getCATTime(@QueryMap Map<String, String> body);

    /**
     * 在线课程答题
     * @param body
     * @return
     */
    @POST("questionanswer/save.json")
    Observable<OpenResponse<QAResultBean>> submitQA(@Body FormBody body);

    /**
     * 获取课程章节详细
     * @param body
     * @return
     */
    @POST("resource/v2/list.json")
    Observable<OpenResponse<ResourceList>> getResourceList(@Body FormBody body);

    /**
     * 阅读记录
     * @param body
     * @return
     */
    @POST("resource/view.json")
    Observable<OpenResponse> resourceview(@Body FormBody body);

    /**
     * 获取更多资源地址
     * @param body
     * @return
     */
    @POST("resource/getUrl.json")
    Observable<OpenResponse<ResourceUrlBean>> getResourceAddress(@Body FormBody body);

    /**
     * 考核提交
     * @param body
     * @return
     */
    @POST("homework/save.json")
    Observable<OpenResponse<HomeworkBean>> writeHomework(@Body MultipartBody body);

    /**
     * 在线课程查询答题信息(有进度和提交标识)
     * @param body
     * @return
     */
    @POST("questionpaper/getById.json")
    Observable<OpenResponse<QAResultBean>> getquestionnaireById(@Body FormBody body);

    /**
     * 问卷详情
     * @param body
     * @return
     */
    @POST("questionpaper/detail.json")
    Observable<OpenResponse<QAResultBean>> getquestionnaireDetail(@Body FormBody body);


    /**
     * 考核作业中心
     * @param body
     * @return
     */
    @POST("homework/list.json")
    Observable<OpenResponse<HomeworkList>> getHomeworkList(@Body MultipartBody body);

    /**
     * 小组作业列表
     * @param body
     * @return
     */
    @POST("homework/V336/group/list.json")
    Observable<OpenResponse<HomeworkList>> groupHomeworkPage(@Body MultipartBody body);

    /**
     * 查看新考核
     * @param body
     * @return
     */
    @POST("activity/getActiveStatus.json")
    Observable<OpenResponse<HashMap<String, String>>> hasNewHomeWork(@Body FormBody body);

    /**
     * 是否包含新公告
     * @param body
     * @return
     */
    @POST("notice/hasNewNotice.json")
    Observable<OpenResponse<NoticeNewBean>> hasNewNotice(@Body FormBody body);

    /**
     * 最新未完成考核
     * @param body
     * @return
     */
    @POST("activity/latest/undone.json")
    Observable<OpenResponse<ActivityBean>> latestUndone(@Body FormBody body);

    /**
     * 考核学生端查看作业
     * @param body
     * @return
     */
    @POST("homework/V330/detail.json")
    Observable<OpenResponse<HomeworkBean>> getHomeworkDetail(@Body MultipartBody body);

    /**
     * 考核作业状态
     * @param body
     * @return
     */
    @POST("homework/V330/status.json")
    Observable<OpenResponse<HomeWorkStatus>> getHomeworkStatus(@Body MultipartBody body);

    /**
     * 考核保存草稿
     * @param body
     * @return
     */
    @POST("homework/V330/draft/save.json")
    Observable<OpenResponse<HomeworkBean>> saveHomework2Draft(@Body MultipartBody body);

    /**
     * 考核保存作业
     * @param uid
     * @param token
     * @param clazzId
     * @param request
     * @return
     */
    @POST("homework/saveNew.json")
    Observable<OpenResponse<HomeworkBean>> saveHomework(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body HomeworkRequest request);

    /**
     * 考核作业提交审核
     * @param uid
     * @param token
     * @param clazzId
     * @param request
     * @return
     */
    @POST("homework/commitHomeworkToAudit.json")
    Observable<OpenResponse<HomeworkBean>> saveHomeworkAudit(@Query("uid") long uid, @Query("token") String token,
            @Query("clazzId") long clazzId, @Body HomeworkRequest request);

    /**
     * 重新编辑考核作业
     * @param body
     * @return
     */
    @POST("homework/editHomework.json")
    Observable<OpenResponse<HomeworkBean>> resetHomework(@Body MultipartBody body);

    /**
     * 删除考核
     * @param body
     * @return
     */
    @POST("activity/delete.json")
    Observable<OpenResponse> deleteActiveById(@Body MultipartBody body);

    /**
     * 获取默认课程任务列表
     * @param body
     * @return
     */
    @POST("activity/defaultCourseActivityList.json")
    Observable<OpenResponse<CoursesTaskBean>> defaultCourseActivityList(@Body FormBody body);
    /**
     * 公告创建接口
     * @param body
     * @return
     */
    @POST("notice/save.json")
    Observable<OpenResponse<NoticeBean>> createNotice(@Body MultipartBody body);

    /**
     * 创建考核
     * @param body
     * @return
     */
    @POST("activity/save.json")
    Observable<OpenResponse> createCroup(@Body MultipartBody body);

    /**
     * 创建讨论/问答环节
     * @param body
     * @return
     */
    @POST("activity/save.json")
    Observable<OpenResponse> questionSectionCreate(@Body MultipartBody body);

    /**
     * 重新编辑讨论/问答环节
     * @param body
     * @return
     */
    @POST("activity/edit.json")
    Observable<OpenResponse> questionSectionReset(@Body MultipartBody body);

    /**
     * 公告列表接口
     * @param body
     * @return
     */
    @POST("notice/page.json")
    Observable<OpenResponse<NoticeList>> getNoticeList(@Body MultipartBody body);

    /**
     * 公告详情接口
     * @param body
     * @return
     */
    @POST("notice/getById.json")
    Observable<OpenResponse<NoticeBean>> getNotice(@Body MultipartBody body);

    /**
     * 课程资料接口
     * @param body
     * @return
     */
    @POST("resource/list.json")
    Observable<OpenResponse<ResourceList>> getResourceTypeList(@Body MultipartBody body);

    /**
     * 讨论列表
     * @param body
     * @return
     */
    @POST("qaquestion/list.json")
    Observable<OpenResponse<QuestionListBean>> qaList(@Body MultipartBody body);

    /**
     * 创建讨论，问题
     * @param body
     * @return
     */
    @POST("qaquestion/save.json")
    Observable<OpenResponse<QuestionBean>> qaCreate(@Body MultipartBody body);

    /**
     * 获取讨论答案
     * @param body
     * @return
     */
    @POST("qaanswer/page.json")
    Observable<OpenResponse<Reply1ListBean>> getAnswerList(@Body MultipartBody body);

    /**
     * 根据讨论id查询讨论问题
     * @param body
     * @return
     */
    @POST("qaquestion/getById.json")
    Observable<OpenResponse<QuestionBean>> getQuestionById(@Body MultipartBody body);

    /**
     * 获取资源详情
     * @param body
     * @return
     */
    @POST("/resource/getById.json")
    Observable<OpenResponse<ResourceBean>> getResourceDetail(@Body FormBody body);

    /**
     * 个人中心-获取我的话题列表
     * @param body
     * @return
     */
    @POST("topic/getMine.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMySpeakList(@Body MultipartBody body);

    /**
     * 更新点赞状态
     * @param body
     * @return
     */
    @POST("topiclike/getAll.json")
    Observable<OpenResponse> getTopicLikes(@Body MultipartBody body);

    /**
     * 更新收藏话题状态
     * @param body
     * @return
     */
    @POST("topiccollect/getAll.json")
    Observable<OpenResponse> getTopicCollects(@Body MultipartBody body);

    /**
     * 获取我的收藏列表
     * @param body
     * @return
     */
    @POST("topiccollect/list.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMyCollectList(@Body MultipartBody body);

    /**
     * 检查是否有新班级
     * @param body
     * @return
     */
    @POST("clazz/checkedHaveNewClazz.json")
    Observable<OpenResponse<HaveNewClazzBean>> checkedHaveNewClazz(@Body FormBody body);

    /**
     * 获取最新话题数量
     * @param body
     * @return
     */
    @POST("topic/getNewestCount.json")
    Observable<OpenResponse<Integer>> getNewSpeakNewCount(@Body MultipartBody body);

    /**
     * 考核列表
     * @param body
     * @return
     */
    @POST("/userLearnStatistics/getActivityList.json")
    Observable<OpenResponse<List<ActivityBean>>> getActivityList(@Body FormBody body);

    /**
     * 获取考核详情
     * @param body
     * @return
     */
    @POST("homework/getByUserAndActivity.json")
    Observable<OpenResponse<HomeworkBean>> getHomeworkById(@Body MultipartBody body);

    /**
     * 广播列表
     * @param body
     * @return
     */
    @POST("topic/page.json")
    Observable<OpenResponse<BroadSpeakListBean>> getSpeakList(@Body MultipartBody body);

    /**
     * 话题详情
     * @param body
     * @return
     */
    @POST("topic/getById.json")
    Observable<OpenResponse<BroadSpeak>> getSpeakDetail(@Body MultipartBody body);

    /**
     * 获取一级评论
     * @param body
     * @return
     */
    @POST("topiccomment/page.json")
    Observable<OpenResponse<Reply1ListBean>> getCommentList(@Body MultipartBody body);

    /**
     * 获取二级评论
     * @param body
     * @return
     */
    @POST("topiccomment/getSecondComment.json")
    Observable<OpenResponse<Reply2ListBean>> getComment2List(@Body MultipartBody body);

    /**
     * 获取一级评论详情
     * @param body
     * @return
     */
    @POST("topiccomment/getById.json")
    Observable<OpenResponse<Reply1>> getComment(@Body MultipartBody body);

    /**
     * 发布话题
     * @param body
     * @return
     */
    @POST("business/topic/addTopic.json")
    Observable<OpenResponse<BroadSpeak>> speakCreate(@Body MultipartBody body);

    /**
     * 举报话题
     * @param body
     * @return
     */
    @POST("business/topic/report.json")
    Observable<OpenResponse> reportSpeak(@Body MultipartBody body);

    /**
     * 获取分组讨论类型列表数据
     *
     * @param body
     * @return
     */
    @POST("group/getDiscussType.json")
    Observable<OpenResponse<GroupChatType>> getDiscussType(@Body MultipartBody body);

    /**
     * 获取单个分组讨论类型列表数据
     *
     * @param body
     * @return
     */
    @POST("group/getByImId.json")
    Observable<OpenResponse<ActivityBean>> getByImId(@Body MultipartBody body);

    /**
     * 获取分组讨论排行列表数据
     *
     * @param body
     * @return
     */
    @POST("group/getGroupRank.json")
    Observable<OpenResponse<List<GroupItemBean>>> getGroupRank(@Body FormBody body);

    /**
     * 根据imId查询考核信息
     * @param body
     * @return
     */
    @POST("activity/getByImId.json")
    Observable<OpenResponse<ActivityBean>> getActiveBeanByIMId(@Body MultipartBody body);


    /**
     * 课程-个人评价/小组评价
     * @param body
     * @return
     */
    @POST("homworkcomment/saveHomeworkComment.json")
    Observable<OpenResponse<HomeworkBean>> commentHomework(@Body MultipartBody body);

    /**
     * 课程-评价列表
     * @param body
     * @return
     */
    @POST("homworkcomment/list.json")
    Observable<OpenResponse<HomeworkList>> getCommentListk(@Body MultipartBody body);

    /**
     * 获取待评分考核列表
     * @param body
     * @return
     */
    @POST("activity/waitScore.json")
    Observable<OpenResponse<UnapproveList>> getWaitScoreHomeworkList(@Body MultipartBody body);

    /**
     * 获取待评审作业列表
     * @param body
     * @return
     */
    @POST("homework/waitting/review/list.json")
    Observable<OpenResponse<List<NeedReviewHomeworkResponse>>> getWaitReviewHomework(@Body FormBody body);

    /**
     * 根据id查询考核信息
     * @param body
     * @return
     */
    @POST("activity/getById.json")
    Observable<OpenResponse<ActivityBean>> getActiveBeanById(@Body MultipartBody body);

    /**
     * 创建话题
     * @param body
     * @return
     */
    @POST("topic/save.json")
    Observable<OpenResponse> topicSave(@Body MultipartBody body);

    /**
     * 上传资源
     * @param body
     * @return
     */
    @POST("resource/save.json")
    Observable<OpenResponse<UrlResourceEntity>> uploadRes(@Body MultipartBody body);

    /**
     * 增加评论
     * @param body
     * @return
     */
    @POST("topiccomment/save.json")
    Observable<OpenResponse> addComment(@Body MultipartBody body);

    /**
     * 点赞
     * @param body
     * @return
     */
    @POST("topiclike/save.json")
    Observable<OpenResponse> addLike(@Body MultipartBody body);

    /**
     * 取消收藏
     * @param body
     * @return
     */
    @POST("topiccollect/cancel.json")
    Observable<OpenResponse> cancelCollect(@Body MultipartBody body);

    /**
     * 添加收藏
     * @param body
     * @return
     */
    @POST("topiccollect/save.json")
    Observable<OpenResponse> addCollect(@Body MultipartBody body);

    /**
     * 修改密码（验证码）
     * @param body
     * @return
     */
    @POST("user/updatePasswordEncrypted.json")
    Observable<OpenResponse> resetPwd(@Body FormBody body);

    /**
     * 修改头像
     * @param body
     * @return
     */
    @POST("user/updateAvatarNew.json")
    Observable<OpenResponse<UserBean>> uploadPic(@Body FormBody body);

    /**
     * 修改密码
     * @param body
     * @return
     */
    @POST("user/updatePasswordOldEncrypted.json")
    Observable<OpenResponse> updatePWD(@Body MultipartBody body);

    /**
     * 修改用户信息
     * @param body
     * @return
     */
    @POST("user/updateInfo.json")
    Observable<OpenResponse> modifyUserInfo(@Body MultipartBody body);

    /**
     * 获取验证码
     * @param body
     * @return
     */
    @POST("sms/getCode.json")
    Observable<OpenResponse> getSmsCode(@Body MultipartBody body);

    /**
     * 绑定手机
     * @param body
     * @return
     */
    @POST("user/bindPhone.json")
    Observable<OpenResponse> bindPhone(@Body MultipartBody body);

    /**
     * 注册推送设备
     *
     * @param body
     * @return
     */
    @POST("jpush/bindDevice.json")
    Observable<OpenResponse> registJPush(@Body MultipartBody body);

    /**
     * 绑定推送用户
     *
     * @param body
     * @return
     */
    @POST("jpush/bindUser.json")
    Observable<OpenResponse> bindJPush(@Body MultipartBody body);

    /**
     * 注销接口
     *
     * @param body
     * @return
     */
    @POST("jpush/unbindUser.json")
    Observable<OpenResponse> logout(@Body MultipartBody body);

    /**
     * 创建课程
     * @param body
     * @return
     */
    @POST("course/save.json")
    Observable<OpenResponse<CoursesBean>> createCourses(@Body MultipartBody body);

    /**
     * 删除课程
     * @param body
     * @return
     */
    @POST("/course/delete.json")
    Observable<OpenResponse> deleteCourses(@Body MultipartBody body);

    /**
     * 获取群组
     *
     * @param body
     * @return
     */
    @POST("group/userGroupList.json")
    Observable<OpenResponse<List<ChatGroupItem>>> userGroupList(@Body FormBody body);

    /**
     * 获取群组列表
     *
     * @param body
     * @return
     */
    @POST("group/userGroupList.json")
    Observable<OpenResponse<List<GroupItemBean>>> userGroupsList(@Body FormBody body);

    /**
     * 考核评分
     * @param body
     * @return
     */
    @POST("homework/markScore.json")
    Observable<OpenResponse> homeworkMark(@Body MultipartBody body);

    /**
     * app获取小组讨论列表
     *
     * @param body
     * @return
     */
    @POST("activity/getDiscussList.json")
    Observable<OpenResponse<List<ChatGroupItem>>> getDiscussList(@Body FormBody body);

    /**
     * 过关认证
     * @param body
     * @return
     */
    @POST("certficate/list.json")
    Observable<OpenResponse<List<CertficateBean>>> getMyCertficateList(@Body FormBody body);

    /**
     * 雷达请求 用户信息描述
     *
     * @param body
     * @return
     */
    @POST("discovery.json")
    Observable<OpenResponse<DiscoveryBean>> getDiscovery(@Body MultipartBody body);

    /**
     * 获取imToken
     * @param body
     * @return
     */
    @POST("login/token.json")
    Observable<OpenResponse<String>> getToken(@Body MultipartBody body);

    /**
     *
     *获取消息提醒数
     * @param body
     * @return
     */
    @POST("message/countAfter.json")
    Observable<OpenResponse<NoticeRemindPointBean>> getnoticeRemindPoint(@Body MultipartBody body);

    /**
     *用户获取我的评论消息（分页）
     * @param body
     * @return
     */
    @POST("topiccomment/myComment.json")
    Observable<OpenResponse<ReplyListBean>> getMyComment(@Body MultipartBody body);

    /**
     *用户获取返回点赞消息（分页）
     * @param body
     * @return
     */
    @POST("topiclike/list.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMyPraiseList(@Body MultipartBody body);


    ////////////////////////// OKHttp 文件下载接口服务 ////////////////////////////

    /**
     * Download file with dynamic url sync.
     *
     * @param fileUrl the file url
     * @return the call
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
    ////////////////////////// OKHttp 文件下载接口服务 ////////////////////////////

    /**
     * 获取考核
     */
    @POST("activity/getById.json")
    Observable<OpenResponse<ActiveInfoBean>> getActiveById(@Body MultipartBody body);

    /**
     * 根据考核id与用户id统计在线课程学习情况
     */
    @POST("userLearnStatistics/resource/learn/status.json")
    Observable<OpenResponse<LearnStatics>> userLearnStatistics(@Body FormBody body);

    /**
     * 签到
     */
    @POST("sign/app/finish.json")
    Observable<OpenResponse<SignDetailVo>> doSign(@Body FormBody body);

    /**
     * 提交二维码
     */
    @POST("student/qrcode/login.json")
    Observable<OpenResponse> qrCodeLogin(@Body FormBody body);
    
    /**
     * 获取课程留言列表
     */
    @POST("messageBoard/getMessageBoard.json")
    Observable<OpenResponse<CourseMessageBean>> getCourseMessageList(@Body FormBody body);

    /**
     * 增加课堂寄语
     */
    @POST("messageBoard/save.json")
    Observable<OpenResponse> addCourseMessage(@Body MultipartBody body);

    /**
     * 获取用户班级列表（切换班级）
     */
    @POST("user/getUserClazz.json")
    Observable<OpenResponse<List<UserBean>>> switchClass(@Body MultipartBody body);

    /**
     * 根据班级获取引导图
     */
    @POST("bootDiagram/getByClazzId.json")
    Observable<OpenResponse<BootDiagramBean>> bootDiagram(@Body MultipartBody body);

    ////////////////////////////////////////////////////////
    /////////////////////消息////////////////////
    ///////////////////////////////////////////////////////

    /**
     * 获取消息/消息回复
     */
    @POST("message/messageQaAnswer/page.json")
    Observable<OpenResponse<QAMessageListBean>> messageqaanswer(@Body MultipartBody body);

    /**
     * 话题评论评论列表
     */
    @POST("message/messageTopicComment/page.json")
    Observable<OpenResponse<ReplyListBean>> topicComments(@Body MultipartBody body);

    /**
     * 我 点赞列表
     */
    @POST("message/messageTopicLike/page.json")
    Observable<OpenResponse<ReplyListBean>> topicLikes(@Body MultipartBody body);

    ////////////////////////////////////////////////////////
    /////////////////////进入课堂//////////////////////////
    ///////////////////////////////////////////////////////

    /**
     * 获取课程表
     */
    @POST("schedule/get.json")
    Observable<OpenResponse<ScheduleInfo>> scheduleGet(@Body FormBody body);

    ///////////////////////////////////////////////////////////////////////////
    // 删除学生
    ///////////////////////////////////////////////////////////////////////////
    @POST("user/deleteStudent.json")
    Observable<OpenResponse> deleteStudent(@Body MultipartBody params);

    ///////////////////////////////////////////////////////////////////////////
    // 选课
    ///////////////////////////////////////////////////////////////////////////
    @POST("course/v36getSelectCourseList.json")
    Observable<OpenResponse<List<SelectingCourseRootBean>>> v36getSelectCourseList(@Body FormBody body);
    ///////////////////////////////////////////////////////////////////////////
    // 选课 查询一条选课记录
    ///////////////////////////////////////////////////////////////////////////
    @POST("course/v36getSelectCourseDetail.json")
    Observable<OpenResponse<SelectingCourseRootBean>> v36getSelectCourseDetail(@Body FormBody body);
    ///////////////////////////////////////////////////////////////////////////
    // 添加或修改一条选课记录
    ///////////////////////////////////////////////////////////////////////////
    @POST("course/v36saveOrUpdateSelectCourse.json")
    Observable<OpenResponse<UpdateSelectingCourseSuccessBean>> v36saveOrUpdateSelectCourse(@Body FormBody body);
}

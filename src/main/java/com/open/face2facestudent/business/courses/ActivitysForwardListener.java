/*
 * Turns a tap on a course activity or resource item into navigation. onViewClick reads the
 * ActivityBean, picks a target screen from its bean type and type string, fills the Intent extras
 * that screen reads, and starts it. Bean type 0 covers course activities such as Q&A, evaluations,
 * homework, discussions, votes, exams, photo walls, notices and logs, and most of them log a
 * statistics event first. Bean type 120 covers resources: resView first reports the view to the
 * server, then the resource type picks a player, web view, file detail or folder screen. Unknown
 * or unsupported kinds show a toast or dialog instead of navigating.
 */
package com.open.face2facestudent.business.courses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OnViewClickListener;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.floatview.IFloatWindow;
import com.open.face2facecommon.homework.StudentReviewHomeworkActivity;
import com.open.face2facecommon.live.LivingFloatView;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.coursemessage.CoursesMessageActivity;
import com.open.face2facestudent.business.exam.ExamDetailActivity;
import com.open.face2facestudent.business.log.MyLogActivity;
import com.open.face2facestudent.business.notice.NoticeDetailActivity;
import com.open.face2facestudent.business.picturewall.PictureWallListActivity;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.resource.ResourceFolderActivity;
import com.open.face2facestudent.business.vote.VoteDetailActivity;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.ease.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 跳转类
 *
 */
public class ActivitysForwardListener implements OnViewClickListener<ActivityBean> {

    @Override
    public void onViewClick(Activity activity, View view, ActivityBean bean) {
        // intent stays null on every path that only shows a toast or dialog, and the null check at
        // the end then skips startActivity.
        Intent intent = null;
        // examType is only read in the bean type 0 branch; resources are routed by getResourceType
        // instead.
        String examType = bean.getType();
        // Only bean types 0 and 120 are handled; any other value falls out of the switch with
        // intent still null, so the tap does nothing.
        switch (bean.getBeanType()) {
            //单独多个连接处理
            case 0:
                //答疑
                if ("QA".equals(examType)) {
                    // Each branch that logs does so through TongjiUtil before building its Intent,
                    // so the event is counted as soon as the tap is handled.
                    TongjiUtil.tongJiOnEvent(activity, "id_reply_view");
                    intent = new Intent(activity, QuestionListActivity.class);
                    // QA passes the whole bean as params1, while EVALUATION, INTROSPECTION, VOTE,
                    // QUESTIONNAIRE, EXAM, PHOTOWALL and NOTICE pass only the identification.
                    intent.putExtra("params1", bean);
                } else if ("EVALUATION".equals(examType)) {
                    TongjiUtil.tongJiOnEvent(activity, "id_evaluation_view");
                    intent = new Intent(activity, QADetailActivity.class);
                    // Appending "" turns the numeric identification into a String for params1;
                    // params2 tells QADetailActivity which kind of form this is.
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "EVALUATION");
                    // The clicked view's tag is cast to String, so the caller must set a String
                    // tag or none; a tag of another type throws ClassCastException here.
                    intent.putExtra("params3", (String) view.getTag());
                } else if ("INTROSPECTION".equals(examType)) {//学习反馈
                    TongjiUtil.tongJiOnEvent(activity, "id_reflection_view");
                    intent = new Intent(activity, QADetailActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "INTROSPECTION");
                    intent.putExtra("params3", (String) view.getTag());
                } else if ("LEAVEMESSAGE".equals(examType)) {//课程留言
                    TongjiUtil.tongJiOnEvent(activity, "id_messageboard_view");
                    intent = new Intent(activity, CoursesMessageActivity.class);
                    intent.putExtra("intentstring", (String) view.getTag());
                    // Only the message board adds FLAG_ACTIVITY_NEW_TASK, which asks Android to
                    // start the screen in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("params1", bean);
                } else if ("HOMEWORK".equals(examType)) {
                    TongjiUtil.tongJiOnEvent(activity, "id_homework_view");
                    intent = new Intent(activity, WorkActivity.class);
                    intent.putExtra("params1", bean);
                } else if ("REVIEWHOMEWORK".equals(examType)) {
                    // REVIEWHOMEWORK reuses the homework event id, so both homework screens are
                    // counted under one event.
                    TongjiUtil.tongJiOnEvent(activity, "id_homework_view");
                    intent = new Intent(activity, StudentReviewHomeworkActivity.class);
                    intent.putExtra("params1", bean);
                } else if ("DISCUSS".equals(examType)) {
                    TongjiUtil.tongJiOnEvent(activity, "id_talk_view");
                    intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("params1", bean);
                    intent.putExtra("chatType", 2);
                } else if ("VOTE".equals(examType)) {
                    TongjiUtil.tongJiOnEvent(activity, "id_vote_view");
                    intent = new Intent(activity, VoteDetailActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "VOTE");
                } else if ("QUESTIONNAIRE".equals(examType)) {
                    TongjiUtil.tongJiOnEvent(activity, "id_qusetionnaire_view");
                    intent = new Intent(activity, QADetailActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "QUESTIONNAIRE");
                } else if ("EXAM".equals(examType)) {
                    // EXAM, PHOTOWALL, NOTICE and LOG log no statistics event.
                    intent = new Intent(activity, ExamDetailActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "EXAM");
                } else if ("PHOTOWALL".equals(examType)) {
                    intent = new Intent(activity, PictureWallListActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    // The photo wall is the only activity that also gets the title and the course
                    // id and name.
                    intent.putExtra("params6", bean.getTitle());
                    intent.putExtra("courseId", bean.getCourseId());
                    intent.putExtra("courseName", bean.getCourseName());
                } else if ("NOTICE".equals(examType)) {
                    intent = new Intent(activity, NoticeDetailActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                } else if ("LOG".equals(examType)) {
                    // LOG opens its screen with no extras at all.
                    intent = new Intent(activity, MyLogActivity.class);
                } else {
                    // For an unrecognized type, a toast asks the user to upgrade, and the break
                    // leaves intent null so nothing is started.
                    ToastUtils.showShort("请升级版本");
                    break;
                }
                break;
            //资源
            case 120:
                String intent_resource_type = bean.getResourceType();
                boolean checkDelete = bean.isCheckDelete(); //添加资源记录的删除状态
                long resourceId = bean.getResourceId();  //资源id 统计浏览接口用
                boolean notShowShareBtn = bean.isNotShowShareBtn(); //不能分享
                // Any non-zero clazzId gives true; a clazzId of 0 gives false.
                boolean isFromCourseActivity = bean.getClazzId() == 0 ? false : true; //章节列表进入阅读
                // The view is reported before the type checks. It is therefore sent even when the
                // VIDEO branch returns early, for ZIP files that only show a dialog, and for
                // folders.
                resView(resourceId);     //资源浏览统计

                if ("VIDEO".equals(intent_resource_type)) {
                    IFloatWindow iFloatWindow = FloatWindow.get();
                    // If a floating window exists and holds a view, video playback is refused with
                    // a toast and the method returns before any Intent is built. The cast means
                    // that view must be a LivingFloatView.
                    if (iFloatWindow != null && ((LivingFloatView) iFloatWindow.getView()) != null) {
                        ToastUtils.showShort("请关闭小窗口后再打开视频");
                        return;
                    }

                    String intentUrl = bean.getLinkUrl();
                    String intentTitle = bean.getName();
                    intent = new Intent(activity, PlayActivity.class);
                    intent.putExtra("params1", intentUrl);
                    intent.putExtra("params2", intentTitle);
                    intent.putExtra("params4", intent_resource_type);
                    //集合统计资源id
                    intent.putExtra("params5", resourceId);
                    //添加资源记录的删除状态
                    intent.putExtra("params6", checkDelete);
                    //不能分享
                    intent.putExtra("notShowShareBtn", notShowShareBtn);
                    //章节列表进入阅读
                    intent.putExtra("params7", isFromCourseActivity);
                    intent.putExtra("intent_local_path", bean.getLocalPath());
                    // Only VIDEO forwards netCourseSeek, taken from the bean's view progress.
                    intent.putExtra("netCourseSeek", bean.getViewProgress());
                } else if ("TEXT".equals(intent_resource_type)) {
                    // The TEXT address is not taken from the bean. It is formatted from a string
                    // resource with two arguments: the server base from the face2face.server
                    // system property (a built-in default when that property is unset) and the
                    // resource id.
                    String intentUrl = TApplication.getInstance().getResources()
                            .getString(R.string.res_text_type_url,
                                    System.getProperty("face2face.server", "https://api.training-platform.example/"),
                                    resourceId);

                    intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("params1", intentUrl);
                    intent.putExtra("params2", bean.getName());
                    intent.putExtra("params4", intent_resource_type);
                    //集合统计资源id
                    intent.putExtra("params5", resourceId);
                    //添加资源记录的删除状态
                    intent.putExtra("params6", checkDelete);
                    //不能分享
                    intent.putExtra("notShowShareBtn", notShowShareBtn);
                    //章节列表进入阅读
                    intent.putExtra("params7", isFromCourseActivity);
                } else if ("URL".equals(intent_resource_type)) {
                    // URL resources open the bean's own link in the web view, with the same extras
                    // as TEXT.
                    String intentUrl = bean.getLinkUrl();
                    intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("params1", intentUrl);
                    intent.putExtra("params2", bean.getName());
                    intent.putExtra("params4", intent_resource_type);
                    //集合统计资源id
                    intent.putExtra("params5", resourceId);
                    //添加资源记录的删除状态
                    intent.putExtra("params6", checkDelete);
                    //不能分享
                    intent.putExtra("notShowShareBtn", notShowShareBtn);
                    //章节列表进入阅读
                    intent.putExtra("params7", isFromCourseActivity);
                } else if ("PDF".equals(intent_resource_type)) {
                    // PDF builds the same extras as the generic file branch at the end, including
                    // the local path.
                    String intentUrl = bean.getLinkUrl();

                    //文件跳转
                    intent = new Intent(activity, ResourceDetailActivity.class);
                    intent.putExtra("params1", intentUrl);
                    intent.putExtra("params2", bean.getName());
                    intent.putExtra("params4", intent_resource_type);
                    //集合统计资源id
                    intent.putExtra("params5", resourceId);
                    //添加资源记录的删除状态
                    intent.putExtra("params6", checkDelete);
                    //不能分享
                    intent.putExtra("notShowShareBtn", notShowShareBtn);
                    //章节列表进入阅读
                    intent.putExtra("params7", isFromCourseActivity);
                    intent.putExtra("intent_local_path", bean.getLocalPath());
                } else if ("FOLDER".equals(intent_resource_type)) {
                    // Folders get the resource id as a String and the name; the delete, share and
                    // chapter flags are not forwarded.
                    String tagID = resourceId + "";
                    String tagTitle = bean.getName();
                    intent = new Intent(activity, ResourceFolderActivity.class);
                    intent.putExtra("params1", tagID);
                    intent.putExtra("params2", tagTitle);
                } else if ("ZIP".equals(intent_resource_type)) {
                    // ZIP only shows a one-button notice that archives cannot be previewed on the
                    // phone and leaves intent null.
                    DialogManager.getInstance().showNoteOnlyOneButton(activity,
                            "温馨提示",
                            "压缩包文件不支持手机端预览，请登录学员PC端下载查看");
                } else {
                    // Any other resource type, including null, falls back to the file detail
                    // screen with the same extras as PDF.
                    String intentUrl = bean.getLinkUrl();

                    //文件跳转
                    intent = new Intent(activity, ResourceDetailActivity.class);
                    intent.putExtra("params1", intentUrl);
                    intent.putExtra("params2", bean.getName());
                    intent.putExtra("params4", intent_resource_type);
                    //集合统计资源id
                    intent.putExtra("params5", resourceId);
                    //添加资源记录的删除状态
                    intent.putExtra("params6", checkDelete);
                    //不能分享
                    intent.putExtra("notShowShareBtn", notShowShareBtn);
                    //章节列表进入阅读
                    intent.putExtra("params7", isFromCourseActivity);
                    intent.putExtra("intent_local_path", bean.getLocalPath());
                }
                break;
        }

        if (intent != null)
            activity.startActivity(intent);
    }

    /**
     * 资源浏览统计用
     */
    private void resView(long identification) {
        // An id of 0 counts as no resource, so no request is sent; a FOLDER with id 0 still opens.
        if (identification == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", identification + "");
        // The map holds only the id; signForm builds the request body from it.
        FormBody body = HttpMethods.getInstance().signForm(params);
        // The request runs on the io scheduler and delivers on the main thread. Both callbacks are
        // empty, so the response is ignored and a failure never blocks navigation. Passing the
        // error Action1 keeps RxJava from raising OnErrorNotImplementedException when the call
        // fails.
        TApplication.getServerAPI().resourceview(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                    }
                });
    }
}

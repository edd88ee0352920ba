/*
 * Shows one course's tasks as a grouped list and opens the matching screen when a task row is
 * tapped. Each onResume and each pull-to-refresh asks the presenter for the course's activities,
 * using the course id read from the launching intent. handlerDataList flattens a CoursesTaskBean
 * into a tag row per non-empty group followed by numbered content rows, and binds them to
 * ProjectAdapter. Tapping a resource row records its id and type in mCode and resourceTypeItem,
 * which setUrl later uses to build its download-share dialog and QQ/WeChat share pages.
 */
package com.open.face2facestudent.business.courses;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.factory.course.CoursesTaskBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.log.MyLogActivity;
import com.open.face2facestudent.business.picturewall.PictureWallListActivity;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.resource.ResourceFolderActivity;
import com.open.face2facestudent.business.vote.VoteDetailActivity;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.factory.bean.ProjectTastItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * getPresenter() hands back the CoursesTaskPresenter named here; the click handler and the row
 * binder both call into it.
 */
@RequiresPresenter(CoursesTaskPresenter.class)
public class CoursesTaskActivity extends BaseActivity<CoursesTaskPresenter> {

    private String TAG = getClass().getSimpleName();

    /**
     * Filled from the "params1" int extra and sent, as a string, with every list request; it is 0
     * when the extra is missing.
     */
    private int mCourseId;
    /**
     * Most recent plain list passed to onSucceed; the rows actually on screen come from
     * projectAdapter instead.
     */
    List<ActivityBean> list;

    LinearLayout noDataView;

    RecyclerView mRecyclerView;


    OnionRecycleAdapter<ActivityBean> coursesBeanOnionRecycleAdapter;

    private UMShareAPI umShareAPI;
    private ShareAction mShareAction;
    /**
     * Resource type of the last tapped resource row; null until one is tapped, which
     * getResourceType maps to the default thumbnail.
     */
    private String resourceTypeItem;
    /**
     * String form of the last tapped resource's id, shown as the extraction code in setUrl; null
     * until a resource row is tapped.
     */
    private String mCode;
    private ResourceShareHelper resourceShareHelper;
    /**
     * The adapter actually attached to mRecyclerView; its items are replaced wholesale by
     * handlerDataList.
     */
    private ProjectAdapter projectAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The intent is read before the layout is inflated; the share API is created before
        // initView so that setUrl and its share buttons find umShareAPI ready.
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_courses_task);
        umShareAPI = UMShareAPI.get(this);
        resourceShareHelper = new ResourceShareHelper(this, umShareAPI);
        initView();
    }

    private void getIntentData() {
        // Missing extra yields 0, and that 0 is still sent to the presenter as "0".
        mCourseId = getIntent().getIntExtra("params1", 0);
        LogUtil.i(TAG, "mCourseId = " + mCourseId);
    }

    private void initView() {
        initTitleText(getResources().getString(R.string.courses_task));
        noDataView = (LinearLayout) findViewById(R.id.no_data_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.courses_task_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        projectAdapter = new ProjectAdapter(this);
        projectAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Positions index the flattened list, so i may land on a tag row as well as a task
                // row.
                ProjectTastItem projectTastItem = projectAdapter.getItem(i);
                // only content rows open a task, tag rows are headers
                if (projectTastItem.getItemType() != 0) {
                    return;
                }
                ActivityBean bean = projectTastItem.getActivityBean();
                String type = bean.getType();
                // Only the QA branch leaves intent set and falls through to the shared
                // putExtra/startActivity at the end; every other branch starts its own screen and
                // returns.
                Intent intent = null;
                if ("QA".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this, QuestionListActivity.class);
                } else if ("HOMEWORK".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this, WorkActivity.class);
                    intent.putExtra("params1", bean);
                    // Result code 0 is requested, but the list is refreshed anyway because
                    // returning here runs onResume, which calls loadData.
                    startActivityForResult(intent, 0);
                    return;
                } else if ("DISCUSS".equals(type)) {
                    // Discussion tasks open a group chat instead of a task screen.
                    checkGroupIn(bean);
                    return;
                } else if ("VOTE".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this, VoteDetailActivity.class);
                    // The id is appended to "" so the vote screen receives it as a String extra;
                    // the questionnaire, introspection and evaluation branches below do the same.
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "VOTE");
                    startActivity(intent);
                    return;
                } else if ("QUESTIONNAIRE".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this, QADetailActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "QUESTIONNAIRE");
                    startActivity(intent);
                    return;
                } else if ("INTROSPECTION".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this, QADetailActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "INTROSPECTION");
                    startActivity(intent);
                    return;
                } else if ("EVALUATION".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this, QADetailActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params2", "EVALUATION");
                    startActivity(intent);
                    return;
                } else if ("PHOTOWALL".equals(type)) {
                    intent = new Intent(CoursesTaskActivity.this, PictureWallListActivity.class);
                    intent.putExtra("params1", bean.getIdentification() + "");
                    intent.putExtra("params6", bean.getTitle());
                    String courseName = bean.getCourseName();
                    // projectList comes from the last onSucceed call; when it is 1 the photo wall
                    // gets the fixed label "项目任务" instead of the bean's course name.
                    if (projectList == 1) {
                        courseName = "项目任务";
                    }
                    intent.putExtra("courseId", bean.getCourseId());
                    intent.putExtra("courseName", courseName);
                    startActivity(intent);
                    return;
                } else if ("LOG".equals(type)) {
                    intent = new Intent(mContext, MyLogActivity.class);
                    startActivity(intent);
                    return;
                } else if ("RESOURCE".equals(type)) {
                    ResourceBean resourceBean = new ResourceBean();
                    // The long identification is narrowed to int for ResourceBean.
                    resourceBean.setIdentification((int) bean.getIdentification());
                    resourceBean.setName(bean.getName());

                    String resourceType = bean.getResourceType();
                    // The resource id, not the identification, is the one used for the view
                    // record, the share code and the "params5" extra.
                    long id = bean.getResourceId();
                    // The tapped resource's id is its extraction code in the download share
                    // dialog (setUrl), as in the course activity list.
                    mCode = String.valueOf(id);
                    resourceTypeItem = resourceType;

                    // 资源的浏览记录
                    getPresenter().resView(id);

                    boolean isMySend;
                    // A non-zero class id marks the resource as one the user sent, passed on as
                    // "params7". For example, clazzId 0 gives false and clazzId 12 gives true.
                    if (bean.getClazzId() == 0) {
                        isMySend = false;
                    } else {
                        isMySend = true;
                    }

                    if ("VIDEO".equals(resourceType)) {
                        String videoUrl = bean.getLinkUrl();
                        String videoName = bean.getName();
                        Intent videoIntent = new Intent(CoursesTaskActivity.this, PlayActivity.class);
                        videoIntent.putExtra("params1", videoUrl);
                        videoIntent.putExtra("params2", videoName);
                        videoIntent.putExtra("params4", resourceType);
                        videoIntent.putExtra("params5", id);
                        videoIntent.putExtra("params7", isMySend);
                        CoursesTaskActivity.this.startActivity(videoIntent);
                        return;
                    } else if ("TEXT".equals(resourceType)) {
                        // Text resources have no link of their own; the page URL is formatted from
                        // a string resource with the base address and the resource id.
                        String url = TApplication.getInstance().getResources().getString(R.string.res_text_type_url, "https://api.training.example/", id);
                        Intent textIntent = new Intent(CoursesTaskActivity.this, WebViewActivity.class);
                        textIntent.putExtra("params1", url);
                        textIntent.putExtra("params2", bean.getName());
                        textIntent.putExtra("params4", resourceType);
                        textIntent.putExtra("params5", id);
                        textIntent.putExtra("params7", isMySend);
                        CoursesTaskActivity.this.startActivity(textIntent);
                        return;
                    } else if ("URL".equals(resourceType)) {
                        String localUrl = bean.getLinkUrl();
                        Intent textIntent = new Intent(CoursesTaskActivity.this, WebViewActivity.class);
                        textIntent.putExtra("params1", localUrl);
                        textIntent.putExtra("params2", bean.getName());
                        textIntent.putExtra("params4", resourceType);
                        textIntent.putExtra("params5", id);
                        textIntent.putExtra("params7", isMySend);
                        CoursesTaskActivity.this.startActivity(textIntent);
                        return;
                    } else if ("PDF".equals(resourceType)) {
                        String localUrl = bean.getLinkUrl();
                        Intent textIntent = new Intent(CoursesTaskActivity.this, ResourceDetailActivity.class);
                        textIntent.putExtra("params1", localUrl);
                        textIntent.putExtra("params2", bean.getName());
                        textIntent.putExtra("params4", resourceType);
                        textIntent.putExtra("params5", id);
                        textIntent.putExtra("params7", isMySend);
                        CoursesTaskActivity.this.startActivity(textIntent);
                        return;
                    } else if ("FOLDER".equals(resourceType)) {
                        // Folders are opened by identification rather than resourceId.
                        String folderId = String.valueOf(bean.getIdentification());
                        Intent webIntent = new Intent(CoursesTaskActivity.this, ResourceFolderActivity.class);
                        webIntent.putExtra("params1", folderId);
                        CoursesTaskActivity.this.startActivity(webIntent);
                        return;
                    } else {
                        // Any other resource type, WORD and PPT among them, opens the detail
                        // screen with the bean's link URL.
                        Intent webIntent = new Intent(CoursesTaskActivity.this, ResourceDetailActivity.class);
                        webIntent.putExtra("params1", bean.getLinkUrl());
                        webIntent.putExtra("params2", bean.getName());
                        webIntent.putExtra("params4", resourceType);
                        webIntent.putExtra("params5", id);
                        webIntent.putExtra("params7", isMySend);
                        CoursesTaskActivity.this.startActivity(webIntent);
                        return;
                    }
                }
                // Reached only by QA tasks, which receive the whole bean as "params1".
                intent.putExtra("params1", bean);
                startActivity(intent);
            }
        });
        projectAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(projectAdapter);

        // Pulling to refresh runs the same request as onResume.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String
                                     o) {
                loadData();
            }
        });

        // 网络加载
        DialogManager.getInstance().

                showNetLoadingView(mContext);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate as well, so this is where the first load happens, and it runs again
        // each time a task screen is closed.
        super.onResume();
        loadData();
    }

    public void

    loadData() {
        getPresenter().getCourseActivityList(String.valueOf(mCourseId));
    }

    /**
     * Flag set by onSucceed and read only by the photo-wall click branch.
     */
    private int projectList;


    private void showTaskList(List<ActivityBean> taskList) {
        this.list = taskList;
        // The list reaches an adapter only when coursesBeanOnionRecycleAdapter is non-null;
        // projectAdapter is left unchanged here.
        if (coursesBeanOnionRecycleAdapter != null) {
            coursesBeanOnionRecycleAdapter.setNewData(taskList);
        }
    }

    /**
     * Stores the flag before refreshing the list so the next photo-wall tap sees it, then stops
     * the refresh indicator.
     */
    public void onSucceed(List<ActivityBean> dataList, int projectList) {
        this.projectList = projectList;
        showTaskList(dataList);
        updateList();
    }


    /**
     * A failed load only stops the refresh indicator; rows already shown stay as they are.
     */
    public void onFailed() {
        updateList();
    }

    private void checkGroupIn(ActivityBean bean) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("params1", bean);
        // chatType 2 is passed along with the bean to ChatActivity.
        intent.putExtra("chatType", 2);
        startActivity(intent);
    }

    /**
     * Called with the download URL of a resource; the text uses mCode, so it describes whichever
     * resource row was tapped last.
     */
    public void setUrl(final String url) {
        // The dialog text is: download hint + url + code label + mCode (the id of the resource last
        // tapped). The url and the code are then recoloured by matching their text.
        SpannableHelper spannableHelper = new SpannableHelper(getResources()
                .getString(R.string.res_down_hint) + url + getResources().getString(R.string.res_down_code) + mCode);

        // The URL is tinted with the expand colour, and the code gets the primary colour and a
        // 17dp size, converted to pixels for the current screen.
        spannableHelper
                .partTextViewColor(url, getResources().getColor(R.color.text_expand_color))
                .partTextViewColor(mCode, getResources().getColor(R.color.colorPrimary))
                .partTextSize(mCode, ScreenUtils.dip2px(this, 17.0F));
        final SpannableHelper helper = spannableHelper;
        final CustomShareListener mShareListener = new CustomShareListener(this);
        // The QQ and WeChat flags reflect whether each app is installed, so the dialog can tell
        // which share buttons apply.
        DialogManager.showShareDialog(this, false, 0L, getResources().getString(R.string.warm_hint), helper,
                umShareAPI.isInstall(this, SHARE_MEDIA.QQ),
                umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN),
                new DialogManager.ShareListener() {
                    @Override
                    public void shareText() {
                        TongjiUtil.tongJiOnEvent(CoursesTaskActivity.this, "id_res_copylink");
                        // Copies the plain text of the styled hint, trimmed, so the clipboard
                        // holds the whole sentence with URL and code.
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(helper.toString().trim());
                        showToast("复制到剪切板");
                    }

                    @Override
                    public void shareQQ() {
                        TongjiUtil.tongJiOnEvent(CoursesTaskActivity.this, "id_res_shareqq");
                        // The thumbnail follows resourceTypeItem through getResourceType, which
                        // falls back to the default icon for a null value.
                        UMImage image = new UMImage(CoursesTaskActivity.this, getResourceType(resourceTypeItem));
                        // Both share targets send the same web page: the download URL, a thumbnail
                        // chosen by resource type, and a description carrying mCode.
                        UMWeb web = new UMWeb(url);
                        web.setThumb(image);
                        web.setDescription("请前往电脑端下载,提取码:" + mCode);
                        web.setTitle(getString(R.string.sxbstr) + "资源下载");
                        // The ShareAction is kept in a field; the same CustomShareListener is used
                        // for the QQ and the WeChat share.
                        mShareAction = new ShareAction(CoursesTaskActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(mShareListener);
                        mShareAction.share();
                    }

                    @Override
                    public void shareWeiXin() {
                        TongjiUtil.tongJiOnEvent(CoursesTaskActivity.this, "id_res_sharewechat");
                        UMImage image = new UMImage(CoursesTaskActivity.this, getResourceType(resourceTypeItem));
                        UMWeb web = new UMWeb(url);
                        web.setThumb(image);
                        web.setDescription("请前往电脑端下载,提取码:" + mCode);
                        web.setTitle(getString(R.string.sxbstr) + "资源下载");
                        mShareAction = new ShareAction(CoursesTaskActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(mShareListener);
                        mShareAction.share();
                    }

                    @Override
                    public void onClickDownload() {
                    }
                });
    }

    /**
     * Maps a resource type to its share thumbnail, and any unlisted type falls back to the default
     * icon. A null argument also gets the default icon.
     */
    private int getResourceType(String resourceTypeItem) {
        int imageId;
        // Switching on a null String throws NullPointerException, so null is swapped for "" to
        // reach the default case.
        switch (resourceTypeItem == null ? "" : resourceTypeItem) {
            case "VIDEO":
                imageId = R.mipmap.video_icon;
                break;
            case "TEXT":
                imageId = R.mipmap.icon_resource_txt;
                break;
            case "WORD":
                imageId = R.mipmap.word_icon;
                break;
            case "PPT":
                imageId = R.mipmap.ppt_icon;
                break;
            case "URL":
                imageId = R.mipmap.url_upload;
                break;
            case "PDF":
                imageId = R.mipmap.pdf_icon;
                break;
            case "FOLDER":
                imageId = R.mipmap.folder_icon;
                break;
            default:
                imageId = R.mipmap.icon_resource_default;
        }
        return imageId;
    }

    /**
     * Two row kinds: type 0 is a task row and type 1 is a group header, each with its own layout.
     */
    private class ProjectAdapter extends BaseMultiItemQuickAdapter<ProjectTastItem> {

        public ProjectAdapter(Context mContext) {
            // Starts with no data; handlerDataList supplies the items later with setNewData.
            super(null);
            this.mContext = mContext;
            addItemType(0, R.layout.project_task_context_item);
            addItemType(1, R.layout.project_task_tag_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectTastItem item) {
            // Every branch sets each changeable view both ways, because RecyclerView reuses
            // holders between rows.
            switch (helper.getItemViewType()) {
                case 0:
                    LinearLayout contentLayout = helper.getView(R.id.content_ll);
                    View baseLine = helper.getView(R.id.base_line);
                    View leftLine = helper.getView(R.id.left_line);
                    View rightLine = helper.getView(R.id.right_line);
                    TextView courses_task_child_order_tv = helper.getView(R.id.courses_task_child_order_tv);
                    TextView courses_task_child_title_tv = helper.getView(R.id.courses_task_child_title_tv);
                    TextView courses_task_child_courses_tv = helper.getView(R.id.courses_task_child_courses_tv);
                    TextView courses_task_child_status_tv = helper.getView(R.id.courses_task_child_status_tv);
                    ActivityBean activityBean = item.getActivityBean();
                    String type = activityBean.getType();
                    String studentActivityStatus = activityBean.getStudentActivityStatus();
                    // The number restarts at 1 in each group, since handlerEntity2List numbers
                    // items within their group.
                    courses_task_child_order_tv.setText(item.getIndex() + ".");
                    switch (type) {
                        case "DISCUSS":
                            courses_task_child_status_tv.setText("去讨论");
                            courses_task_child_title_tv.setText(activityBean.getTitle());
                            setStatusTv(type, studentActivityStatus, courses_task_child_status_tv);
                            break;
                        case "HOMEWORK":
                            // Homework, vote and questionnaire labels come from the presenter,
                            // keyed on type and the student's status.
                            courses_task_child_status_tv.setText(getPresenter().getTaskStatus(type, studentActivityStatus));
                            courses_task_child_title_tv.setText(activityBean.getTitle());
                            setStatusTv(type, studentActivityStatus, courses_task_child_status_tv);
                            break;
                        case "VOTE":
                            courses_task_child_status_tv.setText(getPresenter().getTaskStatus(type, studentActivityStatus));
                            courses_task_child_title_tv.setText(activityBean.getTitle());
                            setStatusTv(type, studentActivityStatus, courses_task_child_status_tv);
                            break;
                        case "PHOTOWALL":
                            courses_task_child_status_tv.setText("发照片");
                            courses_task_child_title_tv.setText(activityBean.getTitle());
                            setStatusTv(type, studentActivityStatus, courses_task_child_status_tv);
                            break;
                        case "QUESTIONNAIRE":
                            courses_task_child_status_tv.setText(getPresenter().getTaskStatus(type, studentActivityStatus));
                            courses_task_child_status_tv.setVisibility(View.VISIBLE);
                            courses_task_child_title_tv.setText(activityBean.getTitle());
                            setStatusTv(type, studentActivityStatus, courses_task_child_status_tv);
                            break;
                        case "LOG":
                            // Log rows show no number; the title shows progress as count/limit.
                            // For example, 2 of 3 gives "写日志" in orange, while 3 of 3 gives "已完成"
                            // in grey.
                            courses_task_child_order_tv.setText("");
                            int minCountLimit = activityBean.getMinCountLimit();
                            int count = activityBean.getCount();
                            courses_task_child_title_tv.setText("日志任务要求：" + count + "/" + minCountLimit);
                            if(count >= minCountLimit){
                                courses_task_child_status_tv.setText("已完成");
                                setNotStartStatus(courses_task_child_status_tv);
                            }else{
                                courses_task_child_status_tv.setText("写日志");
                                setAttendBtnStatus(courses_task_child_status_tv);
                            }
                            break;
                        case "RESOURCE":
                            // Resource rows show the name rather than the title, and setStatusTv
                            // hides their status label.
                            courses_task_child_title_tv.setText(activityBean.getName());
                            setStatusTv(type, studentActivityStatus, courses_task_child_status_tv);
                            break;
                        default:
                            break;
                    }
                    // The course-name line is hidden on every task row.
                    courses_task_child_courses_tv.setVisibility(View.GONE);
                    // The last row of a group hides the side lines and takes the stroked
                    // background that closes the group's card; other rows use a plain white
                    // background.
                    if (item.isLast()) {
                        leftLine.setVisibility(View.INVISIBLE);
                        rightLine.setVisibility(View.INVISIBLE);
                        contentLayout.setBackgroundResource(R.drawable.shap_gray_project_content_stoke);
                    } else {
                        leftLine.setVisibility(View.VISIBLE);
                        rightLine.setVisibility(View.VISIBLE);
                        contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    // The first row of a group hides the base line above it.
                    if (item.isFirst()) {
                        baseLine.setVisibility(View.INVISIBLE);
                    } else {
                        baseLine.setVisibility(View.VISIBLE);
                    }
                    // Only the last row of the whole list gets a 50-pixel bottom margin; other
                    // rows are reset to 0 because a recycled holder may still carry the margin.
                    if (helper.getAdapterPosition() == (getItemCount() - 1)) {
                        ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).bottomMargin = 50;
                    } else {
                        ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).bottomMargin = 0;
                    }
                    break;
                // Header rows only show the group name set in handlerEntity2List.
                case 1:
                    ((TextView)helper.getView(R.id.course_task_type_tv)).setText(item.getItemTagName());
                    break;
            }
        }
    }

    /**
     * Checks type before status. Photo wall and discussion rows are always orange, resource rows
     * are hidden, and every other row is orange only when the status is "ATTEND" and grey
     * otherwise.
     */
    private void setStatusTv(String type, String studentActivityStatus, TextView courses_task_child_status_tv) {
        // Made visible first so that a holder reused from a resource row, which left the label
        // INVISIBLE, shows its label again.
        courses_task_child_status_tv.setVisibility(View.VISIBLE);
        if ("PHOTOWALL".equals(type)) {
            setAttendBtnStatus(courses_task_child_status_tv);
        } else if ("DISCUSS".equals(type)) {
            setAttendBtnStatus(courses_task_child_status_tv);
        } else if ("RESOURCE".equals(type)) {
            // INVISIBLE rather than GONE, so the row keeps its layout width.
            courses_task_child_status_tv.setVisibility(View.INVISIBLE);
        } else if ("ATTEND".equals(studentActivityStatus)) {
            setAttendBtnStatus(courses_task_child_status_tv);
        } else {
            setNotStartStatus(courses_task_child_status_tv);
        }
    }
    private void setAttendBtnStatus(TextView status_btn_tv) {
        // Orange rounded button look for tasks the student can act on.
        status_btn_tv.setBackgroundResource(R.drawable.shap_orange_round_bg);
        status_btn_tv.setTextColor(Color.parseColor("#fd7e23"));
    }
    private void setNotStartStatus(TextView status_btn_tv) {
        // Grey text with no background for finished or inactive states.
        status_btn_tv.setBackgroundColor(Color.TRANSPARENT);
        status_btn_tv.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Groups always appear in this order: homework, log, vote, questionnaire, photo wall,
     * discussion, resource. For example, 2 homework tasks and 1 vote give 5 rows: header, hw 1, hw
     * 2, header, vote 1.
     */
    public void handlerDataList(CoursesTaskBean data) {
        ArrayList<ProjectTastItem> projectTastItems = new ArrayList<>();
        // Null data still clears the adapter and shows the empty view.
        if (data != null) {
            handlerEntity2List(data.getHOMEWORK(), projectTastItems);
            handlerEntity2List(data.getUSERLOGTASK(), projectTastItems);
            handlerEntity2List(data.getVOTE(), projectTastItems);
            handlerEntity2List(data.getQUESTIONNAIRE(), projectTastItems);
            handlerEntity2List(data.getPHOTOWALL(), projectTastItems);
            handlerEntity2List(data.getDISCUSS(), projectTastItems);
            handlerEntity2List(data.getRESOURCE(), projectTastItems);
        }
        projectAdapter.setNewData(projectTastItems);
        // Zero rows switches to the no-data view; any row shows the list again.
        if (projectAdapter.getItemCount() == 0) {
            onEmptyView();
        } else {
            onDataListView();
        }
        // Stops the pull-to-refresh indicator whichever view was chosen.
        updateList();
    }

    public void onDataListView() {
        noDataView.setVisibility(View.GONE);
        mPtrFrame.setVisibility(View.VISIBLE);
    }

    public void updateList() {
        // Ends the refresh animation started by a pull or by loadData.
        mPtrFrame.refreshComplete();
    }

    public void onEmptyView() {
        noDataView.setVisibility(View.VISIBLE);
        mPtrFrame.setVisibility(View.GONE);
    }


    /**
     * Appends one group to projectTastItems; a null or empty group adds nothing, not even a
     * header.
     */
    private void handlerEntity2List(List<ActivityBean> activityBeen, List<ProjectTastItem> projectTastItems) {
        if (activityBeen == null || activityBeen.isEmpty()) {
            return;
        }
        // tag row heading the group, followed by one content row per activity
        ProjectTastItem project = new ProjectTastItem();
        project.setItemType(1);
        // The header name comes from the first activity's type, so every bean in a group is taken
        // to share that type.
        project.setItemTagName(StrUtils.getManagerActivityType(activityBeen.get(0).getType()));
        projectTastItems.add(project);
        for (int i = 0; i < activityBeen.size(); i++) {
            ActivityBean activity = activityBeen.get(i);
            ProjectTastItem projectTast = new ProjectTastItem();
            projectTast.setActivityBean(activity);
            // Index is 1-based within the group and shown as the row number.
            projectTast.setIndex(i + 1);
            // A group of one item is marked both first and last, so that row hides all its
            // connecting lines.
            if (i == 0) {
                projectTast.setFirst(true);
            }
            if (i == activityBeen.size() - 1) {
                projectTast.setLast(true);
            }
            projectTast.setActivityBean(activity);
            projectTastItems.add(projectTast);
        }
    }

    /**
     * A static nested class that holds the activity only through a WeakReference, so the listener
     * given to the share SDK does not keep the activity strongly reachable.
     */
    private static class

    CustomShareListener implements UMShareListener {

        private WeakReference<CoursesTaskActivity> mActivity;

        private CustomShareListener(CoursesTaskActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failed share shows a short "分享失败啦" toast.
            ToastUtils.showShort("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share shows a short "分享取消了" toast.
            ToastUtils.showShort("分享取消了");
        }
    }

}

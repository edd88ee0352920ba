/*
 * Lets a student write, save as a draft and submit a homework answer (title, body text, pictures
 * and attachments) for one activity, with the assignment's requirements shown in a sliding layer
 * above the editor. onCreate reads the intent extras, binds the views and asks the presenter for
 * the requirements and for any homework already saved; setViewData then fills the editor from that
 * homework and keeps it in currentHomework. Submitting goes through a status check:
 * checkStatusAndCommit asks for the status, and handlerHomeworkStatus then calls commitHomework,
 * which validates the input, uploads local pictures through a COS TransferManager and only then
 * saves. saveTemp follows the same upload path for drafts. The picture selection lives in the
 * shared ImagePicker, which handlerSaveDraft and onDestroy clear.
 */
package com.open.face2facestudent.business.work;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.slidinglayer.SlidingLayer;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ExtfileEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.MaxLengthFilter;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TextViewUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.adapter.ExtFileAdapter;
import com.open.face2facecommon.adapter.OnExtFileClickListener;
import com.open.face2facecommon.adapter.OnWorkRequestExtClickListener;
import com.open.face2facecommon.adapter.WorkRequestExtFileAdapter;
import com.open.face2facecommon.entity.HomeWorkStatus;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under "WriteWorkActivity", with WriteWorkPresenter attached. The body
 * editor edit_speak_content, the counter text_num, imagePicker, the picture grid adapter, the
 * contents cache array and the two watcher fields are all inherited from ImgPickWithTxtActivity.
 * This class also acts as the click listener for both attachment adapters it creates.
 */
@Route("WriteWorkActivity")
@RequiresPresenter(WriteWorkPresenter.class)
public class WriteWorkActivity extends ImgPickWithTxtActivity<WriteWorkPresenter> implements
        OnExtFileClickListener, OnWorkRequestExtClickListener {

    @BindView(R.id.title_title_tv)
    TextView mTitle;
    @BindView(R.id.title_rigth_iv)
    ImageView right_image;
    @BindView(R.id.send_work_title_edt)
    EditText mTitleEdt;
    @BindView(R.id.extRecyclerView)
    RecyclerView extRecyclerView;
    @BindView(R.id.extLayout)
    View extLayout;
    @BindView(R.id.title_left_layout)
    LinearLayout title_left_layout;
    @BindView(R.id.upload_ext_btn)
    ImageView uploadExtBtn;
    @BindView(R.id.upload_img_btn)
    ImageView uploadImgBtn;
    /**
     * Appended to every "submitting" loading message and returned by getInternetStr; nothing in
     * this class assigns it, so it stays empty unless other code changes it.
     */
    String currentDesc = "";
    @BindView(R.id.savelocal_iv)
    ImageView mSaveLocalIV;
    @BindView(R.id.slidingLayer)
    SlidingLayer mSlidingLayer;
    @BindView(R.id.popMenuBg)
    View popMenuBg;

    /**
     * These requirement-header views are looked up by id in initPopMenuView rather than bound by
     * ButterKnife, and initPopMenuData fills them.
     */
    private TextView mHeadTitleTv;
    private TextView mWordsCountTv;
    private TextView mHeadDateTv;
    private TextView mHeadContentTv;
    private NineGridView mHeadNgv;


    @BindView(R.id.audit_state_tv)
    TextView auditStateTv;
    private String courseId;
    /**
     * Mode from extra "params3". Values 0 and 2 make the watchers mirror text into contents and
     * make initCacheKey set the cache key. Value 2 also changes where the screen goes after a
     * successful submit.
     */
    private int mType;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Chooses which presenter save method saveOrUpdateHomework calls; any value other than the two
     * constants below only shows a toast.
     */
    private int mHomeworkType; // 0 homework, 1 review homework
    /**
     * The assignment's requirements. Its limitCount also sets the minimum body length checked in
     * commitHomework.
     */
    private ActivityBean currentActivityBean;
    /**
     * The student's homework as loaded from the server; null means nothing was found, and an
     * identification of 0 is treated as a draft that was never submitted.
     */
    private HomeworkBean currentHomework;

    /**
     * Created together with extRemoveidList, and only when the loaded homework has at least one
     * attachment; until then attachment deletes are ignored and a null removal list is passed on
     * save.
     */
    private ExtFileAdapter extFileAdapter; // 更多添加的附件
    /**
     * Holds attachment ids as strings, for attachments the student removed in this session; it is
     * sent as attachIds on every save or draft.
     */
    private List<String> extRemoveidList; // 删除的附件
    @BindView(R.id.footer_layout)
    RelativeLayout footer_layout;
    private String activityId;
    private String activityUserId;
    /**
     * From "params6". When non-zero, workCommitSuccess passes it on to the success screen and
     * closes this one instead of waiting for a result.
     */
    private int mEditHomeworkType;

    private RecyclerView extRequestRecyclerView;
    /**
     * Request code for the success screen; a RESULT_OK reply under this code closes this activity
     * in onActivityResult.
     */
    private final int REFRESH_FINISH_WROK = 11;

    private static final int HOMEWORK_TYPE = 0;
    private static final int REVIEW_HOMEWORK_TYPE = 1;
    /**
     * Limits of 10000 body characters and 20 title characters. They are enforced while typing by
     * MaxLengthFilter and checked again in commitHomework after trimming.
     */
    private int inputnum = 10000;
    private int titlenum = 20;

    /**
     * Builds both watchers before returning the layout id, so they already exist when initView
     * attaches titleWathcer to the title field. Watcher slots in contents: index 1 holds the title
     * and index 0 the body; index 2 is filled with picture urls in onActivityResult.
     */
    @Override
    protected int getCotentViewId() {
        titleWathcer = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cha_sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cha_sequence, int i, int i1, int i2) {
                if (mType == 0 || mType == 2) {
                    contents[1] = cha_sequence.toString();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the raw length including spaces, while the first count set in
                // initView is trimmed.
                text_num.setText("" + charSequence.length());
                if (mType == 0 || mType == 2) {
                    contents[0] = charSequence.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        return R.layout.activity_write_work;
    }

    /**
     * Missing string extras stay null and missing int extras default to 0, which selects normal
     * homework and the caching mode.
     */
    private void getIntentData() {
        activityId = getIntent().getStringExtra("params1"); // activity id;
        activityUserId = getIntent().getStringExtra("params2"); // activity userId;
        mType = getIntent().getIntExtra("params3", 0);
        currentActivityBean = (ActivityBean) getIntent().getSerializableExtra("actionBean");
        courseId = getIntent().getStringExtra("params4");
        mHomeworkType = getIntent().getIntExtra("params5", 0);
        mEditHomeworkType = getIntent().getIntExtra("params6", 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read before super.onCreate, so any base-class setup run there that calls
        // overrides such as initCacheKey already sees activityId and mType.
        getIntentData();
        super.onCreate(savedInstanceState);
        // Binding must happen before initView and initPopMenuView, because both touch the bound
        // views.
        ButterKnife.bind(this);
        initView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initPopMenuView();
        // A passed-in requirement bean is shown at once; without one, the presenter fetches the
        // requirements by activity and course id, and initPopMenuData is public so the fetched
        // bean can be applied later.
        if (currentActivityBean != null) {
            initPopMenuData(currentActivityBean);
        } else {
            getPresenter().getWorkDetail(activityId, courseId);
        }
    }

    private void initPopMenuView() {
        mHeadTitleTv = (TextView) findViewById(R.id.work_head_title_tv);
        mWordsCountTv = (TextView) findViewById(R.id.work_head_words_count_tv);
        mHeadDateTv = (TextView) findViewById(R.id.work_head_date_tv);
        mHeadContentTv = (TextView) findViewById(R.id.work_head_content_tv);
        mHeadNgv = (NineGridView) findViewById(R.id.work_head_ngv);
        extRequestRecyclerView = (RecyclerView) findViewById(R.id.extRequestRecyclerView);
    }

    /**
     * Fills the requirement header and hides each section that has no data; a null bean leaves the
     * header untouched. An empty end time shows the "permanent" deadline text, and limitCount is
     * displayed exactly as received.
     */
    public void initPopMenuData(ActivityBean activityBean) {
        if (activityBean != null) {
            currentActivityBean = activityBean;
            mHeadTitleTv.setText(activityBean.getTitle());
            if (!TextUtils.isEmpty(activityBean.getContent())) {
                mHeadContentTv.setText(activityBean.getContent());
                mHeadContentTv.setVisibility(View.VISIBLE);
            } else {
                mHeadContentTv.setVisibility(View.GONE);
            }
            List<ImageInfo> imageInfos = activityBean.getPictureList();
            if (imageInfos != null && !imageInfos.isEmpty()) {
                mHeadNgv.setVisibility(View.VISIBLE);
                mHeadNgv.setAdapter(new NineGridViewClickAdapter(this, imageInfos));
            } else {
                mHeadNgv.setVisibility(View.GONE);
            }
            List<ExtfileEntity> extfileEntities = activityBean.getPublishhomeworkAttachmentList();
            if (extfileEntities != null) {
                if (!extfileEntities.isEmpty()) {
                    extRequestRecyclerView.setVisibility(View.VISIBLE);
                    extRequestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    extRequestRecyclerView.setHasFixedSize(true);
                    // This local adapter hides the extFileAdapter field. The requirement
                    // attachments are kept separate from the student's own, so deleting one of the
                    // student's attachments never touches this list.
                    WorkRequestExtFileAdapter extFileAdapter = new WorkRequestExtFileAdapter(this, true);
                    extRequestRecyclerView.setAdapter(extFileAdapter);
                    extFileAdapter.setAllNewData(extfileEntities);
                    extFileAdapter.setListItemClickListener(this);
                } else {
                    extRequestRecyclerView.setVisibility(View.GONE);
                }
            } else {
                extRequestRecyclerView.setVisibility(View.GONE);
            }
            String endTime = activityBean.getEndTime();
            mHeadDateTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(endTime)) {
                mHeadDateTv.setText("截止时间:" + endTime);
            } else {
                mHeadDateTv.setText("截止时间:永久");
            }
            String limitCount = activityBean.getLimitCount();
            if (!TextUtils.isEmpty(limitCount)) {
                mWordsCountTv.setText("最低字数限制:" + limitCount);
                mWordsCountTv.setVisibility(View.VISIBLE);
            } else {
                mWordsCountTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Under audit the homework is read-only: the submit icon stays hidden and back navigation just
     * closes the screen.
     */
    private boolean isAuditing() {
        return currentHomework != null && "AUDITING".equals(currentHomework.getAuditStatus());
    }

    private void initView() {
        setTitleView(mType); // 设置标题
        setImgViewVisible();
        // Any touch on the dimmed backdrop closes the layer, and the touch is consumed so it never
        // reaches the views underneath.
        popMenuBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSlidingLayer.closeLayer(true);
                return true;
            }
        });
        // The layer takes half the screen height, truncated to whole pixels; for example, a screen
        // 1921 px tall gives 960.
        mSlidingLayer.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(this) * 0.5);
        mSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {
            @Override
            public void onOpen() {
                TongjiUtil.tongJiOnEvent(mContext,"id_homework_demand");
                mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_workrequire_close), null);
                mTitle.setCompoundDrawablePadding(10);
                popMenuBg.setVisibility(View.VISIBLE);
                title_left_layout.setVisibility(View.GONE);
                right_image.setVisibility(View.GONE);
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onShowPreview() {
                mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_workrequire_open), null);
                mTitle.setCompoundDrawablePadding(10);
                popMenuBg.setVisibility(View.GONE);
                // Restores the submit icon only when the homework is not under audit, which
                // matches the rule in setViewData.
                int visible = isAuditing() ? View.GONE : View.VISIBLE;
                right_image.setVisibility(visible);
                title_left_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPreviewShowed() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onClosed() {

            }
        });
        // Turns off the base class's touch handler on the body, and the counter's drawable and
        // click action, so here the counter only shows a number.
        edit_speak_content.setOnTouchListener(null);
        text_num.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        text_num.setOnClickListener(null);
        mTitleEdt.setFilters(new InputFilter[]{new MaxLengthFilter(titlenum, mContext, "标题最多" + (titlenum)
                + "字")});
        mTitleEdt.addTextChangedListener(titleWathcer);
        edit_speak_content.setFilters(new InputFilter[]{new MaxLengthFilter(inputnum, mContext, "作业内容" +
                "最多" + inputnum + "字")});
        // Seeds the counter with the trimmed length of any text already present; for example, "
        // ab " gives 2, and an empty body leaves the counter unchanged.
        int num = edit_speak_content.getText().toString().trim().length();
        if (num != 0) {
            text_num.setText(String.valueOf(num));
        }
        // Requests the student's saved homework; the editor is filled once handlerHomewordDetail
        // passes the result to setViewData.
        getPresenter().getHomeworkDetail(activityId, activityUserId);
    }

    /**
     * Modes 0 and 2 key the local text cache by activity id in slot 1; other modes leave the key
     * array as it was.
     */
    @Override
    protected void initCacheKey(String[] cacheKeys) {
        if (mType == 0 || mType == 2) {
            cacheKeys[1] = activityId;
        }
    }

    /**
     * The title text acts as the toggle for the requirements layer. The keyboard is closed before
     * the layer opens, so it does not cover the layer.
     */
    private void setTitleView(int type) {
        mTitle.setText("作业要求");
        mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_workrequire_open), null);
        mTitle.setCompoundDrawablePadding(10);
        right_image.setVisibility(View.VISIBLE);
        right_image.setImageResource(R.mipmap.icon_work_submit);
        mTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSlidingLayer.isOpened()) {
                    mSlidingLayer.closeLayer(true);
                } else {//键盘收起再打开弹框
                    ScreenUtils.closeKeybord(WriteWorkActivity.this);
                    mSlidingLayer.openLayer(true);
                }
            }
        });
    }

    /**
     * Fills the editor from the server copy and stores it. The draft-save icon shows only when
     * there is no homework, or when it has id 0 and is not under audit; for example, an id of 57
     * hides it.
     */
    private void setViewData(HomeworkBean homeworkBean) {
        currentHomework = homeworkBean;
        if (homeworkBean == null || (homeworkBean.getIdentification() == 0 && !"AUDITING".equals(homeworkBean.getAuditStatus()))) {
            mSaveLocalIV.setVisibility(View.VISIBLE);
        } else {
            mSaveLocalIV.setVisibility(View.GONE);
        }
        if (homeworkBean != null) {
            mTitleEdt.setText(homeworkBean.getTitle());
            edit_speak_content.setText(homeworkBean.getContent());
            List<ImageInfo> imageInfos = homeworkBean.getPictureList();
            if (imageInfos != null && imageInfos.size() > 0) {
                // Server pictures are converted by the presenter into picker items and placed in
                // the grid; checkResetInput and getDeleteImgId later tell them apart by their
                // "net" mime type.
                List<ImageItem> images = getPresenter().getAlreadyImgs(imageInfos, imagePicker);
                adapter.setImages(images);
            }
            List<ExtfileEntity> attachmentList = homeworkBean.getAttachmentList();
            if (attachmentList != null) {
                if (!attachmentList.isEmpty()) {
                    extLayout.setVisibility(View.VISIBLE);
                    extRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    extRecyclerView.setHasFixedSize(true);
                    // Each load creates a new adapter and an empty removal list, so removals
                    // recorded before a reload are dropped.
                    extFileAdapter = new ExtFileAdapter(this, true);
                    extRemoveidList = new ArrayList<>();
                    extRecyclerView.setAdapter(extFileAdapter);
                    extFileAdapter.setAllNewData(attachmentList);
                    extFileAdapter.setListItemClickListener(this);
                } else {
                    extLayout.setVisibility(View.GONE);
                }
            } else {
                extLayout.setVisibility(View.GONE);
            }
            // The checks run in priority order: under audit, then audit failed, then rejected
            // (rebut status 1), then normal. Each status text is colored from character index 5 to
            // its end, and a reason, when present, opens a dialog.
            String auditStatus = homeworkBean.getAuditStatus();
            if ("AUDITING".equals(auditStatus)) {
                right_image.setVisibility(View.GONE);
                auditStateTv.setVisibility(View.VISIBLE);
                String tipState = getResources().getString(R.string.auditing_state);
                auditStateTv.setText(TextViewUtils.getColorSpannable(tipState, 5, tipState.length(), R.color.audit_color));
            } else if ("AUDITFAILTURE".equals(auditStatus)) {
                right_image.setVisibility(View.VISIBLE);
                auditStateTv.setVisibility(View.VISIBLE);
                String tipState = getResources().getString(R.string.audit_failed_state);
                auditStateTv.setText(TextViewUtils.getColorSpannable(tipState, 5, tipState.length(), R.color.live_duration_color));
                if (!TextUtils.isEmpty(homeworkBean.getAuditFailtureReason())) {
                    showAuditDialog(homeworkBean.getAuditFailtureReason(), null);
                }
            } else if (homeworkBean.getRebutStatus() == 1L) {
                right_image.setVisibility(View.VISIBLE);
                auditStateTv.setVisibility(View.VISIBLE);
                String tipState = getResources().getString(R.string.audit_failed_rebut);
                auditStateTv.setText(TextViewUtils.getColorSpannable(tipState, 5, tipState.length(), R.color.live_duration_color));

                if (!TextUtils.isEmpty(homeworkBean.getRebutReason())) {
                    showAuditDialog(homeworkBean.getRebutReason(), "驳回原因");
                }
            } else {
                right_image.setVisibility(View.VISIBLE);
                auditStateTv.setVisibility(View.GONE);
            }
        } else {
            extLayout.setVisibility(View.GONE);
        }
        setImgViewVisible();
    }

    @OnClick(R.id.title_left_layout)
    public void doBack() {
        checkResetInput();
    }

    @Override
    public void onBackPressed() {
        checkResetInput();
    }

    /**
     * Back and title-left both come here. With no saved homework, the screen closes only if title,
     * body and pictures are all empty; otherwise it asks whether to submit. A homework under audit
     * always closes directly. For any other homework, the screen closes only when title, body,
     * removed attachments and pictures all still match the loaded copy.
     */
    private void checkResetInput() {
        String titleStr = mTitleEdt.getText().toString().trim();
        String contentStr = edit_speak_content.getText().toString().trim();
        if (currentHomework == null) {
            if (TextUtils.isEmpty(titleStr)
                    && TextUtils.isEmpty(contentStr)
                    && imagePicker.getSelectImageCount() == 0) {
                finish();
            } else {
                showResetPop();
            }
        } else {
            String title = currentHomework.getTitle();
            String content = currentHomework.getContent();
            List<ImageInfo> images = currentHomework.getPictureList();
            if ("AUDITING".equals(currentHomework.getAuditStatus())) {
                finish();
            } else {
                if (title.equals(titleStr) && content.equals(contentStr)) {
                    if (extRemoveidList != null && !extRemoveidList.isEmpty()) {
                        showResetPop();
                    } else {
                        // When pictures exist on either side, they match only if the counts are
                        // equal and every selected item is a server ("net") picture; for example,
                        // two loaded pictures plus one newly picked picture gives a count
                        // mismatch, so the dialog is shown.
                        if ((images != null && images.size() > 0) || imagePicker.getSelectImageCount() != 0) {
                            if ((images != null && images.size() != imagePicker.getSelectImageCount())
                                    || getDiffentImgId(imagePicker.getSelectedImages())) {
                                showResetPop();
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                } else {
                    showResetPop();
                }
            }
        }
    }

    /**
     * Returns true for a null or empty list, or as soon as one item is not a server picture. It
     * returns false only for a non-empty list made up entirely of "net" items.
     */
    private boolean getDiffentImgId(List<ImageItem> images) {
        if (EmptyUtil.isEmpty(images)) return true;
        for (int i = 0; i < images.size(); i++) {
            if (!"net".equals(images.get(i).mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Validation runs in a fixed order: title present, title within 20 characters, body present,
     * minimum length, then body within 10000 characters. The StrUtils checks throw
     * InputNullException, which ends up as a toast. The minimum applies only when limitCount is
     * numeric; for example, a limit of 300 with a 250-character body shows a toast and stops here.
     */
    private void commitHomework() {
        try {
            String title = mTitleEdt.getText().toString().trim();
            StrUtils.checkEditString(mTitleEdt, "请输入标题");
            StrUtils.checkString(title.length() <= titlenum, "标题不能超过" + titlenum + "字");
            String content = edit_speak_content.getText().toString().trim();
            StrUtils.checkEditString(edit_speak_content, "请输入内容");
            if (currentActivityBean != null) {
                String limitCount = currentActivityBean.getLimitCount();
                if (!TextUtils.isEmpty(limitCount) && StrUtils.isNumeric(limitCount)) {
                    int limit = Integer.valueOf(limitCount);
                    if (content.length() < limit) {
                        ToastUtils.show(this, getResources().getString(R.string.homework_limit_count, limit));
                        return;
                    }
                }
            }

            StrUtils.checkString(content.length() <= inputnum, "内容不能超过" + inputnum + "字");

            // 0 is sent when nothing was loaded; otherwise the loaded homework's id is sent.
            long homeWorkId = 0;
            if (currentHomework != null) {
                homeWorkId = currentHomework.getIdentification();
            }
            if (imagePicker != null && !imagePicker.getSelectedImages().isEmpty()) {
                // The presenter picks out the pictures that still need uploading. When none do,
                // for example when every picture already came from the server, the save goes out
                // at once.
                final ArrayList<ImageItem> uploadList = getPresenter().getLocalList(imagePicker.getSelectedImages());
                if (uploadList == null || uploadList.isEmpty()) {
                    DialogManager.getInstance().showNetLoadingView(mContext, "提交中..." + currentDesc);
                    saveOrUpdateHomework(mHomeworkType, homeWorkId, title, content, activityId, courseId, getDeleteImgId(), extRemoveidList, uploadList);
                    return;
                }
                final int picSize = uploadList.size();
                for (int i = 0; i < picSize; i++) {
                    ImageItem imageItem = uploadList.get(i);
                    // Each picture is compressed and has its size checked before the upload token
                    // is requested, so every upload starts from prepared items.
                    imageItem.compressUrl = ImageCompressUtils.getScaledImage(mContext, imageItem.path);
                    getPresenter().checkImgHeightAndWidth(imageItem);
                }
                // Copied into a final local so the anonymous upload callbacks can read it.
                final long finalHomeWorkId = homeWorkId;
                // After the token arrives, all uploads start together. Each success stores the
                // item's remote url, and the save runs once the number of items with remote urls
                // equals picSize; for example, with three pictures only the third success saves.
                // Any failure hides the loading view and shows a toast, and the other uploads keep
                // running.
                getPresenter().asyncGetOSSTokenclient("HOMEWORK", activityId, new OnOSSInfoListener() {
                    @Override
                    public void onOSSloadSuccess(TransferManager manager, OSSInfoBean cosBean) {
                        LogUtil.i(TAG, "commit onOSSloadSuccess");
                        DialogManager.getInstance().showNetLoadingView(mContext, "提交中..." + currentDesc);
                        for (ImageItem imageItem : uploadList) {
                            String picPath = imageItem.compressUrl;
                            if (TextUtils.isEmpty(picPath)) {
                                // When compression gave no path, the original file is uploaded
                                // instead.
                                picPath = imageItem.path;
                            }
                            LogUtil.i(TAG, "commit picPath = " + picPath);
                            String fileName = FileUtils.getFileNameFromPath(picPath);
                            // The object key is the bucket's directory plus the file name, so two
                            // pictures whose paths share a file name get the same key.
                            manager.upload(cosBean.getBucket(), cosBean.getObjectDir() + fileName,
                                    picPath, "").setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    String accessUrl = result.accessUrl;
                                    imageItem.url = accessUrl;
                                    imageItem.type = "HOMEWORK";
                                    ImageCompressUtils.setTransScale("HOMEWORK", imageItem);
                                    if (getPresenter().getRemoteUrlSize(uploadList) == picSize) {
                                        saveOrUpdateHomework(mHomeworkType, finalHomeWorkId, title, content,
                                                activityId, courseId, getDeleteImgId(), extRemoveidList, uploadList);
                                        LogUtil.i(TAG, "commit homework");
                                    }
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    ToastUtils.show(mContext, "上传失败,请重试");
                                }
                            });
                        }
                    }
                });
            } else {
                DialogManager.getInstance().showNetLoadingView(mContext, "提交中..." + currentDesc);
                saveOrUpdateHomework(mHomeworkType, homeWorkId, title, content, activityId, courseId, getDeleteImgId(), extRemoveidList, null);
            }
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    /**
     * Sends the save to the presenter method for normal or reviewed homework, based on
     * mHomeworkType; any other type only shows an "unsupported" toast.
     */
    private void saveOrUpdateHomework(int mHomeworkType, long homeWorkId, String title, String content, String activity, String courseId, List<String> imgIds, List<String> attachIds, ArrayList<ImageItem> uploadList) {
        if (mHomeworkType == HOMEWORK_TYPE) {
            getPresenter().saveOrUpdateHomework(homeWorkId, title, content, activity, courseId, imgIds, attachIds, uploadList);
        } else if (mHomeworkType == REVIEW_HOMEWORK_TYPE) {
            getPresenter().saveOrUpdateReviewHomework(homeWorkId, title, content, activity, courseId, imgIds, attachIds, uploadList);
        } else {
            ToastUtils.show(this, "暂不支持");
        }
    }

    /**
     * Starts from all server picture ids the presenter knows and removes each one still selected,
     * matched against the item's name; whatever remains was deleted by the user. For example, ids
     * [a, b, c] with selected server items a and c give [b].
     */
    private List<String> getDeleteImgId() {
        ArrayList<ImageItem> selectedImgs = imagePicker.getSelectedImages();
        List<String> deleteIds = getPresenter().getNetImageIds();
        List<String> newDeleteIds = new ArrayList<>();
        newDeleteIds.addAll(deleteIds);
        for (int i = 0; i < selectedImgs.size(); i++) {
            if (selectedImgs.size() > 0 && "net".equals(selectedImgs.get(i).mimeType)) {
                for (int j = 0; j < deleteIds.size(); j++) {
                    if (deleteIds.get(j).equals(selectedImgs.get(i).name)) {
                        newDeleteIds.remove(deleteIds.get(j));
                    }
                }
            }
        }
        return newDeleteIds;
    }

    @OnClick({R.id.title_rigth_iv,  R.id.upload_img_btn, R.id.upload_ext_btn, R.id.savelocal_iv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.savelocal_iv:
                saveTemp(false);
                break;

            case R.id.title_rigth_iv:
                checkStatusAndCommit();
                break;

            case R.id.upload_img_btn:
                // Opens the picture grid only after storage permission is granted; the result
                // comes back to onActivityResult as request 100 with result code 1004.
                requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> list) {
                        Intent intent = new Intent(WriteWorkActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, 100);
                    }
                }, SdkCompat.getSdCardPermission());
                break;

            case R.id.upload_ext_btn:
                // When nothing has been submitted (no homework, or id 0) and the editor has
                // content, the draft is saved first with next set to true, so handlerSaveDraft
                // opens the upload screen afterwards. Otherwise the upload screen opens directly.
                if (currentHomework == null) {
                    if (!isEmptyContext()) {
                        saveTemp(true);
                    } else {
                        forwardUploadActivity();
                    }
                } else if (currentHomework != null && currentHomework.getIdentification() == 0) {
                    if (!isEmptyContext()) {
                        saveTemp(true);
                    } else {
                        forwardUploadActivity();
                    }
                } else {
                    forwardUploadActivity();
                }
                TongjiUtil.tongJiOnEvent(this,"id_homework_document");
                break;

        }
    }

    /**
     * The upload screen receives the kind of homework through "params1" ("reviewhomework" or
     * "homework") and the activity id.
     */
    private void forwardUploadActivity() {
        Intent intent = new Intent(this, UploadExtActivity.class);
        if (mHomeworkType == REVIEW_HOMEWORK_TYPE) {
            intent.putExtra("params1", "reviewhomework");
        } else {
            intent.putExtra("params1", "homework");
        }
        intent.putExtra("activityId", activityId);
        startActivity(intent);
    }

    /**
     * True only when the trimmed title and trimmed body are both empty and no pictures are
     * selected.
     */
    private boolean isEmptyContext() {
        String title = mTitleEdt.getText().toString().trim();
        String content = edit_speak_content.getText().toString().trim();
        return TextUtils.isEmpty(title) &&
                TextUtils.isEmpty(content) &&
                imagePicker.getSelectedImages().isEmpty();
    }

    /**
     * Uses the same compress, upload and wait-for-all steps as commitHomework, but skips
     * validation and saves through saveDraftHomework. The next flag is passed through so the draft
     * result can lead on to the upload screen.
     */
    private void saveTemp(boolean next) {
        String title = mTitleEdt.getText().toString().trim();
        String content = edit_speak_content.getText().toString().trim();
        if (imagePicker != null && !imagePicker.getSelectedImages().isEmpty()) {
            final ArrayList<ImageItem> uploadList = getPresenter().getLocalList(imagePicker.
                    getSelectedImages());
            if (uploadList == null || uploadList.isEmpty()) {
                DialogManager.getInstance().showNetLoadingView(mContext, "提交中..." + currentDesc);
                getPresenter().saveDraftHomework(title, content, activityId, courseId, getDeleteImgId(), extRemoveidList, next, null);
                return;
            }
            final int picSize = uploadList.size();
            for (int i = 0; i < picSize; i++) {
                ImageItem imageItem = uploadList.get(i);
                imageItem.compressUrl = ImageCompressUtils.getScaledImage(mContext, imageItem.path);
                getPresenter().checkImgHeightAndWidth(imageItem);
            }
            getPresenter().asyncGetOSSTokenclient("HOMEWORK", activityId, new OnOSSInfoListener() {
                @Override
                public void onOSSloadSuccess(TransferManager manager, OSSInfoBean cosBean) {
                    LogUtil.i(TAG, "commit onOSSloadSuccess");
                    DialogManager.getInstance().showNetLoadingView(mContext, "提交中..." + currentDesc);
                    for (ImageItem imageItem : uploadList) {
                        String picPath = imageItem.compressUrl;
                        if (TextUtils.isEmpty(picPath)) {
                            picPath = imageItem.path;
                        }
                        LogUtil.i(TAG, "commit picPath = " + picPath);
                        String fileName = FileUtils.getFileNameFromPath(picPath);
                        manager.upload(cosBean.getBucket(), cosBean.getObjectDir() + fileName,
                                picPath, "").setCosXmlResultListener(new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                String accessUrl = result.accessUrl;
                                imageItem.url = accessUrl;
                                imageItem.type = "HOMEWORK";
                                ImageCompressUtils.setTransScale("HOMEWORK", imageItem);
                                if (getPresenter().getRemoteUrlSize(uploadList) == picSize) {
                                    getPresenter().saveDraftHomework(title, content, activityId,
                                            courseId, getDeleteImgId(), extRemoveidList, next, uploadList);
                                    LogUtil.i(TAG, "commit homework");
                                }
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                DialogManager.getInstance().dismissNetLoadingView();
                                ToastUtils.show(mContext, "上传失败,请重试");
                            }
                        });
                    }
                }
            });
        } else {
            DialogManager.getInstance().showNetLoadingView(mContext, "提交中..." + currentDesc);
            getPresenter().saveDraftHomework(title, content, activityId, courseId, getDeleteImgId(), extRemoveidList, next, null);
        }
    }

    /**
     * Only shows a loading view and asks for the status; the actual submit continues in
     * handlerHomeworkStatus.
     */
    private void checkStatusAndCommit() {
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getHomeworkStatus(activityId);
    }

    /**
     * 重新编辑弹框
     */
    private void showResetPop() {
        // Choosing submit goes through the same status check as the submit icon. Choosing not to
        // submit deletes the local cache and then closes the screen.
        ScreenUtils.closeKeybord(WriteWorkActivity.this);
        CustomDialog dialog = new CustomDialog(this, 0);
        dialog.setModel(2);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您编辑的内容已更改，是否提交");
        dialog.setRightBtnListener("提交", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog mCDialog) {
                checkStatusAndCommit();
            }
        });
        dialog.setLeftBtnListener("不提交", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog mCDialog) {
                deleteCache();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Returns currentDesc, or an empty string when it is null or empty.
     */
    public String getInternetStr() {
        if (!TextUtils.isEmpty(currentDesc)) return currentDesc;
        else
            return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImagePicker is a shared instance, so the selection is cleared here to keep it from
        // carrying over into the next screen that uses the picker.
        ImagePicker.getInstance().clearSelectedImages();
    }


    /**
     * Ignored until setViewData has created the adapter and the removal list. Otherwise the row is
     * removed and its id is recorded as a string, to be sent as attachIds on the next save.
     */
    @Override
    public void onItemDeleteClick(int position, View view, ExtfileEntity extBean) {
        if (extFileAdapter == null || extRemoveidList == null) {
            return;
        }
        extFileAdapter.deleteItem(position);
        if (!extRemoveidList.contains(extBean.getIdentification())) {
            extRemoveidList.add(extBean.getIdentification() + "");
        }
    }

    /**
     * Wraps the attachment in an ActivityBean of bean type 120, with the share button hidden, and
     * hands it to ActivitysForwardListener to open; a statistics event is also recorded.
     */
    @Override
    public void onItemClick(int position, View view, ExtfileEntity extfileEntity) {
        ActivityBean activityBean = new ActivityBean();
        activityBean.setIdentification(extfileEntity.getIdentification());
        activityBean.setBeanType(120);
        activityBean.setResourceType(extfileEntity.getType());
        activityBean.setName(extfileEntity.getName());
        activityBean.setLinkUrl(extfileEntity.getLinkUrl());
        activityBean.setResourceId(extfileEntity.getIdentification());
        activityBean.setNotShowShareBtn(true);
        new ActivitysForwardListener().onViewClick(this, view, activityBean);
        TongjiUtil.tongJiOnEvent(this,"id_homework_viewdocument");
    }

    /**
     * GRADED only shows a notice. NONE submits at once. SUBMITTED asks before replacing the
     * earlier submission. A null status, or any other value, shows a retry toast.
     */
    public void handlerHomeworkStatus(HomeWorkStatus homeWorkStatus) {
        if (homeWorkStatus != null) {
            final CustomDialog customDialog = new CustomDialog(this, 0);
            customDialog.setTitle("温馨提示");
            if ("GRADED".equals(homeWorkStatus.getStatus())) {
                customDialog.setMessage("该作业已提交，无法再次提交");
                customDialog.setModel(1);
                customDialog.setRightBtnListener("知道啦", null);
                customDialog.show();
            } else if ("NONE".equals(homeWorkStatus.getStatus())) {
                commitHomework();
            } else if ("SUBMITTED".equals(homeWorkStatus.getStatus())) {
                customDialog.setMessage("该作业已提交，是否替换");
                customDialog.setModel(2);
                customDialog.setRightBtnListener("替换", new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button button, CustomDialog mDialog) {
                        commitHomework();
                    }
                });
                customDialog.setLeftBtnListener("取消", null);
                customDialog.show();
                TongjiUtil.tongJiOnEvent(this,"id_document_repeatsubmit");
            } else {
                ToastUtils.show(this, "作业状态异常，请稍后重试");
            }
        } else {
            ToastUtils.show(this, "作业状态异常，请稍后重试");
        }
    }

    /**
     * Clears the shared selection and reloads the pictures from the saved draft, so the uploaded
     * pictures come back as server items. When next is true, the upload screen opens; otherwise a
     * "saved" toast is shown.
     */
    public void handlerSaveDraft(HomeworkBean homeworkBean, boolean next) {
        ImagePicker.getInstance().clearSelectedImages();
        List<ImageInfo> imageInfos = homeworkBean.getPictureList();
        if (imageInfos != null && !imageInfos.isEmpty()) {
            List<ImageItem> images = getPresenter().getAlreadyImgs(imageInfos, imagePicker);
            adapter.setImages(images);
        }
        if (next) {

            forwardUploadActivity();

        } else {
            ToastUtils.show(this, "暂存成功");
        }
    }

    public void handlerHomewordDetail(HomeworkBean bean) {
        setViewData(bean);
    }

    /**
     * Maps "WORD", "PPT" and "VIDEO" to their drawables; any other type, including null, gets the
     * failure image.
     */
    private int getRecourceByType(String type) {
        int recource;
        if ("WORD".equals(type)) {
            recource = R.drawable.img_makework_word;
        } else if ("PPT".equals(type)) {
            recource = R.drawable.img_makework_ppt;
        } else if ("VIDEO".equals(type)) {
            recource = R.drawable.img_makework_vidio;
        } else {
            recource = R.drawable.img_makework_fail;
        }
        return recource;
    }

    /**
     * Opens the success screen with the rewards and the homework type. When mEditHomeworkType is
     * non-zero, it also passes that type and a bean holding the activity and course ids, then
     * closes this screen; otherwise it waits for a result under REFRESH_FINISH_WROK.
     */
    public void workCommitSuccess(HomeworkBean bean) {
        DialogManager.getInstance().dismissNetLoadingView();
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_do_homework_succeed));
        Intent intent = new Intent(this, WorkEditSuccessActivity.class);
        intent.putExtra("params1", bean.getSubmitHomeworkRewards());
        intent.putExtra("params2", mHomeworkType);
        if (mEditHomeworkType != 0) {
            intent.putExtra("params3", mEditHomeworkType);
            ActivityBean activityBean = new ActivityBean();
            activityBean.setIdentification(bean.getActivityId());
            activityBean.setCourseId(bean.getCourseId());
            intent.putExtra("params4", activityBean);
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent, REFRESH_FINISH_WROK);
        }
    }

    /**
     * Result code 1004 for request 100 means pictures were picked in the grid. Result code 1005
     * for request 101 carries the full replacement list under "extra_image_items", which replaces
     * the shared selection. Both paths refresh the cached urls in contents[2] and the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {//添加图片返回
                adapter.setImages(imagePicker.getSelectedImages());
                contents[2] = appendImageUrl(imagePicker.getSelectedImages());
                setImgViewVisible();
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                contents[2] = appendImageUrl(images);
                imagePicker.clearSelectedImages();
                imagePicker.getSelectedImages().addAll(images);
                adapter.setImages(imagePicker.getSelectedImages());
                setImgViewVisible();
            }
        }
        // After the success screen returns RESULT_OK, mode 2 opens WorkActivity with the
        // requirement bean; any other mode reports RESULT_OK to the caller. Both then close this
        // screen.
        if (resultCode == RESULT_OK && requestCode == REFRESH_FINISH_WROK) {
            if (mType == 2) {
                Intent intent1 = new Intent(mContext, WorkActivity.class);
                intent1.putExtra("params1", currentActivityBean);
                intent1.putExtra("params3", mType);
                startActivity(intent1);
                finish();
            } else {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * Returns false; the base class's cache-on-save option is not used for this screen.
     */
    @Override
    protected boolean saveContext2CacheOpen() {
        return false;
    }

    /**
     * Shows the student site address from resources, with the address in a different color, and
     * offers to copy it to the clipboard as plain text.
     */
    @Override
    public void onExtDownloadClick(int position, View view, ExtfileEntity extfileEntity) {
        final String url = getResources().getString(R.string.stu_domain_name);
        CustomDialog dialog = new CustomDialog(this);
        dialog.setModel(2);
        dialog.setTitle("下载附件");
        dialog.setMessage(new SpannableHelper("登录" + getString(R.string.sxbstr) + "电脑端："
                + url + "下载作业要求附件。只有电脑端才能提交带附件的作业。").partTextViewColor(url, Color.parseColor("#0e95d4")));
        dialog.setLeftBtnListener("取消", null);
        dialog.setRightBtnListener("复制链接", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog mCDialog) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                showToast("已经复制到剪切板");
            }
        });
        dialog.show();
    }

    /**
     * Opens a requirement attachment the same way onItemClick opens one of the student's
     * attachments, but without the statistics event.
     */
    @Override
    public void onExtClick(int position, View view, ExtfileEntity extfileEntity) {
        ActivityBean activityBean = new ActivityBean();
        activityBean.setIdentification(extfileEntity.getIdentification());
        activityBean.setBeanType(120);
        activityBean.setResourceType(extfileEntity.getType());
        activityBean.setName(extfileEntity.getName());
        activityBean.setLinkUrl(extfileEntity.getLinkUrl());
        activityBean.setResourceId(extfileEntity.getIdentification());
        activityBean.setNotShowShareBtn(true);
        new ActivitysForwardListener().onViewClick(this, view, activityBean);
    }

    /**
     * A null or empty title falls back to the default notice title. The single button has no
     * action beyond closing the dialog.
     */
    private void showAuditDialog(String message, String title) {
        ScreenUtils.closeKeybord(this);
        CustomDialog dialog = new CustomDialog(this, 0);
        dialog.setModel(1);
        dialog.setTitle(TextUtils.isEmpty(title) ? "温馨提示" : title);
        dialog.setMessage(message);
        dialog.setRightBtnListener("知道了", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog mCDialog) {

            }
        });
        dialog.show();
    }
}

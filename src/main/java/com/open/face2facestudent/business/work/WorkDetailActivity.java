/*
 * Shows one homework submission in a list header, with its grade badge, pictures and attachments,
 * and lists its comments beneath a text box for adding one. onCreate reads ids from the intent,
 * and initView builds the list and asks the presenter for the work through getWork. showHeadView
 * stores the HomeworkBean, fills the header and starts the comment load; getCommentList and
 * sendComment both read that stored bean. Pull-to-refresh repeats the work load. A result code of
 * 789 from a child screen replaces the header and is passed on to this screen's caller on leaving.
 */
package com.open.face2facestudent.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ExtfileEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.adapter.ExtFileAdapter;
import com.open.face2facecommon.adapter.OnExtFileClickListener;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.WorkCommentAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(WorkDetailPresenter.class)
@Route(value = "WorkDetailActivity")
public class WorkDetailActivity extends BaseActivity<WorkDetailPresenter> implements OnExtFileClickListener {

    @BindView(R.id.work_detail_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.work_detail_comment_edt)
    EditText mCommentEdt;
    @BindView(R.id.work_detail_bottom)
    LinearLayout mBottomLayout;
    @BindView(R.id.title_tv)
    TextView   mTitle;
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;


    private WorkCommentAdapter mAdapter;
    private ExtFileAdapter extFileAdapter;
    private RecyclerView extRecyclerView;
    /**
     * The four mark constants rank grades from lowest to highest; mCurrentMark holds one of them
     * and setMarkIcon maps it to a badge image.
     */
    private static final int FAIL_MARK = 1;
    private static final int QUALIFIED_MARK = 2;
    private static final int BETTER_MARK = 3;
    private static final int EXCELLENT_MARK = 4;
    private int mCurrentMark = FAIL_MARK;
    private HomeworkBean mHomeworkBean;

    private String mActivityId, mUserId;
    private String mEvaluateId;

    //头部
    TextView mHeadTitleTv, mHeadDateTv, mHeadContentTv, work_detail_comment;
    ImageView mHeadMarkIv;
    NineGridView mHeadNgv;
    SimpleDraweeView mHeadPic;
    TextView mNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivityId = getIntent().getStringExtra("params1");
        mUserId = getIntent().getStringExtra("params2");
        mEvaluateId = getIntent().getStringExtra("params3");
        // The statistics event fires only when the viewed work belongs to someone other than the
        // signed-in user; the numeric user id is turned into a string for the comparison. The
        // extras are read before super.onCreate, and the comparison needs mUserId to be present in
        // the intent.
        if (!mUserId.equals(String.valueOf(TApplication.getInstance().getUserId_2()))) {
            TongjiUtil.tongJiOnEvent(mContext,getResources().getString(R.string.id_read_homework));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("作业详情");
        mBottomLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ArrayList<HomeworkBean> list = new ArrayList<>();
        mAdapter = new WorkCommentAdapter(list);
        // The adapter and the load-more helper are built on the same list instance, so rows placed
        // in that list show up once showComment calls notifyDataSetChanged.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(this, list);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override public void onLoadMore(LoadMoreContainer container) {
                // Loading more reuses getCommentList, which sends no request until showHeadView
                // has stored mHomeworkBean.
                getCommentList();
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        // The header is inflated without a parent, and initHeadView caches its child views before
        // it goes to the adapter, so showHeadView can fill it later.
        View headView = LayoutInflater.from(this).inflate(R.layout.work_detail_head, null);
        initHeadView(headView);
        mAdapter.addHeaderView(headView);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override public void onItemClick(View view, int position) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mCommentEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's send or done key, submits the comment;
                // returning false leaves the event unconsumed.
                sendComment();
                return false;
            }
        });
        mCommentEdt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable text = mCommentEdt.getText();
                // Caps input at 500 characters. With 501 characters and the cursor at 501, the
                // text is cut to its first 500, the cursor is clamped to 500 and a toast warns.
                // The setText call re-enters this watcher, but a length of 500 fails the check, so
                // it does not loop.
                if (text.length() > 500) {
                    int selectionEnd = Selection.getSelectionEnd(text);
                    String contentStr = text.toString().substring(0, 500);
                    mCommentEdt.setText(contentStr);
                    Editable newEdit = mCommentEdt.getText();
                    int newLength = newEdit.length();
                    if (selectionEnd > newLength) {
                        selectionEnd = newEdit.length();
                    }
                    Selection.setSelection(newEdit, selectionEnd);
                    ToastUtils.showShort("评价内容最多500字");
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String str) {
                // A refresh that arrives while the activity is finishing is ignored; otherwise the
                // paging state is reset before the work is loaded again.
                if (!WorkDetailActivity.this.isFinishing()) {
                    getPresenter().loadMoreDefault.refresh();
                    getWork();
                }
            }
        });
        getWork();
    }

    public void setCommentEdt(String comment){
        mCommentEdt.setText(comment);
    }

    /**
     * Caches the header's child views in fields, so it must run before showHeadView, which writes
     * into them; the role label is hidden because nothing here fills it.
     */
    private void initHeadView(View mHeader) {
        mHeadTitleTv = (TextView) mHeader.findViewById(R.id.work_detail_title_tv);
        mHeadMarkIv = (ImageView) mHeader.findViewById(R.id.work_detail_mark_iv);
        mHeadPic = (SimpleDraweeView) mHeader.findViewById(R.id.top_pic);
        mNameTv = (TextView) mHeader.findViewById(R.id.top_name_tv);
        TextView mRolesTv = (TextView) mHeader.findViewById(R.id.top_role_tv);
        mRolesTv.setVisibility(View.INVISIBLE);
        mHeadDateTv = (TextView) mHeader.findViewById(R.id.top_date_tv);
        mHeadContentTv = (TextView) mHeader.findViewById(R.id.work_detail_content_tv);
        work_detail_comment = (TextView) mHeader.findViewById(R.id.work_detail_comment);
        mHeadNgv = (NineGridView) mHeader.findViewById(R.id.work_detail_ngv);
        extRecyclerView = (RecyclerView) mHeader.findViewById(R.id.extRecyclerView);

    }

    public void showHeadView(HomeworkBean bean) {
        this.mHomeworkBean = bean;
        mHeadTitleTv.setText(bean.getTitle());
        new AvatarHelper().initAvatar(mHeadPic, bean.getAvatar() ,bean.getUserId() + "","" + TApplication.getInstance().getClazzId() ,bean.getRole());
        mNameTv.setText(bean.getUserName());
        mHeadDateTv.setText(DateUtil.getYYPHHPMM(bean.getCreateDate()));
        mHeadContentTv.setText(bean.getContent());

        // A grade is applied only when a level is present and the status is FINISHED. D maps to
        // FAIL_MARK, C to QUALIFIED_MARK, B to BETTER_MARK and any other value to EXCELLENT_MARK,
        // so "A" gives the excellent badge. Otherwise setMarkIcon is not called, and the badge and
        // mCurrentMark keep their earlier state.
        String scoreLevel = bean.getScoreLevel(); //D未通过 C及格 B良好 其余优秀
        String scoreStatus = bean.getScoreStatus();
        if(!TextUtils.isEmpty(scoreLevel)&& "FINISHED".equals(scoreStatus)){
            if("D".equals(scoreLevel)){
                mCurrentMark = 1;
            }else if("C".equals(scoreLevel)){
                mCurrentMark = 2;
            }else if("B".equals(scoreLevel)){
                mCurrentMark = 3;
            }else{
                mCurrentMark = 4;
            }
            setMarkIcon(true);
        }

        List<ImageInfo> mImageInfo = bean.getPictureList();
        if (mImageInfo != null && !mImageInfo.isEmpty()) {
            mHeadNgv.setVisibility(View.VISIBLE);
            NineGridViewClickAdapter mAdapter = new NineGridViewClickAdapter(this, mImageInfo);
            mHeadNgv.setAdapter(mAdapter);
        } else {
            mHeadNgv.setVisibility(View.GONE);
        }


        //附件
        List<ExtfileEntity> extfileEntities = bean.getAttachmentList();
        // Attachments show only when the list is non-null and non-empty; each such call installs a
        // new ExtFileAdapter with this activity as its click listener, so taps reach onItemClick.
        if (extfileEntities != null) {
            if (!extfileEntities.isEmpty()) {
                extRecyclerView.setVisibility(View.VISIBLE);
                extRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                extRecyclerView.setHasFixedSize(true);//固定大小，提升性能,如果将这个属性设置为了true，那么，你想改变的内容的宽高，都不会有效果
                extFileAdapter = new ExtFileAdapter(this,false);
                extRecyclerView.setAdapter(extFileAdapter);
                extFileAdapter.setAllNewData(extfileEntities);
                extFileAdapter.setListItemClickListener(this);
            }else {
                extRecyclerView.setVisibility(View.GONE);
            }
        }else{
            extRecyclerView.setVisibility(View.GONE);
        }

        bean.getScoreStatus();

        // Comments load only after mHomeworkBean is set above, because getCommentList reads its
        // ids.
        getCommentList();

        extRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        extRecyclerView.setHasFixedSize(true);//固定大小，提升性能,如果将这个属性设置为了true，那么，你想改变的内容的宽高，都不会有效果
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        // When a child screen reported an update, the same result code 789 is passed on so the
        // caller can refresh too; it has to be set before finish to reach the caller.
        if (isUpdate == 1) {
            setResult(789);
        }
        finish();
    }

    public void setMarkIcon(boolean show) {
        // The badge is hidden or shown first; when shown, mCurrentMark picks the image, and a
        // value outside the four constants leaves resId at 0.
        int visible = show ? View.VISIBLE : View.GONE;
        mHeadMarkIv.setVisibility(visible);
        if (show == false) {
            return;
        }
        int resId = 0;
        if (mCurrentMark == FAIL_MARK) {
            resId = R.mipmap.img_task_noqualified;
        } else if (mCurrentMark == QUALIFIED_MARK) {
            resId = R.mipmap.img_task_qualified;
        } else if (mCurrentMark == BETTER_MARK) {
            resId = R.mipmap.img_task_preferably;
        } else if (mCurrentMark == EXCELLENT_MARK) {
            resId = R.mipmap.img_task_excellent;
        }
        mHeadMarkIv.setImageResource(resId);
    }

    private void getWork() {
        getPresenter().getWorkById(mActivityId, mUserId);
    }

    /**
     * 获取评论列表
     */
    public void getCommentList() {
        // Sends the stored bean's activity id, identification and course id as strings; any
        // exception, such as a null mHomeworkBean before the work has loaded, is caught and only
        // its stack trace is printed, so no request goes out.
        try {
            long activityId = mHomeworkBean.getActivityId();
            long identification = mHomeworkBean.getIdentification();
            long courseId = mHomeworkBean.getCourseId();
            getPresenter().getCommentList(String.valueOf(activityId), String.valueOf(identification), String.valueOf(courseId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送评论
     */
    public void sendComment() {
        try {
            long activityId = mHomeworkBean.getActivityId();
            long identification = mHomeworkBean.getIdentification();
            long courseId = mHomeworkBean.getCourseId();
            // The ids are read before this, so a null mHomeworkBean ends in the
            // NullPointerException branch with no toast and no dialog.
            String content = mCommentEdt.getText().toString().trim();
            // If this throws InputNullException, its message is shown in a toast and neither the
            // loading dialog nor the request happens, since both come after it.
            StrUtils.checkEditString(mCommentEdt, "请输入评论内容");
            DialogManager.getInstance().showNetLoadingView(this);
            getPresenter().sendComment(String.valueOf(activityId), String.valueOf(identification), String.valueOf(courseId), content);
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    @OnClick(R.id.work_detail_comment_btn)
    public void sendCommon() {
        sendComment();
    }

    /**
     * The rows come from the list shared with the load-more helper, not from the parameter; this
     * call stops the pull-to-refresh indicator and redraws.
     */
    public void showComment(List<HomeworkBean> list) {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. It goes through doBack so a pending update result is set,
        // and super.onKeyDown is not called for it.
        if (keyCode == 4) {
            doBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int isUpdate;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, whatever the request code. The bean in extra params1
        // redraws the header and reloads the comments, and isUpdate records the change for doBack.
        if (789 == resultCode) {
            HomeworkBean bean = (HomeworkBean) data.getExtras().getSerializable("params1");
            showHeadView(bean);
            isUpdate = 1;
        }
    }

    public void setViewData() {

    }

    @Override
    public void onItemClick(int position, View view, ExtfileEntity entity) {
        // A tapped attachment is wrapped in an ActivityBean that uses the entity's identification
        // as both identification and resource id and hides the share button, then it is handed to
        // ActivitysForwardListener to open.
        ActivityBean activitBean = new ActivityBean();
        activitBean.setIdentification(entity.getIdentification());
        activitBean.setBeanType(120);
        activitBean.setResourceType(entity.getType());
        activitBean.setName(entity.getName());
        activitBean.setLinkUrl(entity.getLinkUrl());
        activitBean.setResourceId(entity.getIdentification());
        activitBean.setNotShowShareBtn(true);
        ActivitysForwardListener listener = new ActivitysForwardListener();
        listener.onViewClick(this,view, activitBean);

    }

    @Override
    public void onItemDeleteClick(int position, View view, ExtfileEntity entity) {

    }
}

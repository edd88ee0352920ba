/*
 * Shows the message board for one course activity: a pull-to-refresh, load-more list of messages
 * and an input box for posting a new one. onCreate binds the views and calls initView. initView
 * reads the ActivityBean passed as "params1", builds the load-more helper that shares the list
 * with the adapter, and asks the presenter for the first page. The presenter reports back through
 * updateList after a fetch and through addCommentSuccess after a post. identification is the
 * activity id sent with every request, and clazzId is sent only when posting.
 */
package com.open.face2facestudent.business.coursemessage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.coursemessage.CourseMessage;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Ties this activity to CoursesMessagePresenter, which is reached through getPresenter().
 */
@RequiresPresenter(CoursesMessagePresenter.class)
public class CoursesMessageActivity extends BaseActivity<CoursesMessagePresenter> {

    @BindView(R.id.et_input)
    EditText etInput;

    /**
     * Activity id taken from the intent bean and sent as activityId on list loads and posts; it
     * stays 0 if the bean was missing.
     */
    long identification;

    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    /**
     * Backing list shared by the adapter and the load-more helper; the helper fills it and the
     * adapter only draws it.
     */
    List<CourseMessage> list = new ArrayList<>();

    private OnionRecycleAdapter<CourseMessage> mAdapter;
    long clazzId;
    @BindView(com.renlarel.pvlib.R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_message);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle("课程留言板");
        // Must run before the adapter is built, because the adapter takes
        // getPresenter().loadMoreDefault as its load-more container.
        initLoadMoreView();
        ActivityBean bean = (ActivityBean) getIntent().getSerializableExtra("params1");
        tvSubTitle.setText("针对\"" + getIntent().getStringExtra("intentstring") + "\"有什么想问的想说的,来留个言吧!");
        // Without a bean the method stops after the toast, so no adapter is attached and no list
        // request is sent.
        if (bean==null){
            ToastUtils.showShort("课程活动为空，请退出重试");
            return;
        }
        identification = bean.getIdentification();
        clazzId = bean.getClazzId();
        recyclerView = (RecyclerView) findViewById(com.renlarel.pvlib.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        (mAdapter = new OnionRecycleAdapter<CourseMessage>(R.layout.course_messag_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, final CourseMessage item) {
                // Fills one row with the role tag, avatar, relative time, name and text; item.user
                // is read without a null check.
                super.convert(helper, item);
                UserBean user = item.user;
                TextView message_time = helper.getView(R.id.message_time);
                TextView personal_name = helper.getView(R.id.personal_name);
                TextView tvStudentTagClass = helper.getView(R.id.person_role);
                TextView content = helper.getView(R.id.content);
                CommityUtils.setRole(tvStudentTagClass, user.getRole());
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.personal_iamge);
                FrecoFactory.getInstance().disPlay(simpleDraweeView, user.getMiniAvatar());
                message_time.setText(DateUtil.getSpeakTime(item.createDate));
                personal_name.setText(user.getName());
                content.setText(item.messageContent);
                // Tapping the avatar opens the poster's page, passing userId as a string.
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectStudentUtil.getInstance().toPPActivity(CoursesMessageActivity.this,"" + item.userId,true);
                    }
                });

            }
        }).setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) ->{
        });
        // On pull-to-refresh, paging is reset before the reload so the first page is requested
        // again; this is skipped once the activity is finishing.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!isFinishing()) {
                      getPresenter().loadMoreDefault.refresh();
                    getPresenter().getList(identification);
                }
            }
        });
        // The loading dialog is dismissed by the presenter's success or error callback.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getList(identification);
    }

    private void initLoadMoreView() {
        OpenLoadMoreDefault openLoadMoreDefault = new OpenLoadMoreDefault<CourseMessage>(this, list);
        LoadMoreDefaultFooterRecyclerView footer = (LoadMoreDefaultFooterRecyclerView) openLoadMoreDefault.getFooterView();
        footer.setEmptyMessage("还没有留言哦！");
        // Reaching the end of the list asks for the next page with the same activity id; page
        // state travels in loadMoreDefault.pagerAble.
        openLoadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getList(identification);
            }
        });
        // Hands the helper to the presenter, which fills list from responses and builds request
        // forms from its pager state.
        getPresenter().loadMoreDefault = openLoadMoreDefault;
    }

    @OnClick({R.id.btn_send})
    public void clickEvent(View view) {
        try {
            // A failed check throws InputNullException, whose message is shown as a toast; the
            // length condition is length < 501, so 500 characters pass and 501 are rejected.
            String userinput = StrUtils.checkEditString(etInput, "请输入留言内容");
            StrUtils.checkString(userinput.length() < 501, "留言不能超过500字");
            getPresenter().addCommentRequest(userinput, clazzId, identification);
        } catch (InputNullException e) {
            showToast( e.getMessage());
        }
        // Closes the keyboard whether or not validation passed.
        ScreenUtils.closeKeybord(this);
    }

    /**
     * Called after the presenter has already replaced the list contents; it ends the refresh
     * spinner and redraws.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * After a successful post the input is cleared and the list is fetched again so the new
     * message appears.
     */
    public void addCommentSuccess() {
        showToast("留言成功");
        mPtrFrame.autoRefresh();
        etInput.getText().clear();
        recyclerView.smoothScrollToPosition(1);
        getPresenter().getList(identification);
    }
}

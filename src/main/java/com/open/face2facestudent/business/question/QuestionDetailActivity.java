/*
 * Shows one question with its answers and lets the user post an answer. The question arrives as a
 * serialized bean in the intent, or is fetched by ids, after which the presenter calls
 * initBroadSpeak. initView builds the list once, fills the header from the question, and wires
 * pull-to-refresh and the send button. getListData asks the presenter for a page of answers, and
 * the presenter calls updateList after each list response, success or error. The OpenLoadMoreSpeak
 * built in initList is stored on the presenter and carries the paging anchor and direction both
 * sides read.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreGroupRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.question.QuestionAnswerBean;
import com.open.face2facestudent.factory.bean.question.QuestionBean;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(QuestionDetailPresenter.class)
public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter> {

    /**
     * The adapter is built over questionAnswerBeans, and the same list object is handed to
     * OpenLoadMoreSpeak.
     */
    private UserInfoCommonAdapter<QuestionAnswerBean> adapter;
    private View headView = null;

    RecyclerView rv_reply;
    private TextView btn_send;
    private EditText et_input;
    private TextView tv_see_more_up;
    private List questionAnswerBeans = new ArrayList<QuestionAnswerBean>();
    QuestionBean questionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakdetail);
        // "params1" carries a whole QuestionBean. Without it, "params3", "intentCourseId" and
        // "params2" carry the activity, course and question ids, each -1 when absent.
        questionBean = (QuestionBean) getIntent().getSerializableExtra("params1");
        //直接传入的QuestionBean
        if (questionBean != null) {
            // The presenter needs the bean before getListData, because its answer request reads
            // the ids from it. initView must also run first, because initList stores the loader
            // whose paging parameters that request reads.
            getPresenter().setQuestion(questionBean);
            initView();
            getListData();
        } else {
            //通过id 获取
            long activityId = getIntent().getLongExtra("params3",-1);
            long courseId = getIntent().getLongExtra("intentCourseId",-1);
            long questionId = getIntent().getLongExtra("params2",-1);
            getPresenter().getQuestion(activityId,courseId,questionId);
            DialogManager.getInstance().showNetLoadingView(this);
        }


    }

    /**
     * Called by the presenter when the question fetched by ids arrives. The presenter keeps the
     * same bean object, so answer-count changes it makes later are seen here too.
     */
    public void initBroadSpeak(QuestionBean questionBean) {
        this.questionBean = questionBean;
        initView();
        DialogManager.getInstance().dismissNetLoadingView();
        getListData();
    }

    private void initList() {
        rv_reply = (RecyclerView) findViewById(R.id.rv_reply);
        rv_reply.setLayoutManager(new LinearLayoutManager(this));

        headView = View.inflate(this, R.layout.open_question_detail_headview, null);
        tv_see_more_up = ((TextView) headView.findViewById(R.id.tv_see_more_up));
        // The "orderId" extra, 0 when absent, is handed to the loader.
        long orderId = getIntent().getLongExtra("orderId", 0 );
        adapter = new UserInfoCommonAdapter<>(R.layout.item_que_answer, questionAnswerBeans);
        OpenLoadMoreSpeak openLoadMoreSpeak = new OpenLoadMoreSpeak(this, questionAnswerBeans,tv_see_more_up ,orderId) {
            @Override
            public void useDefaultFooter() {
                // Replaces the default footer with one that carries an empty-list message and
                // starts hidden.
                LoadMoreGroupRecyclerView customFooterView = new LoadMoreGroupRecyclerView(QuestionDetailActivity.this);
                customFooterView.updateEmptyView("暂时没有数据", R.mipmap.noting_icon);
                customFooterView.setVisibility(View.GONE);
                setLoadMoreView(customFooterView);
                setLoadMoreUIHandler(customFooterView);
            }
        };


        // Loading more goes through the same getListData path as the first load.
        openLoadMoreSpeak.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getListData();
            }
        });


        // Published before any answer request, since getAnswerList reads this loader's pager.
        getPresenter().loadMoreDefault = openLoadMoreSpeak;

        adapter.setLoadMoreContainer(openLoadMoreSpeak);
        adapter.openLoadAnimation();

        adapter.addHeaderView(headView);

        // A second header: a blank 15dp spacer below the question header.
        View head = new View(this);
        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 15)));
        adapter.addHeaderView(head);
        rv_reply.setAdapter(adapter);
        //RecyclerView 关闭键盘
        rv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event reaches the list first so scrolling still works, then the keyboard
                // closes. Returning true marks the touch handled.
                v.onTouchEvent(event);
                ScreenUtils.closeKeybord(QuestionDetailActivity.this);

                return true;
            }
        });
        openLoadMoreSpeak.onLoading();


    }
    private void getListData() {
        getPresenter().getAnswerList();
    }

    private void setHeadViewData() {
        // Requires questionBean to be set and headView inflated by initList.
        QuestionBean bean = questionBean;
        SimpleDraweeView imageView = (SimpleDraweeView) headView.findViewById(R.id.top_pic);
        new AvatarHelper().initAvatar(imageView, bean.getAvatar(),bean.getUserId(),
                ""+TApplication.getInstance().getClazzId(),bean.getRole());
        ((TextView) headView.findViewById(R.id.top_name_tv)).setText(bean.getUserName());
        ((TextView) headView.findViewById(R.id.top_role_tv)).setText(bean.getRole());
        ((TextView) headView.findViewById(R.id.top_date_tv)).setText(bean.getDate());


        TextView content_content_tv = ((TextView) headView.findViewById(R.id.content_content_tv));
        content_content_tv.setText(bean.getContent());
        content_content_tv.setMaxLines(Integer.MAX_VALUE);
        ((TextView) headView.findViewById(R.id.content_title_tv)).setText(bean.getTitle());

        CommityUtils.setRole(((TextView) headView.findViewById(R.id.top_role_tv)), bean.getRole());


        List<ImageInfo> imageList = bean.getImageList();
        NineGridView content_ngv = (NineGridView) headView.findViewById(R.id.content_ngv);

        // An empty image list hides the grid with GONE, so it takes no space.
        if (imageList != null && imageList.isEmpty()) {
            content_ngv.setVisibility(View.GONE);
        } else {
            content_ngv.setVisibility(View.VISIBLE);
            content_ngv.setAdapter(new NineGridViewClickAdapter(mContext, imageList));
        }


        ((TextView) headView.findViewById(R.id.tv_answernum)).setText(bean.getAnswerCount() + "人回答");

    }


    private void initView() {
        initTitle("问题");
        // The null check keeps the list, headers and loader from being built twice if initView
        // runs again.
        if (rv_reply == null) {
            initList();
        }
        setHeadViewData();

        initPullRefresh();

        et_input = (EditText)findViewById(R.id.et_input);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(onClickListener);
    }

    private void initPullRefresh() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String number) {
                // A pull clears the shared paging anchor before reloading the answers.
                getPresenter().loadMoreDefault.pagerAble.anchor = null;
                getListData();
            }
        });
    }

    public void updateList() {
        OpenLoadMoreSpeak loadMoreDefault = getPresenter().loadMoreDefault;
        // For UP results the list scrolls to updateSize + 1; for example, 10 new items scroll to
        // position 11. Any other direction first ends the pull-refresh animation.
        if (loadMoreDefault.pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            adapter.notifyDataSetChanged();
            rv_reply.smoothScrollToPosition(loadMoreDefault.updateSize + 1);
        } else {
            //刷新
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_send) {
                try {
                    String content = StrUtils.checkEditString(et_input, "请输入发帖内容");
                    // A length below 501 allows at most 500 characters. A failed check shows its
                    // message and sends nothing, and the keyboard closes either way.
                    StrUtils.checkString(content.length() < 501, "发帖不能超过500字");
                    getPresenter().addAnswer(content);
                    DialogManager.getInstance().showNetLoadingView(QuestionDetailActivity.this);
                } catch (InputNullException e) {
                    showToast(e.getMessage());
                }
                ScreenUtils.closeKeybord(QuestionDetailActivity.this);

            }

        }
    };

    /**
     * Runs after the presenter has added one to the shared questionBean.answerCount, so the header
     * count goes from 3 to 4, for example. The list is then scrolled back to position 1.
     */
    public void addCommentSuccess() {
        showToast("回复成功 ");
        mPtrFrame.autoRefresh();
        et_input.getText().clear();
        ((TextView) headView.findViewById(R.id.tv_answernum)).setText( questionBean.answerCount+ "人回答");
        rv_reply.smoothScrollToPosition(1);
    }


}

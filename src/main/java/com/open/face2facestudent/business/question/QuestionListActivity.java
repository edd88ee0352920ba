/*
 * Shows the question list for the activity passed in the intent and opens the theme, create and
 * detail screens from it. onCreate reads the ActivityBean from "params1", sets up the title bar
 * and the list, then asks the presenter for the first page. The presenter fills the shared
 * questionBeans list through its loadMoreDefault and then calls updateList to redraw.
 * Pull-to-refresh and a successful create both reset paging with refresh() before calling
 * getSpeakList again, and a question returned from the detail screen replaces the clicked entry in
 * place.
 */
package com.open.face2facestudent.business.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ContentCommonBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.ContentCommonAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.question.QuestionBean;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 问答列表
 */
@RequiresPresenter(QuestionListPresenter.class)
public class QuestionListActivity extends BaseActivity<QuestionListPresenter> {

    /**
     * Read from the "params1" extra; the ids and the title used by the rest of the screen all come
     * from this bean.
     */
    ActivityBean activityBean;
    long courseId;
    long activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionlist);
        activityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
        courseId=activityBean.getCourseId();
        activityId=activityBean.getIdentification();
        initTitle();
        initView();
        // The first request must come after initView, because getSpeakList reads
        // loadMoreDefault.pagerAble and initView is what creates loadMoreDefault.
        getPresenter().getSpeakList(activityId,courseId);
    }

    private void initTitle() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText(activityBean.getTitle());
        TextView right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("详情");
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the course id under "intentCourseId" and the activity id under "params1";
                // ThemeActivity reads both as longs under these same keys.
                Intent intent = new Intent(QuestionListActivity.this, ThemeActivity.class);
                intent.putExtra("intentCourseId",courseId);
                intent.putExtra("params1", activityId);
                startActivity(intent);
            }
        });
    }

    RecyclerView recyclerView;
    /**
     * The same list instance is given to the adapter and to the presenter's loadMoreDefault, so
     * pages added by the pager appear once notifyDataSetChanged runs.
     */
    ArrayList<QuestionBean> questionBeans = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    ContentCommonAdapter<QuestionBean> mAdapter;


    private void initView() {
        recyclerView = (RecyclerView) findViewById(com.renlarel.pvlib.R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(QuestionListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ContentCommonAdapter<QuestionBean>(R.layout.item_questionlist, questionBeans) {
            @Override
            protected void onConvert(BaseViewHolder holder, ContentCommonBean itemm) {
                QuestionBean bean = (QuestionBean) itemm;
                TextView tv=(TextView) holder.getView(R.id.tv_answernum);
                // Shows the answer count followed by the fixed suffix; for example, a count of 3
                // gives "3" plus that suffix.
                tv.setText(bean.getAnswerCount()+"个人回答了");
            }
        };
        mAdapter.isShowRole=true;
        // The pager is stored on the presenter so that its network callback can add pages; it must
        // exist before any getSpeakList call.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<QuestionBean>(this, questionBeans);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList(activityId,courseId);
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(QuestionListActivity.this,QuestionDetailActivity.class);
                // Remembers the clicked item so that onActivityResult can find it and replace it
                // when the detail screen returns.
                currentSpeak=questionBeans.get(position);
                intent.putExtra("params1",currentSpeak);
                startActivityForResult(intent,QUESTION_DETAIL);
            }
        });
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setAdapter(mAdapter);

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String object) {
                // refresh() resets the pager's paging state first, so the request that follows
                // fetches the first page again.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList(activityId,courseId);
            }

        });
        FAB = (FloatingActionButton) findViewById(R.id.fab);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFAB();
                Intent intent = new Intent(QuestionListActivity.this, QuestionCreateActivity.class);
                intent.putExtra("params1", activityBean.getCourseId());
                intent.putExtra("params2", activityBean.getIdentification());
                startActivityForResult(intent, CREATE_QUESTION);
            }
        });
    }

    /**
     * Called by the presenter after both success and error: it stops the pull-refresh indicator
     * and redraws from questionBeans.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    private boolean isInitializeFAB = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag makes the delayed reveal run only on the first focus gain, not on every later
        // focus change.
        if(!isInitializeFAB){
            isInitializeFAB = true;
            hideFAB();
        }

    }

    private void hideFAB() {
        // After 500 ms the button is made visible and animated to full scale and alpha over 800
        // ms; how visible the effect is depends on the button's starting scale and alpha.
        FAB.postDelayed(new Runnable() {
            @Override
            public void run() {
                FAB.setVisibility(View.VISIBLE);
                ViewCompat.animate(FAB).scaleX(1F).scaleY(1F).alpha(1F)
                        .setDuration(800).setInterpolator(new LinearOutSlowInInterpolator())
                        .start();
            }
        }, 500L);

    }

    /**
     * 创建问答
     */
    final int CREATE_QUESTION = 17;
    /**
     * Request codes that onActivityResult uses to tell the create and detail results apart.
     */
    final int QUESTION_DETAIL = 18;
    FloatingActionButton FAB;
    QuestionBean currentSpeak;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful create, paging is reset, the first page is requested again, the
        // refresh indicator is shown and the list scrolls to the top.
        if (requestCode == CREATE_QUESTION && resultCode == Activity.RESULT_OK) {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getSpeakList(activityId,courseId);
            mPtrFrame.autoRefresh();
            recyclerView.smoothScrollToPosition(0);
        }else if(requestCode==QUESTION_DETAIL){
            if(currentSpeak!=null&&data!=null) {
                QuestionBean speakBean= (QuestionBean) data.getSerializableExtra("params1");
                if(speakBean!=null){
                    // Removing and inserting at the same index keeps the position, so an item at
                    // index 4 stays at 4; indexOf depends on how QuestionBean defines equality.
                    int index=questionBeans.indexOf(currentSpeak);
                    questionBeans.remove(index);
                    questionBeans.add(index,speakBean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}

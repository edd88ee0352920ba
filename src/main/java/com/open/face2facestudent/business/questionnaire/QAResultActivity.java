/*
 * Shows the questions of a questionnaire or vote and keeps a user's unfinished answers in a local
 * cache between visits. onCreate reads the intent extras, binds the views, then initView sets up
 * the list and asks the presenter for the paper. onSuccessed stores the result, records the
 * status, type and done flag, and passes the questions to showQAResult. For a paper that is not
 * done, showQAResult merges cached answers into the fresh list by position. For a done paper it
 * deletes the cache instead. Leaving through back or the toggle button calls doOnBackHnalder,
 * which saves the adapter's list as JSON under a key derived from the user id and the paper id.
 */
package com.open.face2facestudent.business.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.cache.OpenCache;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.OtherBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facecommon.vote.QAResultAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 问卷/投票的结果
 */
@RequiresPresenter(QAResultPresenter.class)
public class QAResultActivity<P extends QAResultPresenter> extends BaseActivity<QAResultPresenter> implements View.OnClickListener {

    private String TAG = QAResultActivity.class.getSimpleName();
    @BindView(R.id.qa_result_recyclerview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.qa_result_stop_tv)
    protected TextView mStopBtn;
    public TextView mBaseTitleTv;
    public ImageView mRightIv;
    @BindView(R.id.notice_tv)
    protected TextView notice_tv;

    protected View mHeadView;
    /**
     * Set in onSuccessed to 0 when the type is "VOTE" and to 1 for any other type, including null.
     */
    protected int mTypeVoteOrQa;

    protected QAAdapter mAdapter;
    protected List<QuestionsBean> mDataList = new ArrayList<>();
    protected String mActivityId;
    protected QAResultBean mQAResultBean;
    /**
     * Copied from the bean's done value. 0 means answers are restored from the cache and saved
     * again on leaving; any other value makes showQAResult delete the cache.
     */
    protected int mDone;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDatalayout;
    @BindView(R.id.tv_empty)
    protected TextView mErrorTv;
    /**
     * Taken from the server's activity status in onSuccessed.
     */
    public String QAStatus;
    protected int mSubmitNum;
    public ImageView mToggleIv;
    /**
     * Read from the "params2" extra; "params1" holds the activity id.
     */
    String mType;
    LinkedHashMap<String, String> activityMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView because initView sends mActivityId to the presenter.
        getIntentData();
        setContentView(R.layout.activity_qa_result);
        // Binding must come before initView, which uses mRecyclerView right away.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 获取从上一个页面传递过来的数据
     */
    private void getIntentData() {
        mActivityId = getIntent().getStringExtra("params1");
        mType = getIntent().getStringExtra("params2");
        activityMap = Config.getActivityMap();
    }

    /**
     * 初始化RecyclerView
     */
    protected void initView() {
        mRightIv = findViewById(R.id.right_iv);
        mBaseTitleTv = findViewById(R.id.title_tv);
        mHeadView = LayoutInflater.from(this).inflate(R.layout.qa_result_head_layout, null);
        // 设置一个线性布局管理者
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置一个适配器
        QAResultAdapter resultAdapter = new QAResultAdapter(mDataList, this);
        mAdapter = resultAdapter;
        mRecyclerView.setAdapter(resultAdapter);
        // The header is added after the adapter is attached, so it is the adapter's first row
        // above the questions.
        mAdapter.addHeaderView(mHeadView);
        // The request is sent last, so the adapter and header already exist when onSuccessed uses
        // them.
        getPresenter().getQADetail(mActivityId);
    }

    /**
     * 获取问卷/投票详情，刷新列表
     * @param qAResultBean
     */
    public void onSuccessed(QAResultBean qAResultBean) {
        // A null result is ignored, and the fields keep their earlier values.
        if (qAResultBean == null) {
            return;
        }
        this.mQAResultBean = qAResultBean;
        // Either open mode takes QAStatus from the server's activity status.
        if (mQAResultBean.getOpenMode().equals("MANUAL")) {
            //手动则取服务端状态
            QAStatus = mQAResultBean.getActivityStatus();
        } else {
            QAStatus = mQAResultBean.getActivityStatus();
        }
        // The share icon appears only after a successful load; showError hides it again.
        mRightIv.setVisibility(View.VISIBLE);
        mSubmitNum = qAResultBean.getSubmitNum();
        LogUtil.i(TAG, "QAResultBean type = " + qAResultBean.getType());
        if ("VOTE".equals(qAResultBean.getType())) {
            mTypeVoteOrQa = 0;
        } else {
            mTypeVoteOrQa = 1;
        }
        setHeadViewData(qAResultBean);

        int done = qAResultBean.getDone();
        // The done flag goes to the adapter and to mDone before showQAResult, which reads mDone to
        // choose between restoring and deleting the cache.
        mAdapter.setDone(done);
        mDone = done;
        // A null or empty question list skips showQAResult, so the adapter keeps its earlier rows.
        if (qAResultBean.getQuestions() != null && qAResultBean.getQuestions().size() > 0) {
            showQAResult(qAResultBean.getQuestions());
        }
    }

    public void setHeadViewData(QAResultBean mResultBean) {

    }

    /**
     * 显示问卷数据
     *
     * @param questions
     */
    public void showQAResult(List<QuestionsBean> questions) {
        //问卷缓存数据
        if (questions != null && mQAResultBean != null) {
            // The cache entry is looked up with the same MD5 key that saveInputInCache writes.
            OpenCache openCache = getCacheInput(mQAResultBean.getQuestionPaperId());
            if (openCache != null) {
                if (mDone == 0) {
                    String contextJson = openCache.cachecontent;
                    LogUtil.i("QA", "openCache contextJson = " + contextJson);
                    List<QuestionsBean> cacheList = buildListFormStr(contextJson);
                    if (cacheList != null) {
                        // 记录选中了哪些内容，这里使用的是 Map<位置,List<Integer>>的数据结构
                        // 当选中就添加到这个集合当中
                        Map<Integer, List<Object>> checkPositionList = new HashMap<>();
                        // Cached and fresh questions are paired by index, and an answer is copied
                        // only when both have the same type. With 5 cached and 4 fresh questions,
                        // cached index 4 is skipped. The selections collected along the way are
                        // passed to the adapter, which the code casts to
                        // QADetailActivity.QADetailAdapter to receive them.
                        for (int index = 0; index < cacheList.size(); index ++ ) {
                            if(index < questions.size()) {
                                QuestionsBean cacheQuestion = cacheList.get(index);
                                QuestionsBean questionBean = questions.get(index);
                                if (cacheQuestion.getType().equals(questionBean.getType())) {
                                    if ("SUBJECTIVE".equals(cacheQuestion.getType())) {
                                        // For subjective questions only the typed answer text is
                                        // restored.
                                        questionBean.setAnswerStr(cacheQuestion.getAnswerStr());
                                    } else if ("SORT".equals(cacheQuestion.getType())){
                                        // For sort questions the whole cached option list replaces
                                        // the server's list, which keeps the cached order.
                                        questionBean.setOptionStatistics(cacheQuestion.getOptionStatistics());
                                    }else {
                                        List<OptionStatisticsBean> cacheOptionBeans = cacheQuestion.getOptionStatistics();
                                        for (int cacheIndex = 0;cacheIndex < cacheOptionBeans.size(); cacheIndex ++) {
                                            if (cacheIndex < questionBean.getOptionStatistics().size()) {
                                                OptionStatisticsBean optionStatisticsBean = questionBean.getOptionStatistics().get(cacheIndex);
                                                // For other types the selected flags are copied
                                                // option by option by index, and options beyond the
                                                // fresh list's size are ignored.
                                                optionStatisticsBean.setSelected(cacheQuestion.getOptionStatistics().get(cacheIndex).getSelected());
                                                // The map key is the 1-based question number and the
                                                // value holds 0-based option indexes. If option 2 of
                                                // question 0 is selected, the map holds {1: [2]}.
                                                if (optionStatisticsBean.getSelected() == 1) {
                                                    // 记录选中的位置信息
                                                    if (checkPositionList.get(index + 1) == null) {
                                                        List<Object> positionList = new ArrayList<>();
                                                        checkPositionList.put(index + 1,positionList);
                                                    }
                                                    checkPositionList.get(index + 1).add(cacheIndex);
                                                }

                                            }
                                        }
                                        OtherBean cacheOtherBean = cacheQuestion.getOtherSelectionStatistics();
                                        // The "other" answer is replaced only when the cache has
                                        // one; otherwise the server's value stays.
                                        if (cacheOtherBean != null) {
                                            questionBean.setOtherSelectionStatistics(cacheOtherBean);
                                        }
                                    }
                                }
                            }
                        }
                        ((QADetailActivity.QADetailAdapter) mAdapter).setCheckPositionList(checkPositionList);
                    }
                } else {
                    // 删除缓存
                    openCache.delete();
                }
            }
        }

        // The adapter always gets the server's list, merged with cached answers when they were
        // restored, followed by a full refresh.
        mAdapter.setData(questions);
        mAdapter.notifyDataSetChanged();
    }

    public void previewQaOrVote() {

    }

    public void stopVote() {
    }

    public void participantInfo() {

    }

    public void showVoteResult() {
    }

    /**
     * Replaces the header and list with the empty view showing errorMsg, and sets a fixed title.
     */
    public void showError(String errorMsg) {
        mBaseTitleTv.setText("扫码失败");
        mRightIv.setVisibility(View.GONE);
        mHeadView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mNoDatalayout.setVisibility(View.VISIBLE);
        mErrorTv.setText(errorMsg);
    }


    @Override
    public void onClick(View v) {
        // Only toggle_iv is handled: input is saved before finish, the same order that
        // onBackPressed uses.
        switch (v.getId()) {
            case R.id.toggle_iv:
                doOnBackHnalder();
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The answers are saved before super.onBackPressed closes the screen.
        doOnBackHnalder();
        super.onBackPressed();
    }

    /**
     * 返回前缓存输入的内容
     */
    public void doOnBackHnalder() {
        // Saves only while the paper is not done and a result has loaded. An empty adapter list
        // writes nothing, so an older cache entry stays.
        if (mDone == 0 && mQAResultBean != null) {
            List<QuestionsBean> questionsList = mAdapter.getDataList();
            if (questionsList != null && !questionsList.isEmpty()) {
                Gson gson = new Gson();
                String jsonStr =  gson.toJson(questionsList);
                saveInputInCache(mQAResultBean.getQuestionPaperId(), jsonStr);
            }

        }
    }


    /**
     * 保存输入内容
     */
    protected void saveInputInCache(String questionPaperId, String contentJson) {
        // An empty paper id or empty JSON is not saved.
        if (!TextUtils.isEmpty(questionPaperId) && !TextUtils.isEmpty(contentJson)) {
            // Key = MD5 of uid followed by the paper id, for example string2md5("42" + "p7").
            // getCacheInput must build it the same way or cached answers are never found.
            String pk = StrUtils.string2md5(TApplication.getInstance().getUid() + questionPaperId);
            DBManager.saveCache(new String[]{contentJson}, pk);
        }
    }


    /**
     * 获取缓存输入的内容
     *
     * @return
     */
    private OpenCache getCacheInput(String questionPaperId) {
        // The caller treats a null result as no cache.
        String pk = StrUtils.string2md5(TApplication.getInstance().getUid() + questionPaperId);
        OpenCache openCache = DBManager.selectCache(pk);
        return openCache;
    }

    /**
     * 字符串转成List
     *
     * @param cacheListStr
     * @return
     */
    private List<QuestionsBean> buildListFormStr(String cacheListStr) {
        List<QuestionsBean> cacheList = null;
        // An empty or null string gives null, and showQAResult then skips the merge.
        if (!TextUtils.isEmpty(cacheListStr)) {
            Gson gson = new Gson();
            cacheList = gson.fromJson(cacheListStr, new TypeToken<List<QuestionsBean>>() {
            }.getType());
        }
        return cacheList;
    }

    /**
     * 提示当前版本不支持该题型，关闭后结束页面
     *
     */
    public void showUpDialog(String mQuestionType) {
        // Picks a label for the known paper types and falls back to a generic label for any other
        // value, including null.
        String msg = "INTROSPECTION".equals(mQuestionType) ? "反思" :
                "EVALUATION".equals(mQuestionType) ? "评价" :
                        "VOTE".equals(mQuestionType) ? "投票" :
                                "QUESTIONNAIRE".equals(mQuestionType) ? "问卷" : "新版";
        msg = "当前版本不支持该" + msg + "题型,请升级后查看";

        // The only button closes the dialog's host screen, so the user cannot stay on an
        // unsupported paper.
        DialogManager.builderCommonDialog(this, "温馨提示", msg).setModel(1).setRightBtnListener("关闭", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                finish();
            }
        }).show();
    }
}

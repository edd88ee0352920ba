/*
 * Loads a questionnaire's detail and submits answers through two restartable requests that share
 * the formBody field. getQADetail and submit each put a signed form into formBody and then start
 * their request, whose factory reads formBody only when it runs, so formBody must be set before
 * start. A detail result is first checked by checkOtherType: if any question type is not handled
 * for the paper's type, the activity shows an update dialog; otherwise getPackagResult reorders
 * SORT questions and the bean goes to onSuccessed. A submit result passes through the same
 * reordering and goes to QADetailActivity.
 */
package com.open.face2facestudent.business.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.factory.qa.AnswerBean;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.OtherBean;
import com.open.face2facecommon.factory.qa.QAAnswerBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class QAResultPresenter extends BasePresenter<QAResultActivity> {

    /**
     * Overwritten by each getQADetail or submit call, so the request that runs next sends the body
     * from the latest call.
     */
    public FormBody formBody;
    /**
     * Ids handed to restartableFirst and start: 3 loads the detail and 4 submits answers.
     */
    public final int REQUEST_QA_RESULT = 3;
    public final int REQUEST_QA_SUBMIT = 4;
    /**
     * Position labels for SORT options. There are 26 entries, so an option at index 26 or higher
     * is left without a label.
     */
    private String[] mOrders = {"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H.", "I.", "J.", "K.", "L.", "M.", "N.", "O.", "P.", "Q.", "R.", "S.", "T.", "U.", "V.", "W.", "X.", "Y.", "Z."};

    public QAResultPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Detail request: the loading view is dismissed on success, on server error and on a
        // thrown error alike.
        restartableFirst(REQUEST_QA_RESULT, new Func0<Observable<OpenResponse<QAResultBean>>>() {
                    @Override
                    public Observable<OpenResponse<QAResultBean>> call() {
                        return TApplication.getServerAPI().getquestionnaireDetail(formBody);
                    }
                },

                new NetCallBack<QAResultActivity, QAResultBean>() {

                    @Override
                    public void callBack(QAResultActivity activity, QAResultBean resultBean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // On a null bean the loading view is already gone and nothing else is
                        // shown.
                        if (resultBean != null) {
                            // True means some question type is not handled for this paper type, so
                            // the paper type goes to the update dialog instead of being rendered.
                            if (!checkOtherType(resultBean)) {
                                QAResultBean t = getPackagResult(resultBean);
                                activity.onSuccessed(t);
                            } else {
                                activity.showUpDialog(resultBean.getType());
                            }
                        }
                    }

                    @Override
                    public void callBackServerError(QAResultActivity activity, OpenResponse t) {
                        super.callBackServerError(activity, t);
                        DialogManager.getInstance().dismissNetLoadingView();
                        // Status 205 or 900 closes the screen without a message; any other server
                        // status is logged and its message shown.
                        if (t.getStatus() == 205 || t.getStatus() == 900) {
                            activity.finish();
                        } else {
                            LogUtil.i("QAResultPresenter" + t.getStatus() + " / t = " + t.toString());
                            activity.showError(t.getMessage());
                        }
                    }
                },

                new BaseToastNetError<QAResultActivity>() {
                    @Override
                    public void call(QAResultActivity view, Throwable throwable) {
                        // The base handler reacts to the throwable first, then the loading view is
                        // dismissed.
                        super.call(view, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }
        );


        // Submit request reads the same formBody, so submit must fill it before starting.
        restartableFirst(REQUEST_QA_SUBMIT, new Func0<Observable<OpenResponse<QAResultBean>>>() {
                    @Override
                    public Observable<OpenResponse<QAResultBean>> call() {
                        return TApplication.getServerAPI().submitQA(formBody);
                    }
                },

                new NetCallBack<QAResultActivity, QAResultBean>() {

                    @Override
                    public void callBack(QAResultActivity activity, QAResultBean resultBean) {
                        // The cast requires the attached view to be a QADetailActivity; any other
                        // QAResultActivity throws ClassCastException here.
                        QADetailActivity qaDetailActivity = (QADetailActivity) activity;
                        QAResultBean t = getPackagResult(resultBean);
                        qaDetailActivity.onSubmitSuccessed(t);
                    }
                },

                new BaseToastNetError<QAResultActivity>() {
                    @Override
                    public void call(QAResultActivity view, Throwable throwable) {
                        super.call(view, throwable);
                        // Same cast as on success, so a failed submit also needs a
                        // QADetailActivity view to report onFailed.
                        QADetailActivity qaDetailActivity = (QADetailActivity) view;
                        qaDetailActivity.onFailed();
                    }
                }
        );
    }

    /**
     * The given id is sent as the form field activityId after passing through signForm.
     */
    public void getQADetail(String classGName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", classGName);
        formBody = signForm(map);
        start(REQUEST_QA_RESULT);
    }

    public void getQAResult() {

    }

    public void getVoteResult() {

    }

    /**
     * The answers arrive already as one string and are sent unchanged as the single field answer.
     */
    public void submit(String answerBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("answer", answerBean);
        formBody = signForm(map);
        start(REQUEST_QA_SUBMIT);
    }

    /**
     * 生成 提交答案的实体
     */
    public QAAnswerBean createQAAnserBean(String questionPaperId, List<AnswerBean> answerBeanList) {
        QAAnswerBean qaAnswerBean = new QAAnswerBean();
        qaAnswerBean.setQuestionPaperId(questionPaperId);
        qaAnswerBean.setAnswers(answerBeanList);
        return qaAnswerBean;
    }

    /**
     * 获取答案
     */
    public List<AnswerBean> getAnswer() {
        List<String> checkBox = new ArrayList<>();
        List<String> radio = new ArrayList<>();
        List<String> other = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            checkBox.add("" + i);
        }
        radio.add("asdf");

        other.add("主观题");
        List<AnswerBean> answerBeanList = new ArrayList<>();
        AnswerBean radioBean = new AnswerBean();
        radioBean.setType("SELECT");
        radioBean.setAnswer(radio);

        AnswerBean checkBoxBean = new AnswerBean();
        checkBoxBean.setType("MUILTSELECT");
        checkBoxBean.setAnswer(checkBox);

        AnswerBean otherBean = new AnswerBean();
        otherBean.setType("SUBJECTIVE");
        otherBean.setAnswer(other);

        answerBeanList.add(radioBean);
        answerBeanList.add(checkBoxBean);
        answerBeanList.add(otherBean);
        return answerBeanList;
    }

    /**
     * 排序题: 未作答时按默认顺序显示序号ABCD
     * 已作答时按答案中的选择顺序重新排列选项
     */
    private QAResultBean getPackagResult(QAResultBean bean) {
        if (bean != null) {
            List<QuestionsBean> questionsBeanList = bean.getQuestions();
            int mOrderMaxSize = mOrders.length;
            if (questionsBeanList != null && !questionsBeanList.isEmpty()) {
                for (int i = 0; i < questionsBeanList.size(); i++) {
                    QuestionsBean questionsBean = questionsBeanList.get(i);
                    if (questionsBean != null && "SORT".equals(questionsBean.getType())) {
                        List<OptionStatisticsBean> optionStatisticsBeanList = questionsBean.getOptionStatistics();
                        if (optionStatisticsBeanList != null && !optionStatisticsBeanList.isEmpty()) {
                            // Unanswered: options keep server order and get labels by position,
                            // e.g. three options get "A.", "B.", "C." and indexes 0, 1, 2.
                            if (bean.getDone() == 0) {
                                for (int j = 0; j < optionStatisticsBeanList.size(); j++) {
                                    OptionStatisticsBean optionStatisticsBean = optionStatisticsBeanList.get(j);
                                    // 超出字母序号范围的选项不设置序号
                                    if (j < mOrderMaxSize) {
                                        optionStatisticsBean.setOrder(mOrders[j]);
                                        optionStatisticsBean.setIndex(j);
                                    }
                                }
                            } else {
                                // Answered: options are rebuilt in the order of the answer
                                // indexes. With three options and answers "2", "0", "7", the list
                                // becomes option 2 labelled "C." then option 0 labelled "A."; "7"
                                // is skipped because it is not below 3, entries failing
                                // StrUtils.isNumeric are skipped, and options not named in answers
                                // are dropped.
                                List<OptionStatisticsBean> temp = new ArrayList<>();
                                List<String> answers = questionsBean.getAnswers();
                                if (answers != null && !answers.isEmpty()) {
                                    for (int j = 0; j < answers.size(); j++) {
                                        String str = answers.get(j);
                                        if (StrUtils.isNumeric(str)) {
                                            int index = Integer.valueOf(str);
                                            // 答案的index 超出option 个数时跳过
                                            if (index < optionStatisticsBeanList.size()) {
                                                OptionStatisticsBean optionStatisticsBean = optionStatisticsBeanList.get(index);
                                                // 超出字母序号范围的选项不设置序号
                                                if (index < mOrderMaxSize) {
                                                    optionStatisticsBean.setOrder(mOrders[index]);
                                                }
                                                temp.add(optionStatisticsBean);
                                            }
                                        }
                                    }
                                    // Only reached when answers is non-empty; with null or empty
                                    // answers the original option list stays, with no labels set.
                                    questionsBean.setOptionStatistics(temp);
                                }
                            }
                        }

                    }
                }
            }
        }
        return bean;
    }

    private QAResultBean getPackagResultTest(QAResultBean bean) {
        if (bean != null) {
            List<QuestionsBean> questionsBeanList = bean.getQuestions();
            int mOrderMaxSize = mOrders.length;
            if (questionsBeanList != null && !questionsBeanList.isEmpty()) {
                for (int i = 0; i < questionsBeanList.size(); i++) {
                    QuestionsBean questionsBean = questionsBeanList.get(i);
                    if ((questionsBean != null && "SELECT".equals(questionsBean.getType())) || (questionsBean != null && "MUILTSELECT".equals(questionsBean.getType()))) {
                        OtherBean otherBean = new OtherBean();
                        otherBean.setOtherSelection("其他");
                        otherBean.setSelected(0);
                        otherBean.setSelectedCounts(0);
                        // 模拟存在选择其他的试题
                        if (i / 2 == 0) {
                            questionsBean.setOtherSelectionStatistics(otherBean);
                        }

                        if ("MUILTSELECT".equals(questionsBean.getType())) {
                            // 模拟 限制选择的选项个数
                            questionsBean.setMostCheckedSize(2);
                        }
                    }
                }
            }
        }
        return bean;
    }

    /**
     * Returns true as soon as a question's type is empty or, for the paper types INTROSPECTION,
     * EVALUATION, VOTE and QUESTIONNAIRE, is not among the allowed entries of Config.mQAType. Any
     * other paper type is checked only for empty question types.
     */
    private boolean checkOtherType(QAResultBean bean) {
        boolean up = false;
        if (bean != null) {
            String qaType = bean.getType();
            List<QuestionsBean> questionsBeanList = bean.getQuestions();
            if (questionsBeanList != null && !questionsBeanList.isEmpty()) {
                for (int i = 0; i < questionsBeanList.size(); i++) {
                    String qaquestionType = questionsBeanList.get(i).getType();
                    if (TextUtils.isEmpty(qaquestionType)) {
                        return true;
                    }

                    // The first three Config.mQAType entries are allowed here; QUESTIONNAIRE below
                    // also allows the fourth.
                    if ("INTROSPECTION".equals(qaType)) {
                        if (!qaquestionType.equals(Config.mQAType[0]) && !qaquestionType.equals(Config.mQAType[1]) && !qaquestionType.equals(Config.mQAType[2])) {
                            return true;
                        }
                    } else if ("EVALUATION".equals(qaType)) {
                        if (!qaquestionType.equals(Config.mQAType[0]) && !qaquestionType.equals(Config.mQAType[1]) && !qaquestionType.equals(Config.mQAType[2])) {
                            return true;
                        }
                    } else if ("VOTE".equals(qaType)) {
                        if (!qaquestionType.equals(Config.mQAType[0]) && !qaquestionType.equals(Config.mQAType[1]) & !qaquestionType.equals(Config.mQAType[2])) {
                            return true;
                        }
                    } else if ("QUESTIONNAIRE".equals(qaType)) {
                        if (!qaquestionType.equals(Config.mQAType[0]) && !qaquestionType.equals(Config.mQAType[1]) & !qaquestionType.equals(Config.mQAType[2]) && !qaquestionType.equals(Config.mQAType[3])) {
                            return true;
                        }
                    }
                }
            }
        }
        // up is never changed, so a null bean, an empty question list or a list whose types all
        // pass yields false.
        return up;
    }
}

/*
 * Write-only request body for submitting a questionnaire: the paper id plus the list of answers,
 * stored by reference.
 */
package com.open.face2facecommon.factory.qa;

import java.util.List;

/**
 * 提交问卷的请求体
 */
public class QAAnswerBean {
    private String questionPaperId;
    private List<AnswerBean> answers;

    public void setQuestionPaperId(String questionPaperId) {
        this.questionPaperId = questionPaperId;
    }

    public void setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
    }}

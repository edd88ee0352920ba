/*
 * OpenListBean typed to QuestionAnswerBean elements, declaring no members of its own.
 */
package com.open.face2facestudent.factory.bean.question;

import com.renlarel.factory.bean.OpenListBean;

public class AnswerListBean extends OpenListBean<QuestionAnswerBean> {
}

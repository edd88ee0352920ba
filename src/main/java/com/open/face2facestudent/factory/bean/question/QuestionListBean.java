/*
 * OpenListBean typed to QuestionBean elements, declaring no members of its own.
 */
package com.open.face2facestudent.factory.bean.question;

import com.renlarel.factory.bean.OpenListBean;

public class QuestionListBean extends OpenListBean<QuestionBean> {
}

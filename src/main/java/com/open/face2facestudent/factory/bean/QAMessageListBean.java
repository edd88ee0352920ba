/*
 * Binds OpenListBean to QAMessage and adds no members of its own.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.OpenListBean;

public class QAMessageListBean extends OpenListBean<QAMessage> {

}

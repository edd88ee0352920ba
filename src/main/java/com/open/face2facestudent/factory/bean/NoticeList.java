/*
 * Binds OpenListBean to NoticeBean and adds no members of its own.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.OpenListBean;

public class NoticeList extends OpenListBean<NoticeBean> {
}

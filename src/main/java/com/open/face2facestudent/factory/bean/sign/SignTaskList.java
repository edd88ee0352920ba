/*
 * Marker type binding the shared paged-list base to sign records, so sign-task responses can be
 * deserialized as a typed page.
 */
package com.open.face2facestudent.factory.bean.sign;

import com.renlarel.factory.bean.OpenListBean;

public class SignTaskList extends OpenListBean<SignRecordBean> {
}

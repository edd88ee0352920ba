/*
 * OpenListBean typed to Reply1 elements, declaring no members of its own.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OpenListBean;

public class Reply1ListBean extends OpenListBean<Reply1> {
}

/*
 * OpenListBean typed to Reply elements, declaring no members of its own.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OpenListBean;

public class ReplyListBean extends OpenListBean<Reply> {
}

/*
 * OpenListBean typed to Reply2 elements, declaring no members of its own.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OpenListBean;

public class Reply2ListBean extends OpenListBean<Reply2> {
}

/*
 * Binds OpenListBean to ChatGroupItem and adds no members of its own.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.OpenListBean;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;

public class ChatGroupList extends OpenListBean<ChatGroupItem> {
}

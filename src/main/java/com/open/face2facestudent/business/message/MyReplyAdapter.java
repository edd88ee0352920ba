/*
 * Binds each Reply to item_my_reply: content and createDate fill the body and time, and the header
 * is built from toUser and remindContent.
 */
package com.open.face2facestudent.business.message;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.factory.bean.group.Reply;

import java.util.List;

/**
 * Rows of the user's own replies: the reply, its time, and whom and what it answered.
 */
public class MyReplyAdapter extends BaseQuickAdapter<Reply> {

    public MyReplyAdapter(List<Reply> data) {
        super(R.layout.item_my_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reply item) {
        UserBean to = item.getToUser();
        helper.setText(R.id.textSpeakContent, item.getContent());
        helper.setText(R.id.textSpeakTime, item.getCreateDate());
        // Each missing part becomes an empty string, e.g. toUser named A with null remindContent
        // gives "回复A：", and both null give "".
        helper.setText(R.id.tv_reply, (to == null ? "" : "回复" + to.getName() + "：")
                + (item.getRemindContent() == null ? "" : item.getRemindContent()));
    }
}

/*
 * Carries one comment's fields and exposes them through OrderList and UserCommonInfo, so shared
 * list code can read order, author and text the same way as for QuestionAnswerBean. The author's
 * name, role and avatar come from the nested user, while getDate returns createDate. children is
 * the only field with a setter, so callers can attach or replace the replies list.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.UserCommonInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level comment on a topic (or answer to a question) by user, with its second-level
 * replies in children.
 */
public class Reply1 implements Serializable, OrderList, UserCommonInfo {
    private long identification;
    /**
     * A String here, while Reply2 keeps its user ids as long.
     */
    private String userId;
    private UserBean user;
    private String content;
    private String createDate;
    private long orderList;
    private List<Reply2> children;

    public long getIdentification() {
        return identification;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public UserBean getUser() {
        return user;
    }

    /** Precondition for the next three: user is non-null. */
    @Override
    public String getUserName() {
        return user.getName();
    }

    @Override
    public String getRole() {
        return user.getRole();
    }

    @Override
    public String getAvatar() {
        return user.getAvatar();
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getDate() {
        return createDate;
    }

    @Override
    public long getOrderList() {
        return orderList;
    }

    public List<Reply2> getChildren() {
        return children;
    }

    public void setChildren(List<Reply2> children) {
        this.children = children;
    }
}

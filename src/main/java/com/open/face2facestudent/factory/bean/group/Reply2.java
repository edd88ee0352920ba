/*
 * Holds one reply's fields with plain getters and no setters; only getOrderList comes from an
 * interface, OrderList.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;

/**
 * A second-level reply: user (userId) answering toUser (toUserId) under a first-level comment.
 */
public class Reply2 implements Serializable, OrderList {
    private long identification;
    /**
     * Ids are long here, unlike the String userId of Reply1 and QuestionAnswerBean.
     */
    private long userId;
    private UserBean user;
    private long toUserId;
    private UserBean toUser;
    private String content;
    private String createDate;
    private long orderList;

    public long getIdentification() {
        return identification;
    }

    public long getUserId() {
        return userId;
    }

    public UserBean getUser() {
        return user;
    }

    public long getToUserId() {
        return toUserId;
    }

    public UserBean getToUser() {
        return toUser;
    }

    public String getContent() {
        return content;
    }

    /**
     * The raw date string, returned as stored with no parsing.
     */
    public String getCreateDate() {
        return createDate;
    }

    @Override
    public long getOrderList() {
        return orderList;
    }
}

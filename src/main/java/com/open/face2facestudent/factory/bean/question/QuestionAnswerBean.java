/*
 * Holds one answer's fields and exposes them through OrderList and UserCommonInfo, the same way
 * Reply1 does but without children. Name, role and avatar are read from the nested user; the rest
 * are plain fields returned as stored.
 */
package com.open.face2facestudent.factory.bean.question;

import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.UserCommonInfo;

import java.io.Serializable;

/**
 * One answer to a Q&A question, by user.
 */
public class QuestionAnswerBean implements Serializable, OrderList, UserCommonInfo {
    private long identification;
    private String userId;
    private UserBean user;
    private String content;
    private String createDate;
    private long orderList;

    public long getIdentification() {
        return identification;
    }

    @Override
    public String getUserId() {
        return userId;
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

    /**
     * UserCommonInfo's date is createDate, returned as stored.
     */
    @Override
    public String getDate() {
        return createDate;
    }

    @Override
    public long getOrderList() {
        return orderList;
    }
}

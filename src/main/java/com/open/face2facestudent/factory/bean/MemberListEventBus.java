package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.UserBean;

import java.util.List;

/**
 * Sticky EventBus event that hands a group's members to the member list screen.
 */
public class MemberListEventBus {
    private List<UserBean> memberList;

    public List<UserBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<UserBean> memberList) {
        this.memberList = memberList;
    }
}

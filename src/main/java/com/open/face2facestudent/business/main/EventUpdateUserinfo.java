package com.open.face2facestudent.business.main;

import com.renlarel.factory.bean.UserBean;

/**
 * EventBus event posted when the user's details change (avatar, profile); MainActivity then
 * refreshes the side menu and the tab headers.
 */
public class EventUpdateUserinfo {
    private final UserBean userBean;

    public EventUpdateUserinfo(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}

/*
 * Holds a conversation together with a flag for whether notifications are on for it; the class
 * only stores and returns these two values.
 */
package com.open.face2facestudent.business.member;

import com.renlarel.base.im.IMConversation;

public class OpenConversation  {

    private IMConversation emConversation;
    private boolean openNotify;

    public boolean isOpenNotify() {
        return openNotify;
    }

    public void setOpenNotify(boolean openNotify) {
        this.openNotify = openNotify;
    }

    public IMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(IMConversation emConversation) {
        this.emConversation = emConversation;
    }
}

/*
 * Shows an avatar through FrecoFactory, styled by role, and, when clickable, opens that user's
 * page through CommonSelectStudentUtil, asking for the chat entry to be offered.
 */
package com.open.face2facecommon.utils;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renlarel.base.FrecoFactory;

/**
 * 显示用户头像，可点击时打开该用户的个人页
 */
public class CommonAvatarHelper {

    public void initAvatar(final SimpleDraweeView view, String avatar, final String userId, String classId, String role,
                           boolean clickable) {
        FrecoFactory.getInstance().disPlayAvatar(view, avatar, role);
        // The listener is cleared so that a reused view does not keep opening a previous user's
        // page.
        if (!clickable) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonSelectStudentUtil.getInstance().toStudentPersonInfo(v.getContext(), userId, true);
            }
        });
    }
}

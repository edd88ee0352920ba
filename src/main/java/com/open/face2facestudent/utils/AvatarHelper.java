/*
 * Shows a class member's avatar in a SimpleDraweeView through the shared Fresco factory.
 * initAvatar also makes it clickable: it stores the student id in the view's tag and attaches one
 * shared listener. On a tap, that listener reads the tag back, logs the "id_seeportrait" event and
 * opens the student's page through SelectStudentUtil. initAvatarNoClick only displays the image,
 * using the caller's context.
 */
package com.open.face2facestudent.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.base.FrecoFactory;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.business.baseandcommon.TApplication;

/**
 * 班级成员头像辅助类
 */

public class AvatarHelper {

    private String mClazzId;

    public void initAvatar(SimpleDraweeView imageView, String avatarUrl, String stuid, String classId, String wrongImageUrl) {
        // A null avatar URL is turned into an empty string before it goes to the display call.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "";
        }
        mClazzId = classId;
        FrecoFactory.getInstance().disPlayAvatar(TApplication.getInstance(), imageView, avatarUrl, wrongImageUrl);
        // The listener is shared by every avatar this helper sets up, so the tag set next is the
        // only thing that tells taps apart.
        imageView.setOnClickListener(onClickListener);
        imageView.setTag(stuid);
    }

    public void initAvatarNoClick(Context context, SimpleDraweeView imageView, String avatarUrl, String wrongImageUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "";
        }
        FrecoFactory.getInstance().disPlayAvatar(context, imageView, avatarUrl, wrongImageUrl);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view must have been inflated with an Activity context, or this cast throws
            // ClassCastException.
            Activity activity = (Activity) v.getContext();
            TongjiUtil.tongJiOnEvent(activity, "id_seeportrait", "");
            String stuid = (String) v.getTag();
            SelectStudentUtil.getInstance().toPPActivity(activity, stuid, true);
        }
    };
}

/*
 * Screen metrics, dp conversion, keyboard forwarding and a full-screen avatar preview. onImgClick
 * turns one avatar into a one-item ImageInfo list that carries the view's on-screen bounds. It
 * then starts ImagePreviewActivity with that list at position 0.
 */
package com.renlarel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Screen sizes, dp conversion, the keyboard, and opening an avatar full screen.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 rounds to the nearest dp: 300 px at density 2.75 is 109.09, which becomes
        // 109.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        // The status bar height comes from the system dimen resource; it is 0 when the platform
        // has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void closeKeybord(Activity activity) {
        KeyBoardUtils.closeKeybord(activity);
    }

    public static void openKeybord(EditText editText, Context context) {
        KeyBoardUtils.openKeybord(editText, context);
    }

    public static void onImgClick(Activity activity, String avatar, View view) {
        onImgClick(activity, avatar, avatar, null, view);
    }

    public static void onImgClick(Activity activity, String avatar, String miniAvatar, View view) {
        onImgClick(activity, avatar, miniAvatar, null, view);
    }

    /**
     * Opens the avatar full screen from where view shows it; the small one shows while the large one
     * loads. Without an avatar the default one of the role is shown.
     */
    public static void onImgClick(Activity activity, String avatar, String miniAvatar, String role, View view) {
        // An empty avatar falls back to the role's default; if that is empty too, nothing opens.
        if (EmptyUtil.isEmpty(avatar)) avatar = FrecoFactory.getInstance().getNetAvatarByRole(role);
        if (EmptyUtil.isEmpty(avatar)) return;
        ImageInfo info = new ImageInfo();
        info.url = avatar;
        // The small image shows first; without one, the large url serves both.
        info.transUrl = EmptyUtil.isEmpty(miniAvatar) ? avatar : miniAvatar;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        info.imageViewX = location[0];
        // Window coordinates include the status bar, so its height is subtracted from y.
        info.imageViewY = location[1] - getStatusHeight(activity);
        info.imageViewWidth = view.getWidth();
        info.imageViewHeight = view.getHeight();
        ArrayList<ImageInfo> list = new ArrayList<>();
        list.add(info);
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The list is cast to Serializable so that the Serializable putExtra overload is used.
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, (Serializable) list);
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, 0);
        activity.startActivity(intent);
        // Passing zero for both animations turns off the system transition between the activities.
        activity.overridePendingTransition(0, 0);
    }
}

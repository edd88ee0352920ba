/*
 * Tells DiffUtil that two member entries are the same row when their user ids match. They need no
 * rebind only when online status, mute flag, avatar and name all match. TextUtils.equals counts
 * two nulls as equal.
 */
package com.open.live.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.open.live.base.model.LivingUserInfo;

/**
 * 成员列表的差异比较：同一用户id为同一项，在线状态、禁言、头像与名字相同则内容相同
 */
public class LivingUserDiffItemCallBack extends DiffUtil.ItemCallback<LivingUserInfo> {

    @Override
    public boolean areItemsTheSame(LivingUserInfo oldItem, LivingUserInfo newItem) {
        return TextUtils.equals(oldItem.getUserId(), newItem.getUserId());
    }

    @Override
    public boolean areContentsTheSame(LivingUserInfo oldItem, LivingUserInfo newItem) {
        return oldItem.getCurrentStatus() == newItem.getCurrentStatus()
                && oldItem.isNospeaker() == newItem.isNospeaker()
                && TextUtils.equals(oldItem.getAvatar(), newItem.getAvatar())
                && TextUtils.equals(oldItem.getName(), newItem.getName());
    }
}

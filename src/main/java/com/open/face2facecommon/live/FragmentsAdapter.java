/*
 * Pager adapter that serves a caller-supplied list of fragments, one page each, in list order.
 */
package com.open.face2facecommon.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播间下方的分页（聊天、签到）
 */
public class FragmentsAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public FragmentsAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the visible page's fragment reaches RESUMED; the others stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Kept by reference, not copied.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles, matched by index.
 */
package com.open.face2facecommon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

  private List<Fragment> mFragments;

  private String[] mTabTitles;

  public TabPagerAdapter(FragmentManager manager, String[] tabTitles,
      List<Fragment> fragments) {
    super(manager);
    mTabTitles = tabTitles;
    // A null list becomes an empty one, which gives a count of zero instead of failing.
    if(fragments!= null){
      mFragments = fragments;
    }else{
      mFragments = new ArrayList<Fragment>();
    }
  }

  @Override public CharSequence getPageTitle(int position) {
    // Titles use the same index as fragments, so the array must be non-null and hold at least
    // getCount() entries.
    return mTabTitles[position];
  }

  @Override public Fragment getItem(int position) {
    return mFragments.get(position);
  }

  @Override public int getCount() {
    return mFragments.size();
  }
}

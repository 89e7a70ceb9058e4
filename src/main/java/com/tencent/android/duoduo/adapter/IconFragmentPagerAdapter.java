/*
 * Serves a caller-supplied list of fragments as pager pages, with the page count taken from the
 * list size.
 */
package com.tencent.android.duoduo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class IconFragmentPagerAdapter extends FragmentPagerAdapter {
  ArrayList<Fragment> fragments;

  public IconFragmentPagerAdapter(FragmentManager fm,
      ArrayList<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    // A position at or past the end returns the first fragment; with an empty list get(0) throws
    // IndexOutOfBoundsException.
    if (position < fragments.size())
      return fragments.get(position);
    else
      return fragments.get(0);
  }
}

/*
 * Feeds a ViewPager from a list of fragments supplied by the caller. getItem returns the fragment
 * at the page index, and getCount reports the list size, or zero when the list is null.
 */
package com.fenmeto.qzynbuyer.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}

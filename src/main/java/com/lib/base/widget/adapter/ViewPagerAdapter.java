/*
 * FragmentStateAdapter that serves pages from a list given by the caller: page i is the fragment
 * at index i, and the page count is the list size read on each call. The list is kept as given, so
 * it must be non-null and indexable up to getItemCount.
 */
package com.lib.base.widget.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of page fragments, owned by a fragment or an activity.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> mFragments;

    public ViewPagerAdapter(Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        mFragments = fragments;
    }

    public ViewPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}

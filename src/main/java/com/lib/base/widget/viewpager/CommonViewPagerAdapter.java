/*
 * PagerAdapter whose pages are ready-made views. instantiateItem adds the view at the position to
 * the container and returns that same view as the page key. That is why isViewFromObject can be an
 * identity check and why destroyItem removes exactly that view.
 */
package com.lib.base.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager adapter whose pages are the given views, one per page. The list is read live.
 */
public class CommonViewPagerAdapter extends PagerAdapter {
    private final List<View> mViews;

    public CommonViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so each view in the list may belong to one pager, and
        // destroyItem must remove it before it is added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Forwards each ViewPager2 page-change event to a MagicIndicator. The indicator then tracks
 * scrolling, selection and scroll state from the pager's callbacks alone.
 */
package com.lormerex.ruanruan.ui.widget;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPager2ViewHelper {

    /**
     * Registers a new callback on each call and never unregisters it. Binding the same pager twice
     * delivers every event to the indicator twice, and the pager keeps the indicator reachable for
     * as long as it holds the callback.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager2 pager2) {
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}

package com.base.commcon.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

/**
 * ViewPager2 tweaks that its API does not offer.
 */
public class ViewPager2Help {

    /**
     * Multiplies the touch slop of the pager's inner RecyclerView by multiple, so that a swipe must
     * travel further before the pager takes it from its children. Done by reflection; on failure
     * the pager keeps its slop.
     */
    public static void setTouchSlop(ViewPager2 viewPager, int multiple) {
        try {
            Field recyclerField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerField.get(viewPager);
            Field slopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            slopField.setAccessible(true);
            slopField.setInt(recyclerView, slopField.getInt(recyclerView) * multiple);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

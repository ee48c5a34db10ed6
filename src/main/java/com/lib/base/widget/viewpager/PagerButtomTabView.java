package com.lib.base.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of page dots under a pager: one dot per page, the current one selected.
 */
public class PagerButtomTabView extends LinearLayout {

    public PagerButtomTabView(Context context) {
        super(context);
        init();
    }

    public PagerButtomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerButtomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Draws count dots with the background bgResId (a selector), the dot at index selected being
     * the selected one.
     */
    public void showTab(int count, int selected, int bgResId) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(bgResId);
            dot.setSelected(i == selected);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(dot, lp);
        }
    }
}

/*
 * A color-changing pager title that also scales between mMinScale and full size as it is selected
 * or left, following the percent values the indicator passes in.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView  extends ColorTransitionPagerTitleView {

    /**
     * Scale of a fully unselected title; setMinScale changes it for later transitions.
     */
    private float mMinScale = 0.83f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from mMinScale at 0 to 1 at full entry: 0.83 + 0.17 × 0.5 = 0.915 halfway.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter, from 1 at 0 down to mMinScale at 1, so leavePercent 0.5 also gives
        // 0.915.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}

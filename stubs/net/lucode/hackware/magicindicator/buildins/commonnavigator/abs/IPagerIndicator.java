/* Stand-in for the MagicIndicator tab library (not served by any registry): the mark under the selected tab. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the selected title; it gets the title bounds and the pager events.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title, in the indicator's own coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}

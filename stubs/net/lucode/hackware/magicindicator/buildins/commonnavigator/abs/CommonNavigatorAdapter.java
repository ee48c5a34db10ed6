/* Stand-in for the MagicIndicator tab library (not served by any registry): builds the tabs of a CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Gives a CommonNavigator its titles (Views implementing IPagerTitleView) and its indicator (a
 * View implementing IPagerIndicator, or null for none).
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** Share of the width a title gets in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}

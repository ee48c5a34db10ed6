/* Stand-in for the MagicIndicator tab library (not served by any registry): a tab title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title: told when it is selected or not, and how far a swipe has moved onto or off it.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 (still selected) to 1 (left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 (not selected) to 1 (selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

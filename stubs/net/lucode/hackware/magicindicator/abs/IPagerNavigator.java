/* Stand-in for the MagicIndicator tab library (not served by any registry): what a MagicIndicator shows. */
package net.lucode.hackware.magicindicator.abs;

/**
 * Content of a MagicIndicator; it follows the pager events the indicator forwards.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

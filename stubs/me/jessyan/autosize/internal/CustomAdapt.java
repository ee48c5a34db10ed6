/* Stand-in for the AndroidAutoSize library (not served by any registry): per-page screen adaptation hook. */
package me.jessyan.autosize.internal;

/**
 * A page that chooses its own design size: scale against width or height, and that size in dp.
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

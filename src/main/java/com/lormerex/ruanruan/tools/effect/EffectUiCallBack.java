/*
 * Shows a progress bar at a given progress value, or hides it.
 */
package com.lormerex.ruanruan.tools.effect;

public interface EffectUiCallBack {
    public void   showProgressBar(float progress);
    public void   hideProgressBar();
}

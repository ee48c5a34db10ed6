/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): effect callbacks. */
package com.bytedance.labcv.demo.core.v4.effect;

/**
 * Callbacks and providers of the effect helper.
 */
public interface EffectInterface {

    interface OnEffectListener {
        void onEffectInitialized();
    }

    interface EffectResourceProvider {
        /**
         * Folder holding one sub-folder per filter.
         */
        String getFilterPath();
    }
}

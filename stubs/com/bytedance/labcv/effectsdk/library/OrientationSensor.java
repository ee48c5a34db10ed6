/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): the device orientation sensor. It
 * reads no sensor and always reports an upright device. */
package com.bytedance.labcv.effectsdk.library;

import android.content.Context;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

/**
 * Device orientation for the effect renderer, between start and stop.
 */
public class OrientationSensor {

    private static boolean sStarted;

    public static void start(Context context) {
        sStarted = true;
    }

    public static void stop() {
        sStarted = false;
    }

    public static BytedEffectConstants.Rotation getOrientation() {
        return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0;
    }
}

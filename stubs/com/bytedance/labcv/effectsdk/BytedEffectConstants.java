/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): constants. */
package com.bytedance.labcv.effectsdk;

/**
 * Texture formats and image rotations passed to the effect renderer.
 */
public class BytedEffectConstants {

    public enum TextureFormat {
        Texture_Oes, Texure2D
    }

    public enum Rotation {
        CLOCKWISE_ROTATE_0
    }
}

/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): the effect manager's types. */
package com.bytedance.labcv.demo.core.v4.effect;

/**
 * Holds the kinds of effect pipeline.
 */
public class EffectManager {

    public enum EffectType {
        PREVIEW
    }
}

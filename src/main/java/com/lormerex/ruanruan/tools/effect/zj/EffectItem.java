package com.lormerex.ruanruan.tools.effect.zj;

/**
 * Marker for the holders of the beauty effect settings (face, reshape and filter composer nodes of
 * the effect SDK); EffectValue is the one implementation and keeps everything in static members.
 */
public interface EffectItem {
}

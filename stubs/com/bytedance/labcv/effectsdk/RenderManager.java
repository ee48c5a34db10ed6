/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): the effect renderer.
 * It applies no effect. */
package com.bytedance.labcv.effectsdk;

/**
 * Renders effects from a source texture into a destination texture. Here nothing is rendered and
 * processTexture answers false, so callers keep their source texture.
 */
public class RenderManager {

    private long mFrames;

    public boolean processTexture(int srcTextureId, int dstTextureId, int width, int height,
                                  BytedEffectConstants.Rotation rotation, long timeStamp) {
        mFrames++;
        return false;
    }
}

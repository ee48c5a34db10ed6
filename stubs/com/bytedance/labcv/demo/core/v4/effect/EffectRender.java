/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): the GL drawing helper. It draws
 * nothing: textures pass through and captures are blank frames of the asked size. */
package com.bytedance.labcv.demo.core.v4.effect;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

import java.nio.ByteBuffer;

/**
 * Draws textures off screen or to the surface and reads frames back.
 */
public class EffectRender {

    private static int sNextTexture = 1;
    private int mTexture;

    /**
     * Returns the texture holding the rotated/flipped image: here the input texture.
     */
    public int drawFrameOffScreen(int textureId, BytedEffectConstants.TextureFormat format,
                                  int width, int height, int rotation, boolean flipHorizontal,
                                  boolean flipVertical) {
        return textureId;
    }

    /**
     * Returns this render's output texture name, the same on every call.
     */
    public int prepareTexture(int width, int height) {
        if (mTexture == 0) {
            mTexture = sNextTexture++;
        }
        return mTexture;
    }

    /**
     * RGBA pixels of textureId: width * height * 4 zero bytes.
     */
    public ByteBuffer captureRenderResult(int textureId, int width, int height) {
        return ByteBuffer.allocate(width * height * 4);
    }

    public void drawFrameCentnerInside(int textureId, BytedEffectConstants.TextureFormat format,
                                       int surfaceWidth, int surfaceHeight) {
    }
}

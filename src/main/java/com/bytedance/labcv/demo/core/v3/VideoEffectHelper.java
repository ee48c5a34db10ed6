/*
 * Rotates each video frame into an off-screen texture, then, when effects are on, runs it through
 * the render manager into a second texture. It draws a chosen texture centered in the surface.
 * processTexture stores the output texture id and frame size, and captureImpl later reads them, so
 * capture returns null until a frame has been processed.
 */
package com.bytedance.labcv.demo.core.v3;

import android.content.Context;
import android.opengl.GLES20;

import com.bytedance.labcv.demo.core.v4.effect.EffectRender;
import com.bytedance.labcv.demo.model.CaptureResult;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;

@Deprecated
public class VideoEffectHelper extends BaseEffectHelper {
    private int dstTextureId;

    public VideoEffectHelper(Context context) {
        super(context);
        mEffectRender = new EffectRender();
    }


    @Override
    protected CaptureResult captureImpl() {
        if (mEffectRender == null) {
            return null;
        }

        // A zero width or height means no frame has been recorded yet.
        if (mImageWidth * mImageHeight == 0) {
            return null;
        }
        return new CaptureResult(mEffectRender.captureRenderResult(dstTextureId, mImageWidth, mImageHeight), mImageWidth, mImageHeight);
    }

    public int processTexture(int srcTextureID, BytedEffectConstants.TextureFormat inputFormat, int textureWidth, int textureHeight, int rotation) {
        // 270 % 180 is 90, so rotation 270 sets the flags to true and false; 0 or 180 gives false
        // and true.
        int rotateTexture = mEffectRender.drawFrameOffScreen(srcTextureID, inputFormat, textureWidth, textureHeight, rotation, rotation % 180 == 90, rotation % 180 != 90);
        dstTextureId = mEffectRender.prepareTexture(textureWidth, textureHeight);

        // record mImageWidth mImageHeight for capture
        this.mImageWidth = textureWidth;
        this.mImageHeight = textureHeight;

        mTimerRecord.record("effectProcess");
        // The input is already rotated, so the effect pass uses rotation 0.
        if (isEffectOn && mRenderManager.processTexture(rotateTexture, dstTextureId, textureWidth, textureHeight, BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0, System.nanoTime())) {
        } else {
            // When effects are off or processing fails, the rotated texture becomes the output,
            // and capture reads that.
            dstTextureId = rotateTexture;
        }
        mTimerRecord.stop("effectProcess");

        return dstTextureId;
    }


    public void drawFrame(int textureId, BytedEffectConstants.TextureFormat inputFormat, int surfaceWidth, int surfaceHeight) {
        if (!GLES20.glIsTexture(textureId)) return;
        mEffectRender.drawFrameCentnerInside(textureId, inputFormat, surfaceWidth, surfaceHeight);
    }



}

/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): the beauty/sticker/filter
 * pipeline. It renders no effect: processTexture returns its input texture and capture a blank
 * RGBA frame of the image size; every setting is kept, and each composer value and sticker set is logged. */
package com.bytedance.labcv.demo.core.v4;

import android.content.Context;
import android.util.Log;

import com.bytedance.labcv.demo.core.v4.effect.EffectInterface;
import com.bytedance.labcv.demo.core.v4.effect.EffectManager;
import com.bytedance.labcv.demo.core.v4.effect.EffectRender;
import com.bytedance.labcv.demo.model.CaptureResult;
import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the chosen composer nodes, filter and sticker to camera textures, on the GL thread.
 */
public class EffectHelper {
    private static final String TAG = "EffectHelper";

    private final EffectRender mEffectRender = new EffectRender();
    private EffectInterface.OnEffectListener mListener;
    private boolean mInitialized;
    private boolean mEffectOn = true;
    private boolean mFrontCamera;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mImageWidth;
    private int mImageHeight;
    private int mTextureOrientation;
    private boolean mFlipHorizontal;
    private boolean mFlipVertical;
    private float mFov;
    private String[] mComposeNodes = new String[0];
    private final Map<String, Float> mNodeValues = new HashMap<>();
    private String mFilter;
    private float mFilterIntensity;
    private String mSticker;

    public EffectHelper(Context context, EffectManager.EffectType type) {
    }

    public void setOnEffectListener(EffectInterface.OnEffectListener listener) {
        mListener = listener;
    }

    /**
     * Tells the listener onEffectInitialized once ready.
     */
    public void init() {
        mInitialized = true;
        if (mListener != null) {
            mListener.onEffectInitialized();
        }
    }

    public void destroy() {
        mInitialized = false;
    }

    /**
     * Applies the kept settings again after a new GL context; nothing to do here.
     */
    public void recoverStatus() {
    }

    public void onSurfaceChanged(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void setCameraPosition(boolean isFront) {
        mFrontCamera = isFront;
    }

    public void onCameraChanged() {
    }

    public int processTexture(int srcTextureId, BytedEffectConstants.TextureFormat format,
                              int width, int height, int cameraRotation, boolean frontCamera,
                              BytedEffectConstants.Rotation sensorRotation, long timeStamp) {
        return srcTextureId;
    }

    public void drawFrame(int textureId, BytedEffectConstants.TextureFormat format, int width,
                          int height, int rotation, boolean flipHorizontal, boolean flipVertical) {
    }

    public CaptureResult capture() {
        return new CaptureResult(mEffectRender.captureRenderResult(0, mImageWidth, mImageHeight),
                mImageWidth, mImageHeight);
    }

    public boolean setSticker(String path) {
        mSticker = path;
        Log.d(TAG, "setSticker " + path);
        return true;
    }

    public void setComposeNodes(String[] nodes) {
        mComposeNodes = nodes;
    }

    public void updateComposeNode(ComposerNode node, boolean update) {
        mNodeValues.put(node.getNode() + ":" + node.getKey(), node.getValue());
        Log.d(TAG, "updateComposeNode " + node.getNode() + " " + node.getKey() + " " + node.getValue());
    }

    public void setFilter(String path) {
        mFilter = path;
    }

    public void updateFilterIntensity(float intensity) {
        mFilterIntensity = intensity;
    }

    public void setEffectOn(boolean on) {
        mEffectOn = on;
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    public void adjustTextureBuffer(int orientation, boolean flipHorizontal, boolean flipVertical) {
        mTextureOrientation = orientation;
        mFlipHorizontal = flipHorizontal;
        mFlipVertical = flipVertical;
    }

    public void setFov(float fov) {
        mFov = fov;
    }
}

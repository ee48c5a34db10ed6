/*
 * Declares the callbacks for effect readiness and for each rendered frame's bytes with its width
 * and height.
 */
package com.lormerex.ruanruan.tools.effect;

public interface BeautyEffectCallback {
    void onEffectInitialized();
    void onDrawFrame(byte[] mVideoData,int width, int height);
}

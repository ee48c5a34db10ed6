package com.lormerex.ruanruan.tools.effect;

/**
 * Receives each frame's texture id and width with the copied frame bytes.
 */
public interface BeautyOutCallBack {
    int data(int textureId, int textureWidth, byte[] mVideoData,int mSize, boolean mLength);
    void onEffectInitialized();
}

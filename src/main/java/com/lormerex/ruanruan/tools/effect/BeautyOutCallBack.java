package com.lormerex.ruanruan.tools.effect;

/**
 * Receives each frame's width and height with the copied frame bytes.
 */
public interface BeautyOutCallBack {
    int data(int width, int height, byte[] mVideoData,int mSize, boolean mLength);
    void onEffectInitialized();
}

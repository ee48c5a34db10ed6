package com.lib.liblive.push;

import android.graphics.Bitmap;

/**
 * Events of PushModel. onTexture may process a frame texture and returns the texture to push.
 */
public interface PushModelCallBack {

    int onTexture(int textureName, int textureWidth, int textureHeight);

    void glDetory();

    void onSnapshot(Bitmap bitmap);

    void netError();

    void netBusy();
}

/*
 * Creates an offscreen EGL context bound to the calling thread and hands out GL texture names.
 */
package com.lib.lm;

import android.opengl.GLES20;

import com.netease.lava.webrtc.EglBase;

public class GLHelper {

    public static void initGLContext() {
        EglBase eglBase =EglBase.create(null, EglBase.CONFIG_PIXEL_BUFFER);
        // makeCurrent needs a surface, so a dummy pbuffer is created first.
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();
    }

    public static int genTexture() {
        int[] textureArr = new int[1];
        GLES20.glGenTextures(1, textureArr, 0);
        return textureArr[0];
    }
}

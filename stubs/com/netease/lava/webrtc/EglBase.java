/* Stand-in for the NERtc SDK's EGL helper (the SDK is not served by any registry): it makes no
 * real EGL context, it only keeps what it was asked to do. */
package com.netease.lava.webrtc;

/**
 * An EGL context holder. createDummyPbufferSurface and makeCurrent only record their call.
 */
public class EglBase {

    public static final int[] CONFIG_PIXEL_BUFFER = new int[0];

    /**
     * A shared EGL context; create accepts null for none.
     */
    public interface Context {
    }

    private boolean mHasSurface;
    private boolean mCurrent;

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public void createDummyPbufferSurface() {
        mHasSurface = true;
    }

    public void makeCurrent() {
        mCurrent = true;
    }
}

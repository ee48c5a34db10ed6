/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): the stream pusher. Nothing is captured, encoded or sent: startPusher
 * keeps the url, logs it and posts PUSH_EVT_PUSH_BEGIN to the listener on the main Looper; custom video
 * frames are only counted; the audio and mirror settings are kept. No textures are made, so the
 * VideoCustomProcessListener is kept but never called. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Pushes caller-supplied video frames and microphone audio to a push URL.
 */
public class TXLivePusher {
    private static final String TAG = "TXLivePusher";

    /** Pixel format of sendCustomVideoData: RGBA, 4 bytes a pixel. */
    public static final int RGB_RGBA = 5;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXAudioEffectManager mAudioEffectManager = new TXAudioEffectManager();
    private ITXLivePushListener mListener;
    private VideoCustomProcessListener mVideoProcessListener;
    private TXLivePushConfig mConfig;
    private String mUrl;
    private boolean mPushing;
    private long mFrames;
    private int mReverb;
    private boolean mMirror;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        mVideoProcessListener = listener;
    }

    public int startPusher(String url) {
        Log.d(TAG, "startPusher " + url);
        mUrl = url;
        mPushing = true;
        mFrames = 0;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    /**
     * Stops pushing; events not yet delivered are dropped.
     */
    public void stopPusher() {
        Log.d(TAG, "stopPusher " + mUrl + " after " + mFrames + " frames");
        mHandler.removeCallbacksAndMessages(null);
        mPushing = false;
    }

    public boolean isPushing() {
        return mPushing;
    }

    /**
     * Takes one frame of width x height pixels in format (RGB_RGBA); returns 0.
     */
    public int sendCustomVideoData(byte[] data, int format, int width, int height) {
        mFrames++;
        return 0;
    }

    public void setReverb(int reverb) {
        Log.d(TAG, "setReverb " + reverb);
        mReverb = reverb;
    }

    /** Mirrors the pushed picture; only logged and kept. */
    public void setMirror(boolean enable) {
        Log.d(TAG, "setMirror " + enable);
        mMirror = enable;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mAudioEffectManager;
    }

    /**
     * Hooks for processing the pusher's video textures on its GL thread.
     */
    public interface VideoCustomProcessListener {

        /** Returns the texture to push in place of textureId. */
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    /**
     * Ear-monitor settings of the pusher's audio; only kept.
     */
    public static class TXAudioEffectManager {
        private boolean mEarMonitor;
        private int mEarMonitorVolume;

        public void enableVoiceEarMonitor(boolean enable) {
            mEarMonitor = enable;
        }

        /** volume: 0 to 100. */
        public void setVoiceEarMonitorVolume(int volume) {
            mEarMonitorVolume = volume;
        }
    }
}

/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): the live stream player. Nothing is fetched or rendered: startPlay
 * keeps the request, logs it and posts PLAY_EVT_PLAY_BEGIN (PLAY_ERR_NET_DISCONNECT for an empty url) to the
 * listener on the main Looper. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a live pull URL into a TXCloudVideoView and reports to an ITXLivePlayListener.
 */
public class TXLivePlayer {
    private static final String TAG = "TXLivePlayer";

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private TXLivePlayConfig mConfig;
    private TXCloudVideoView mView;
    private int mRenderMode;
    private String mUrl;
    private int mPlayType;
    private boolean mPlaying;
    private boolean mPaused;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /**
     * Returns 0, or -1 for an empty url.
     */
    public int startPlay(String url, int playType) {
        Log.d(TAG, "startPlay " + url + " type " + playType);
        mUrl = url;
        mPlayType = playType;
        mPaused = false;
        mPlaying = !TextUtils.isEmpty(url);
        report(mPlaying ? TXLiveConstants.PLAY_EVT_PLAY_BEGIN : TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
        return mPlaying ? 0 : -1;
    }

    /**
     * Stops playing; events not yet delivered are dropped.
     */
    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPaused = false;
        return 0;
    }

    public void pause() {
        mPaused = mPlaying;
    }

    public void resume() {
        mPaused = false;
    }

    private void report(final int event) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPlayEvent(event, new Bundle());
            }
        });
    }
}

/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): the on-demand video player. Nothing is fetched or rendered:
 * startPlay keeps the request, logs it and posts PLAY_EVT_PLAY_BEGIN (PLAY_ERR_NET_DISCONNECT for an empty url)
 * to the listener on the main Looper. Playback never ends by itself. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a video file or URL into a TXCloudVideoView and reports to an ITXVodPlayListener.
 */
public class TXVodPlayer {
    private static final String TAG = "TXVodPlayer";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXCloudVideoView mView;
    private int mRenderMode;
    private String mUrl;
    private boolean mMute;
    private boolean mPlaying;
    private boolean mPaused;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    /**
     * Returns 0, or -1 for an empty url.
     */
    public int startPlay(String url) {
        Log.d(TAG, "startPlay " + url);
        mUrl = url;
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

    public void setMute(boolean mute) {
        mMute = mute;
    }

    /**
     * False while paused or stopped.
     */
    public boolean isPlaying() {
        return mPlaying && !mPaused;
    }

    private void report(final int event) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPlayEvent(this, event, new Bundle());
            }
        });
    }
}

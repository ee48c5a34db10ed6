/*
 * Live-stream player wrapper. init builds a TXLivePlayer bound to the video view with automatic
 * cache time, and start picks the play type from the URL. Each player event goes first, unchanged,
 * to the optional raw listener, then is mapped to IPlayCallBack states. init must run before any
 * other call, since every control method uses the player it creates.
 */
package com.lib.liblive.play;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a live stream (rtmp, flv or hls pull URL) into a TXCloudVideoView. Player events go to the
 * IPlayCallBack and, unchanged, to an optional ITXLivePlayListener.
 */
public class PullModel implements ITXLivePlayListener {

    private TXLivePlayer mPlayer;
    private IPlayCallBack mCallBack;
    private ITXLivePlayListener mListener;

    public void init(Activity activity, TXCloudVideoView videoView) {
        mPlayer = new TXLivePlayer(activity);
        TXLivePlayConfig config = new TXLivePlayConfig();
        // Lets the player size its cache time itself instead of using a fixed value.
        config.setAutoAdjustCacheTime(true);
        mPlayer.setConfig(config);
        mPlayer.setPlayerView(videoView);
        mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mPlayer.setPlayListener(this);
    }

    public void setCallBack(IPlayCallBack callBack) {
        mCallBack = callBack;
    }

    public void setITXLivePlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /**
     * Stops the current stream, if any, and plays url. The play type follows the URL: rtmp://,
     * .m3u8 (hls), anything else as http-flv.
     */
    public void start(String url) {
        // Stopping first lets start switch streams on a running player; false keeps the last frame
        // shown until the new stream draws.
        mPlayer.stopPlay(false);
        if (mCallBack != null) {
            mCallBack.loading();
        }
        mPlayer.startPlay(url, playType(url));
    }

    private static int playType(String url) {
        if (url.startsWith("rtmp://")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
        if (url.contains(".m3u8")) {
            return TXLivePlayer.PLAY_TYPE_VOD_HLS;
        }
        return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void destroy() {
        mPlayer.stopPlay(true);
        // Clears the listener after stopping, so this object no longer receives player events.
        mPlayer.setPlayListener(null);
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // The raw listener sees every event before the mCallBack null check, so it is served even
        // when no callback is set.
        if (mListener != null) {
            mListener.onPlayEvent(event, bundle);
        }
        if (mCallBack == null) {
            return;
        }
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            mCallBack.success();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            mCallBack.loading();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            mCallBack.playEnd();
        } else if (event < 0) {
            mCallBack.falid();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        if (mListener != null) {
            mListener.onNetStatus(bundle);
        }
    }
}

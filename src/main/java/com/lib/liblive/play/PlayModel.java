package com.lib.liblive.play;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays one video file or URL (on-demand, not live) into a TXCloudVideoView and reports its state
 * to an IPlayCallBack. The player stays usable after destroy: a later start plays again.
 */
public class PlayModel implements ITXVodPlayListener {

    private TXVodPlayer mPlayer;
    private IPlayCallBack mCallBack;
    private String mUrl;

    /**
     * videoView must be a TXCloudVideoView.
     */
    public void init(Activity activity, View videoView) {
        mPlayer = new TXVodPlayer(activity);
        mPlayer.setPlayerView((TXCloudVideoView) videoView);
        mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mPlayer.setVodListener(this);
    }

    public void setCallBack(IPlayCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Stops whatever was playing and plays url from the beginning.
     */
    public void start(String url) {
        mUrl = url;
        mPlayer.stopPlay(false);
        if (mCallBack != null) {
            mCallBack.loading();
        }
        mPlayer.startPlay(url);
    }

    /**
     * Plays the last url again from the beginning, e.g. from playEnd to loop.
     */
    public void rePlay() {
        if (mUrl != null) {
            start(mUrl);
        }
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void audioMute(boolean mute) {
        mPlayer.setMute(mute);
    }

    /**
     * False while paused or stopped.
     */
    public boolean isPlay() {
        return mPlayer.isPlaying();
    }

    public void destroy() {
        mPlayer.stopPlay(true);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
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
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {
    }
}

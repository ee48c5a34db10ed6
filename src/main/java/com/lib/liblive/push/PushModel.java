package com.lib.liblive.push;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

/**
 * Pushes the anchor's stream: video frames come from the caller (sendCustomVideoData, RGBA), audio
 * from the microphone. It is also the AudioCallBack of the audio panel.
 */
public class PushModel implements AudioCallBack, ITXLivePushListener,
        TXLivePusher.VideoCustomProcessListener {

    /**
     * Placeholders: the real licence URL and key of the push SDK go here.
     */
    private static final String LICENCE_URL = "YOUR_LITEAV_LICENCE_URL";
    private static final String LICENCE_KEY = "YOUR_LITEAV_LICENCE_KEY";

    private TXLivePusher mPusher;
    private PushModelCallBack mCallBack;
    private String mUrl;
    private boolean mMirror;

    public static void setLicence(Context context) {
        TXLiveBase.getInstance().setLicence(context, LICENCE_URL, LICENCE_KEY);
    }

    public void init(Context context) {
        TXLivePushConfig config = new TXLivePushConfig();
        config.setCustomModeType(TXLiveConstants.CUSTOM_MODE_VIDEO_CAPTURE);
        mPusher = new TXLivePusher(context);
        mPusher.setConfig(config);
        mPusher.setPushListener(this);
        mPusher.setVideoProcessListener(this);
    }

    public void setCallBack(PushModelCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Starts pushing to url. A different url restarts the push; the url already being pushed is
     * ignored.
     */
    public void start(String url) {
        if (mPusher.isPushing()) {
            if (url.equals(mUrl)) {
                return;
            }
            mPusher.stopPusher();
        }
        mUrl = url;
        mPusher.startPusher(url);
    }

    public void stop() {
        mPusher.stopPusher();
        mPusher.setPushListener(null);
        mPusher.setVideoProcessListener(null);
        mUrl = null;
    }

    /**
     * Flips the mirroring of the pushed picture, as the viewers see it.
     */
    public void switchMirror() {
        mMirror = !mMirror;
        mPusher.setMirror(mMirror);
    }

    /**
     * data holds one RGBA frame of width x height pixels.
     */
    public void sendCustomVideoData(byte[] data, int width, int height) {
        mPusher.sendCustomVideoData(data, TXLivePusher.RGB_RGBA, width, height);
    }

    @Override
    public void setReverb(int index) {
        mPusher.setReverb(index);
    }

    @Override
    public void setEar(boolean isEar) {
        mPusher.getAudioEffectManager().enableVoiceEarMonitor(isEar);
    }

    @Override
    public void setEarValue(float value) {
        mPusher.getAudioEffectManager().setVoiceEarMonitorVolume((int) (value * 100));
    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {
        if (mCallBack == null) {
            return;
        }
        if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT) {
            mCallBack.netError();
        } else if (event == TXLiveConstants.PUSH_WARNING_NET_BUSY) {
            mCallBack.netBusy();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    @Override
    public int onTextureCustomProcess(int textureId, int width, int height) {
        return mCallBack != null ? mCallBack.onTexture(textureId, width, height) : textureId;
    }

    @Override
    public void onDetectFacePoints(float[] points) {
    }

    @Override
    public void onTextureDestoryed() {
        if (mCallBack != null) {
            mCallBack.glDetory();
        }
    }
}

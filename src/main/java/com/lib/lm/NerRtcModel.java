/*
 * Drives the shared NERtc engine for a session fed by the app's own video. init switches the
 * engine to an external source, join enters a channel, setupRemoteVideo binds a view to a remote
 * user, and the push methods send frames the caller has made, as GL textures or RGBA bytes. leave
 * exits the channel and destory releases the engine.
 */
package com.lib.lm;

import android.content.Context;
import android.util.Log;

import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

public class NerRtcModel {
    private static final String TAG = NerRtcModel.class.getSimpleName();

    public void init(Context context, NERtcCallback mNERtcCallback) {
        // Any exception during setup is printed and swallowed, so init returns normally even when
        // the engine failed to start.
        try {
            NERtcOption option = new NERtcOption();
            NERtcParameters params = new NERtcParameters();
            NERtcEx.getInstance().setParameters(params);
            NERtcEx.getInstance().init(context, "YOUR_NERTC_APP_KEY", mNERtcCallback, option);
            NERtcEx.getInstance().setChannelProfile(1);
            // 模块中启用外部数据源
            setExternalVideoSource(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否是外部数据源
     */
    private void setExternalVideoSource(boolean externalVideoSource) {
        // The source is swapped while preview and local video are off, and local video is turned
        // back on afterwards.
        NERtcEx.getInstance().stopVideoPreview();
        NERtcEx.getInstance().enableLocalVideo(false);
        NERtcEx.getInstance().setExternalVideoSource(externalVideoSource);
        NERtcEx.getInstance().enableLocalVideo(true);
    }

    public void join(String token, String channelName, long uid) {
        // Both result codes are only logged, so the caller never sees a failed join.
        int roleRes = NERtcEx.getInstance().setClientRole(0);
        int res = NERtcEx.getInstance().joinChannel(token, channelName, uid);
        Log.d(TAG, "join=" + res + "    channel=" + channelName + "     id=" + uid+ "    " + roleRes);
    }

    public void setupRemoteVideo(NERtcVideoView view, long uid) {
        // With the uid as its tag, code that holds only the view can tell which remote user it
        // shows.
        view.setTag(uid);
        view.setZOrderMediaOverlay(true);
        view.setScalingType(2);
        NERtc.getInstance().setupRemoteVideoCanvas(view, uid);
    }

    public void pushExternalVideoFrame(int textureId, int width, int height, float[] mtx, long timestp){
            NERtcVideoFrame frame = new NERtcVideoFrame();
            frame.textureId = textureId;
            frame.width = width;
            frame.height = height;
            frame.format = NERtcVideoFrame.Format.TEXTURE_RGB;
            frame.transformMatrix = mtx;
            frame.timeStamp = timestp;
            // The push result is only logged; the caller gets nothing back.
            boolean res = NERtcEx.getInstance().pushExternalVideoFrame(frame);
            Log.d(TAG,"外部视频源推送成功=" +res);

    }

    /**
     * data must hold width×height RGBA pixels at four bytes each, so a 640×480 frame needs
     * 1,228,800 bytes.
     */
    public void pushExternalVideoFrame(byte[] data, int width, int height, long timestp)
    {
        NERtcVideoFrame frame = new NERtcVideoFrame();
        frame.data = data;
        frame.width = width;
        frame.height = height;
        frame.format = NERtcVideoFrame.Format.RGBA;
        frame.timeStamp = timestp;
        boolean res = NERtcEx.getInstance().pushExternalVideoFrame(frame);
        Log.d(TAG,"外部视频源推送成功=" +res);
    }

    public void leave() {
        NERtcEx.getInstance().leaveChannel();
    }

    public void destory()
    {
        NERtcEx.getInstance().release();
    }

    /**
     * Pushes one OES texture frame when started. Set width, height and textureId before start()
     * because run reads them once. No timestamp or matrix is set.
     */
    class LooperThread extends Thread{
        public int width;
        public int height;
        public int textureId;

        @Override
        public void run() {
            NERtcVideoFrame frame = new NERtcVideoFrame();
            frame.textureId = textureId;
            frame.width = width;
            frame.height = height;
            frame.format = NERtcVideoFrame.Format.TEXTURE_OES;
            boolean res = NERtcEx.getInstance().pushExternalVideoFrame(frame);
            Log.d(TAG,"外部视频源推送成功=" +res);
        }
    }
}

/* Stand-in for the NERtc real-time audio/video SDK (not served by any registry). */
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * The engine's base API; getInstance is the same object as NERtcEx.getInstance().
 */
public abstract class NERtc {

    public static NERtc getInstance() {
        return NERtcEx.getInstance();
    }

    /**
     * Binds the view that shows uid's video.
     */
    public abstract int setupRemoteVideoCanvas(NERtcVideoView view, long uid);

    public abstract int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type,
                                                   boolean subscribe);
}

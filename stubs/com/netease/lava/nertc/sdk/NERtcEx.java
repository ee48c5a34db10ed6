/* Stand-in for the NERtc real-time audio/video SDK (not served by any registry): no network and
 * no media. Channels live in this process's memory; each engine is one user. Joining a channel
 * tells the engine onJoinChannel, and tells it and the users already there about each other
 * (onUserJoined, then onUserVideoStart for whoever has local video on). Leaving tells the engine
 * onLeaveChannel and the others onUserLeave. Callbacks run on the main Looper. */
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One user's engine. getInstance is the process's own; a second user in the same process (e.g. a
 * test's remote side) is a new NERtcEx().
 */
public class NERtcEx extends NERtc {

    /** Channel name → engines that have joined it, in join order. */
    private static final Map<String, List<NERtcEx>> sChannels = new HashMap<>();
    private static NERtcEx sInstance;

    private NERtcCallback mCallback;
    private NERtcParameters mParameters;
    private int mChannelProfile;
    private int mClientRole;
    private boolean mLocalVideo;
    private boolean mExternalVideoSource;
    private String mChannel;
    private long mUid;
    private long mPushedFrames;
    private final Map<Long, NERtcVideoView> mRemoteCanvases = new HashMap<>();
    private final Map<Long, NERtcRemoteVideoStreamType> mSubscribed = new HashMap<>();

    public static synchronized NERtcEx getInstance() {
        if (sInstance == null) {
            sInstance = new NERtcEx();
        }
        return sInstance;
    }

    public void setParameters(NERtcParameters parameters) {
        mParameters = parameters;
    }

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) {
        mCallback = callback;
    }

    public int setChannelProfile(int profile) {
        mChannelProfile = profile;
        return 0;
    }

    public int stopVideoPreview() {
        return 0;
    }

    /**
     * While in a channel, turning video on or off tells the others onUserVideoStart/Stop.
     */
    public int enableLocalVideo(boolean enable) {
        synchronized (sChannels) {
            if (enable != mLocalVideo && mChannel != null) {
                for (NERtcEx other : sChannels.get(mChannel)) {
                    if (other != this) {
                        if (enable) {
                            other.post(videoStart(other.mCallback, mUid));
                        } else {
                            other.post(videoStop(other.mCallback, mUid));
                        }
                    }
                }
            }
            mLocalVideo = enable;
        }
        return 0;
    }

    public int setExternalVideoSource(boolean enable) {
        mExternalVideoSource = enable;
        return 0;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    /**
     * Returns 0, or -1 before init or while already in a channel.
     */
    public int joinChannel(String token, final String channelName, long uid) {
        if (mCallback == null || mChannel != null) {
            return -1;
        }
        synchronized (sChannels) {
            List<NERtcEx> members = sChannels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                sChannels.put(channelName, members);
            }
            mChannel = channelName;
            mUid = uid;
            final NERtcCallback own = mCallback;
            post(new Runnable() {
                @Override
                public void run() {
                    own.onJoinChannel(0, channelName.hashCode() & 0xFFFFFFFFL, 0);
                }
            });
            for (NERtcEx other : members) {
                post(userJoined(own, other.mUid));
                if (other.mLocalVideo) {
                    post(videoStart(own, other.mUid));
                }
                other.post(userJoined(other.mCallback, uid));
                if (mLocalVideo) {
                    other.post(videoStart(other.mCallback, uid));
                }
            }
            members.add(this);
        }
        return 0;
    }

    /**
     * Accepted (true) only in a channel with the external source and local video on.
     */
    public boolean pushExternalVideoFrame(NERtcVideoFrame frame) {
        if (mChannel == null || !mExternalVideoSource || !mLocalVideo) {
            return false;
        }
        mPushedFrames++;
        return true;
    }

    @Override
    public int setupRemoteVideoCanvas(NERtcVideoView view, long uid) {
        mRemoteCanvases.put(uid, view);
        return 0;
    }

    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type,
                                          boolean subscribe) {
        if (subscribe) {
            mSubscribed.put(uid, type);
        } else {
            mSubscribed.remove(uid);
        }
        return 0;
    }

    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        removeFromChannel();
        final NERtcCallback own = mCallback;
        post(new Runnable() {
            @Override
            public void run() {
                own.onLeaveChannel(0);
            }
        });
        return 0;
    }

    /**
     * Leaves the channel without a callback of its own (the others still get onUserLeave) and
     * forgets the callback; init must run again before the next join.
     */
    public void release() {
        if (mChannel != null) {
            removeFromChannel();
        }
        mCallback = null;
        mRemoteCanvases.clear();
        mSubscribed.clear();
    }

    private void removeFromChannel() {
        synchronized (sChannels) {
            List<NERtcEx> members = sChannels.get(mChannel);
            members.remove(this);
            for (NERtcEx other : members) {
                final NERtcCallback cb = other.mCallback;
                final long uid = mUid;
                other.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onUserLeave(uid, 0);
                    }
                });
            }
            if (members.isEmpty()) {
                sChannels.remove(mChannel);
            }
            mChannel = null;
        }
    }

    private void post(Runnable r) {
        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private static Runnable userJoined(final NERtcCallback cb, final long uid) {
        return new Runnable() {
            @Override
            public void run() {
                cb.onUserJoined(uid);
            }
        };
    }

    private static Runnable videoStart(final NERtcCallback cb, final long uid) {
        return new Runnable() {
            @Override
            public void run() {
                cb.onUserVideoStart(uid, 0);
            }
        };
    }

    private static Runnable videoStop(final NERtcCallback cb, final long uid) {
        return new Runnable() {
            @Override
            public void run() {
                cb.onUserVideoStop(uid);
            }
        };
    }
}

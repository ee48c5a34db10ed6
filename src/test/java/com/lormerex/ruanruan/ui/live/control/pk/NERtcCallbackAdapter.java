package com.lormerex.ruanruan.ui.live.control.pk;

import com.netease.lava.nertc.sdk.NERtcCallback;

/** The RTC callbacks of the test's side of a channel, which it doesn't look at. */
class NERtcCallbackAdapter implements NERtcCallback {
    public void onJoinChannel(int result, long channelId, long elapsed) {
    }

    public void onLeaveChannel(int result) {
    }

    public void onClientRoleChange(int oldRole, int newRole) {
    }

    public void onUserJoined(long uid) {
    }

    public void onUserLeave(long uid, int reason) {
    }

    public void onUserAudioStart(long uid) {
    }

    public void onUserAudioStop(long uid) {
    }

    public void onUserVideoStart(long uid, int maxProfile) {
    }

    public void onUserVideoStop(long uid) {
    }

    public void onDisconnect(int reason) {
    }
}

/* Stand-in for the NERtc SDK (not served by any registry): engine callbacks, on the main thread. */
package com.netease.lava.nertc.sdk;

/**
 * Channel events of the engine.
 */
public interface NERtcCallback {

    void onJoinChannel(int result, long channelId, long elapsed);

    void onLeaveChannel(int result);

    void onClientRoleChange(int oldRole, int newRole);

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onDisconnect(int reason);
}

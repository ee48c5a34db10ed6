/* Stand-in for the NERtc SDK (not served by any registry): remote stream quality to subscribe. */
package com.netease.lava.nertc.sdk.video;

/**
 * Which of a remote user's video streams to receive.
 */
public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeLow
}

/* Stand-in for the NERtc SDK (not served by any registry): one external video frame. */
package com.netease.lava.nertc.sdk.video;

/**
 * A frame given to pushExternalVideoFrame: either a texture or pixel data.
 */
public class NERtcVideoFrame {

    public enum Format {
        TEXTURE_RGB, RGBA, TEXTURE_OES
    }

    public int textureId;
    public int width;
    public int height;
    public Format format;
    public float[] transformMatrix;
    public long timeStamp;
    public byte[] data;
}

/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): a captured frame. */
package com.bytedance.labcv.demo.model;

import java.nio.ByteBuffer;

/**
 * RGBA pixels of one rendered frame with its size.
 */
public class CaptureResult {

    private final ByteBuffer mByteBuffer;
    private final int mWidth;
    private final int mHeight;

    public CaptureResult(ByteBuffer byteBuffer, int width, int height) {
        mByteBuffer = byteBuffer;
        mWidth = width;
        mHeight = height;
    }

    public ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}

/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): the camera. There is no camera
 * here: every open answers onOpenFail and the camera is never valid. */
package com.bytedance.labcv.demo.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * Opens a camera into an OES preview texture. It keeps the camera id and preview listener it was
 * given; no preview frames ever arrive.
 */
public class CameraProxy {

    private int mCameraId = -1;
    private SurfaceTexture.OnFrameAvailableListener mPreviewListener;

    public CameraProxy(Context context) {
    }

    public void openCamera(int cameraId, CameraListener listener) {
        mCameraId = cameraId;
        listener.onOpenFail();
    }

    public void changeCamera(int cameraId, CameraListener listener) {
        releaseCamera();
        openCamera(cameraId, listener);
    }

    public boolean isCameraValid() {
        return false;
    }

    public void startPreview(SurfaceTexture.OnFrameAvailableListener listener) {
        mPreviewListener = listener;
    }

    public void releaseCamera() {
        mPreviewListener = null;
    }

    public void deleteTexture() {
    }

    public void updateTexture() {
    }

    public boolean isFrontCamera() {
        return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isFlipHorizontal() {
        return isFrontCamera();
    }

    public int getPreviewTexture() {
        return 0;
    }

    public int getPreviewWidth() {
        return 0;
    }

    public int getPreviewHeight() {
        return 0;
    }

    public int getOrientation() {
        return 0;
    }

    public long getTimeStamp() {
        return 0;
    }

    /**
     * Horizontal and vertical field of view in degrees; 0 without a camera.
     */
    public float[] getFov() {
        return new float[2];
    }
}

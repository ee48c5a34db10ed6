package com.lormerex.ruanruan.ui.home.home.idauthen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.tools.util.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The back camera of the ID card screen (android.hardware.Camera): MaskSurfaceView opens it on its
 * surface and releases it; tackPicture shoots, turns the JPEG upright, crops it to the mask area
 * and saves it under FileCfg.TEMP. Outcomes go to OnCaptureCallback on the main thread: the file
 * path on success, otherwise a short reason (e.g. when no camera could be opened).
 */
public class CameraHelper {

    private static final CameraHelper INSTANCE = new CameraHelper();

    private Camera mCamera;
    private int mCameraId;
    /** Clockwise degrees that turn the camera image upright on screen. */
    private int mOrientation;
    /** Mask area as fractions of the preview view; null keeps the whole picture. */
    private RectF mCropRect;
    private boolean mTaking;

    public static CameraHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the back camera (if not open yet) and shows its preview on holder, sized for a view of
     * width x height. When no camera opens it stays closed, and tackPicture reports the failure.
     */
    public void openCamera(Context context, SurfaceHolder holder, int width, int height) {
        try {
            if (mCamera == null) {
                mCameraId = findBackCamera();
                if (mCameraId < 0) {
                    return;
                }
                mCamera = Camera.open(mCameraId);
            }
            mCamera.stopPreview();
            mOrientation = getDisplayOrientation(context);
            mCamera.setDisplayOrientation(mOrientation);
            setSizes(mOrientation % 180 == 0 ? (float) width / height : (float) height / width);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            MLog.d("CameraHelper open failed: " + e);
            releaseCamera();
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mTaking = false;
    }

    public void setCropRect(RectF cropRect) {
        mCropRect = cropRect;
    }

    public void tackPicture(final OnCaptureCallback callback) {
        if (mCamera == null) {
            callback.onCapture(false, "相机打开失败");
            return;
        }
        if (mTaking) {
            return;
        }
        mTaking = true;
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera camera) {
                    camera.startPreview();
                    final int orientation = mOrientation;
                    final RectF crop = mCropRect;
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String path = save(data, orientation, crop);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTaking = false;
                                    callback.onCapture(path != null, path != null ? path : "拍照失败");
                                }
                            });
                        }
                    }).start();
                }
            });
        } catch (RuntimeException e) {
            mTaking = false;
            callback.onCapture(false, "拍照失败");
        }
    }

    /**
     * Returns the path of the saved JPEG, or null when the data cannot be decoded or written.
     */
    private static String save(byte[] data, int orientation, RectF crop) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        if (crop != null) {
            w = upright.getWidth();
            h = upright.getHeight();
            int left = Math.max(0, (int) (crop.left * w));
            int top = Math.max(0, (int) (crop.top * h));
            int cw = Math.min(w - left, (int) (crop.width() * w));
            int ch = Math.min(h - top, (int) (crop.height() * h));
            if (cw > 0 && ch > 0) {
                upright = Bitmap.createBitmap(upright, left, top, cw, ch);
            }
        }
        String path = FileCfg.getTempPath() + ".jpg";
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return path;
        } catch (Exception e) {
            MLog.d("CameraHelper save failed: " + e);
            return null;
        }
    }

    /**
     * Picks the preview size closest to the view's aspect ratio (in camera orientation), and the
     * largest picture size of that same ratio, so the preview shows what the picture holds.
     */
    private void setSizes(float aspect) {
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size preview = closest(parameters.getSupportedPreviewSizes(), aspect, false);
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
            Camera.Size picture = closest(parameters.getSupportedPictureSizes(), (float) preview.width / preview.height, true);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        try {
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            MLog.d("CameraHelper sizes refused: " + e);
        }
    }

    /**
     * Size whose ratio is nearest to aspect; among equally near ones the largest when preferLarge,
     * otherwise the first listed.
     */
    private static Camera.Size closest(List<Camera.Size> sizes, float aspect, boolean preferLarge) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - aspect);
            if (best == null || diff < bestDiff - 0.01f
                    || (preferLarge && diff <= bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    /** Id of the first back-facing camera, or -1 when the device has none. */
    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    private int getDisplayOrientation(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }
}

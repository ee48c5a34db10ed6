/*
 * Runs a live camera preview through an effect pipeline on a GLSurfaceView and hands each
 * processed frame, as bytes, to a callback. The model is the renderer in dirty-only mode, so a
 * frame is drawn only after the camera's SurfaceTexture reports one and onFrameAvailable requests
 * a render. Camera opening, switching and effect or filter changes are queued onto the GL thread,
 * while captured pixels go to a HandlerThread so the callback runs off the GL thread. The volatile
 * mCameraChanging flag blocks drawing and render requests until a camera open finishes, and
 * onDestroyImpl tears down the camera, effects and both threads.
 */
package com.lormerex.ruanruan.tools.effect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.labcv.demo.camera.CameraListener;
import com.bytedance.labcv.demo.camera.CameraProxy;
import com.bytedance.labcv.demo.core.v4.EffectHelper;
import com.bytedance.labcv.demo.core.v4.effect.EffectInterface;
import com.bytedance.labcv.demo.core.v4.effect.EffectManager;
import com.bytedance.labcv.demo.model.CaptureResult;
import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.demo.utils.AppUtils;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.bytedance.labcv.effectsdk.library.OrientationSensor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 美颜和贴纸模型
 */

public class ZijieModel implements EffectInterface.OnEffectListener,
        GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Name of the background HandlerThread that delivers captured frames to the callback.
     */
    private static final String CHILD_THREAD_NAME = "child_thread_name";

    //子线程
    private HandlerThread mAsyncThread;
    /**
     * Bound to mAsyncThread's looper and used by childThread; it is nulled in onDestroyImpl, so
     * later frame deliveries are dropped.
     */
    private Handler mThreadHandler;

    /**
     * switchCamera flips it with 1 - id, which relies on the platform values CAMERA_FACING_BACK =
     * 0 and CAMERA_FACING_FRONT = 1: front 1 becomes 0, and back 0 becomes 1.
     */
    private int mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Starts true, so nothing is drawn until onCameraOpen clears it. It is volatile because the GL
     * thread, the UI thread and the frame-available callback all read or write it.
     */
    private volatile boolean mCameraChanging = true;
    private Context mContext;

    private Handler mMainHandler;
    private GLSurfaceView mSurfaceView;
    private CameraProxy mCameraProxy;
    private EffectHelper mEffectHelper;
    /**
     * Texture id returned by the last processTexture; -1 means there was no output to draw.
     */
    private int mDstTexture = -1;
    /**
     * Held weakly, so the model does not keep the receiver alive; each use checks get() for null.
     */
    private WeakReference<BeautyEffectCallback> mEffectCallback;

    public ZijieModel(Context context, GLSurfaceView surface) {
        // The application context is kept, so the model holds no reference to an activity's
        // context.
        mContext = context.getApplicationContext();
        mSurfaceView = surface;
        mMainHandler = new Handler(Looper.getMainLooper());
        onCreateImpl();
    }

    private void onCreateImpl() {
        // GLSurfaceView needs the client version set before setRenderer, and the render mode set
        // after it.
        mSurfaceView.setEGLContextClientVersion(2);
        mSurfaceView.setRenderer(this);
        mSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mCameraProxy = new CameraProxy(mContext);
        mEffectHelper = new EffectHelper(mContext, EffectManager.EffectType.PREVIEW);
        mEffectHelper.setOnEffectListener(this);
        OrientationSensor.start(mContext);

        mAsyncThread = new HandlerThread(CHILD_THREAD_NAME);
        mAsyncThread.start();
        // getLooper waits until the started thread has a looper, so the handler is ready as soon
        // as this returns.
        mThreadHandler = new Handler(mAsyncThread.getLooper());
    }

    public void onPauseImpl() {

    }

    public void onResumeImpl() {
        // A new proxy is made only when there is none or its camera is no longer valid. A valid
        // camera is left open. The check and release run on the GL thread, where the context is
        // current.
        glThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraProxy == null || !mCameraProxy.isCameraValid()) {
                    if (mCameraProxy != null) {
                        mCameraProxy.releaseCamera();
                        mCameraProxy.deleteTexture();
                        mCameraProxy = null;
                    }
                    mCameraProxy = new CameraProxy(mContext);
                    openCamera();
                }
            }
        });
    }

    /**
     * The GL-side release is queued before mSurfaceView is nulled. Once that field is null,
     * glThread drops the work and the camera would never be released.
     */
    public void onDestroyImpl() {
        glThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraProxy != null) {
                    mCameraProxy.releaseCamera();
                    mCameraProxy.deleteTexture();
                    mCameraProxy = null;
                }
                if (mEffectHelper != null) {
                    mEffectHelper.destroy();
                    mEffectHelper = null;
                }
            }
        });
        if(mMainHandler != null){
            mMainHandler.removeCallbacksAndMessages(null);
        }
        // From here on, glThread, onFrameAvailable and the filter and effect setters do nothing.
        mSurfaceView = null;
        OrientationSensor.stop();
        if (mThreadHandler != null) {
            mThreadHandler.removeCallbacksAndMessages(null);
            mThreadHandler = null;
        }
        if (mAsyncThread != null) {
            // The pending messages were removed just above, so quitSafely stops the looper without
            // delivering queued frames.
            mAsyncThread.quitSafely();
            mAsyncThread = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        GLES20.glEnable(GLES20.GL_DITHER);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        // Both calls run on every surface creation, which comes with a fresh EGL context, so
        // effect resources are built in the current context.
        mEffectHelper.init();

        mEffectHelper.recoverStatus();

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mEffectHelper.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Returns before clearing, so no new frame is drawn while a camera opens or switches.
        if (mCameraChanging) {
            return;
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (mCameraProxy != null && mCameraProxy.isCameraValid()) {
            // Latches the newest camera frame into the preview texture before it is processed.
            mCameraProxy.updateTexture();

            BytedEffectConstants.Rotation orientation = OrientationSensor.getOrientation();
            // On a TV the sensor is ignored and the rotation is fixed at 0.
            if (AppUtils.isTv(mContext)){
                orientation = BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0;
            }

            mEffectHelper.setCameraPosition(mCameraProxy.isFrontCamera());
            // Takes the camera's OES texture and returns a 2D texture, or -1 when there is nothing
            // to draw.
            mDstTexture = mEffectHelper.processTexture(mCameraProxy.getPreviewTexture(),
                    BytedEffectConstants.TextureFormat.Texture_Oes,
                    mCameraProxy.getPreviewWidth(), mCameraProxy.getPreviewHeight(),
                    mCameraProxy.getOrientation(), mCameraProxy.isFrontCamera(),
                    orientation, mCameraProxy.getTimeStamp());

            //显示画面
            if (mDstTexture != -1) {
                // The display rotation is the inverse of the camera's: an orientation of 270 gives
                // 90, 90 gives 270, and 0 gives 360.
                mEffectHelper.drawFrame(mDstTexture, BytedEffectConstants.TextureFormat.Texure2D,
                        mCameraProxy.getPreviewWidth(), mCameraProxy.getPreviewHeight(),
                        360 - mCameraProxy.getOrientation(), mCameraProxy.isFrontCamera(), false);
            }

            //推流
            pushData();
        }
    }

    /**
     * Runs on the GL thread after each valid camera frame, even when mDstTexture is -1. It reads
     * the helper's capture and posts the bytes with their size to the background thread.
     */
    private void pushData() {
        CaptureResult result = mEffectHelper.capture();
        byte[] data = result.getByteBuffer().array();
        int width = result.getWidth();
        int height = result.getHeight();
        childThread(new IORunnable(mEffectCallback, data, width, height));
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Drops render requests while a switch is in progress or after destroy.
        if (!mCameraChanging && mSurfaceView != null) {
            mSurfaceView.requestRender();
        }
    }

    /**
     * Replaces any earlier receiver; both onEffectInitialized and IORunnable read this reference
     * when they run.
     */
    public void setmEffectCallback(BeautyEffectCallback effectCallback) {
        mEffectCallback = new WeakReference<>(effectCallback);
    }

    /**
     * Queued on the GL thread; on success, onCameraOpen is posted back to the GL thread. On
     * failure nothing changes, so mCameraChanging stays as it was and drawing stays off.
     */
    public void openCamera() {
        glThread(new Runnable() {
            @Override
            public void run() {
                mCameraProxy.openCamera(mCameraID, new CameraListener() {
                    @Override
                    public void onOpenSuccess() {
                        glThread(new Runnable() {
                            @Override
                            public void run() {
                                onCameraOpen();
                            }
                        });
                    }

                    @Override
                    public void onOpenFail() {

                    }
                });
            }
        });
    }

    /**
     * Returns early after destroy, on a device with one camera, or while a switch is pending. The
     * flag is set before queuing, so a second call returns at once.
     */
    public void switchCamera() {
        if (mSurfaceView == null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 1) {
            return;
        }

        if (mCameraChanging) {
            return;
        }

        mCameraID = 1 - mCameraID;
        mCameraChanging = true;
        glThread(new Runnable() {
            @Override
            public void run() {
                mCameraProxy.changeCamera(mCameraID, new CameraListener() {
                    @Override
                    public void onOpenSuccess() {
                        glThread(new Runnable() {
                            @Override
                            public void run() {
                                // The old preview texture is deleted before onCameraOpen restarts
                                // the preview. requestRender is then called directly, because
                                // frame callbacks were ignored during the switch.
                                mCameraProxy.deleteTexture();
                                onCameraOpen();
                                if (mSurfaceView != null) {
                                    mSurfaceView.requestRender();
                                }
                                mEffectHelper.onCameraChanged();
                            }
                        });
                    }

                    @Override
                    public void onOpenFail() {
                        // Re-enables drawing, but mCameraID keeps its flipped value even though
                        // the switch failed.
                        mCameraChanging = false;
                    }
                });
            }
        });
    }

    /**
     * Unlike the other setters, this calls the helper directly on the caller's thread and returns
     * its result.
     */
    public boolean setSticker(String path) {
        return mEffectHelper.setSticker(path);
    }

    public void updateComposeNodes(String[] nodes) {
        glThread(new Runnable() {
            @Override
            public void run() {
                mEffectHelper.setComposeNodes(nodes);
                StringBuilder sb = new StringBuilder();
                for (String node : nodes) {
                    sb.append(node).append(" ");
                }
            }
        });
    }

    /**
     * Removes duplicate node paths and keeps the first seen in the map's iteration order. Nodes
     * that pass isAhead are inserted at the front, so among those the one met last ends up first.
     */
    public void updateComposeNodes(HashMap<Integer, ComposerNode> nodeMap) {
        List<String> nodes = new ArrayList<>();
        Set<String> nodeStrings = new HashSet<>();
        for (ComposerNode node : nodeMap.values()) {
            if (!nodeStrings.contains(node.getNode())) {
                nodeStrings.add(node.getNode());
                if (isAhead(node)) {
                    nodes.add(0, node.getNode());
                } else {
                    nodes.add(node.getNode());
                }
            }
        }
        updateComposeNodes(nodes.toArray(new String[0]));
    }

    private boolean isAhead(ComposerNode node) {
        // Keeps the upper 16 bits: id 0x60003 gives 0x60000 and matches, while 0x70001 gives
        // 0x70000 and does not.
        int major = node.getId() & 0xFFFF0000;
        return major == 0x60000;
    }

    public void updateComposeNodeIntensity(final ComposerNode node) {
        glThread(new Runnable() {
            @Override
            public void run() {
                mEffectHelper.updateComposeNode(node, true);
            }
        });
    }

    /**
     * A null file is passed on as an empty path.
     */
    public void onFilterSelected(final File file) {
        glThread(new Runnable() {
            @Override
            public void run() {
                mEffectHelper.setFilter(file == null ? "" : file.getAbsolutePath());
            }
        });
    }

    /**
     * Queues through mSurfaceView directly, which matches what glThread does.
     */
    public void onFilterValueChanged(final float cur) {
        if (mSurfaceView != null) {
            mSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mEffectHelper.updateFilterIntensity(cur);
                }
            });
        }
    }

    public void setEffectOn(final boolean isOn) {
        if (mSurfaceView != null) {
            mSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mEffectHelper.setEffectOn(isOn);
                }
            });
        }
    }

    /**
     * Runs on the GL thread. startPreview registers this model as the frame listener, and the flag
     * is cleared last, so drawing resumes only after the size, orientation and FOV are set.
     */
    private void onCameraOpen() {
        mCameraProxy.startPreview(this);
        //相机的数据是旋转了的，所以纹理的宽高要反过来传
        mEffectHelper.setImageSize(mCameraProxy.getPreviewHeight(), mCameraProxy.getPreviewWidth());
        mEffectHelper.adjustTextureBuffer(mCameraProxy.getOrientation(),
                mCameraProxy.isFlipHorizontal(), false);
        mEffectHelper.setFov(mCameraProxy.getFov()[0]);
        mCameraChanging = false;
    }

    private void mainThread(Runnable run) {
        if (mMainHandler != null) {
            mMainHandler.post(run);
        }
    }

    /**
     * Drops the task silently once mSurfaceView is null.
     */
    private void glThread(Runnable run) {
        if (mSurfaceView != null) {
            mSurfaceView.queueEvent(run);
        }
    }

    private void childThread(Runnable run) {
        if (mThreadHandler != null) {
            // The Runnable becomes the message callback, so the handler runs it on mAsyncThread.
            mThreadHandler.sendMessage(Message.obtain(mThreadHandler, run));
        }
    }

    @Override
    public void onEffectInitialized() {
        // Forwards the effect helper's ready signal while the receiver is still reachable.
        if (mEffectCallback != null && mEffectCallback.get() != null) {
            mEffectCallback.get().onEffectInitialized();
        }
    }

    /**
     * A snapshot of one frame's bytes and size, delivered on the background thread. The weak
     * reference is checked when the task runs, not when it is queued.
     */
    private class IORunnable implements Runnable {
        public WeakReference<BeautyEffectCallback> rPushDataCallback;
        public byte[] rOutputData;
        public int rWidth;
        public int rHeight;

        public IORunnable(WeakReference<BeautyEffectCallback> pushDataCallback,
                          byte[] outputData, int width, int height) {
            rPushDataCallback = pushDataCallback;
            rOutputData = outputData;
            rWidth = width;
            rHeight = height;
        }

        @Override
        public void run() {
            if (rPushDataCallback != null && rPushDataCallback.get() != null) {
                rPushDataCallback.get().onDrawFrame(rOutputData, rWidth, rHeight);
            }
        }
    }
}

/*
 * Plays a frame-by-frame animation from a list of image paths on a SurfaceView, using two
 * background threads that share a synchronized bitmap map. A decode thread with its own Looper
 * first decodes up to mCacheCount frames, then starts the draw thread. Each frame the draw thread
 * paints is sent back to the decode handler as its position, so that frame can be evicted and the
 * one mCacheCount ahead decoded, keeping a sliding window of frames. Past the last frame the draw
 * thread sends -2, and the decode thread then stops the animation and quits its Looper.
 * setSurfaceView must be called before startAnim, since startAnim reads the callback's drawing
 * flag.
 */
package com.base.image.anim.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.base.image.anim.BitmapUtil;
import com.base.image.anim.bean.BaseAnimInfo;
import com.base.image.anim.bean.FrameAnimInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurfaceViewAnimTask extends AnimTask {
    /**
     * Keyed by path; the decode thread writes it and the draw thread reads it, hence the
     * synchronized wrapper.
     */
    private Map<String, Bitmap> mBitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private SurfaceView mSurfaceView;
    private List<String> mPathList; // 图片路径
    private int mTotalCount;
    /**
     * Target interval between frames in ms, measured from the start of one draw to the start of
     * the next.
     */
    private int mFrameTime = 100;
    /**
     * decodeBitmap(-1) lowers this to the list size when there are fewer paths, and the lowered
     * value is kept for later runs.
     */
    private int mCacheCount = 8; //默认每次加载8针图片
    /**
     * surfaceDestroyed clears it and surfaceCreated sets it; while false the draw loop keeps
     * ticking but paints nothing.
     */
    private boolean drawOk = true;//能否正常去画图
    /**
     * When true, the last frame stays on screen at the end instead of being cleared.
     */
    private boolean isSaveLatestFrame = false;
    /**
     * Created on the decode thread, so it is null until that thread runs; the outer stopAnim sets
     * it back to null.
     */
    private Handler mDecodeHandler;
    private Context context;
    private int mWidth;
    private int mHeight;
    private SurfaceHolder mSurfaceHolder;
    private MyCallBack mCallBack;
    private AnimationStateListener mAnimationStateListener;
    private BaseAnimInfo mAnimInfo;

    /**
     * View.getWidth and getHeight return 0 before layout; startAnim replaces this size when the
     * info gives both a width and a height. Z-order on top with a translucent format lets cleared
     * pixels show what lies beneath.
     */
    public void setSurfaceView(SurfaceView surfaceView, Context context) {
        this.context = context;
        this.mSurfaceView = surfaceView;
        mWidth = mSurfaceView.getWidth();
        mHeight = mSurfaceView.getHeight();
        mSurfaceHolder = surfaceView.getHolder();
        mCallBack = new MyCallBack();
        mSurfaceView.setZOrderOnTop(true);
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceHolder.addCallback(mCallBack);
    }

    @Override
    public void startAnim(BaseAnimInfo info) {
        FrameAnimInfo animInfo = (FrameAnimInfo) info;
        if (mCallBack.isDrawing) {
            return;
        }
        // Needs at least two paths and an existing first file; otherwise nothing starts and no
        // callback fires.
        if (animInfo.urls == null || animInfo.urls.size() <= 1) {
            return;
        }
        File file = new File(animInfo.urls.get(0));
        if (!file.exists()) return;
        mAnimInfo = info;
        mPathList = animInfo.urls;
        mTotalCount = animInfo.urls.size();
        if (animInfo.width != 0 && animInfo.height != 0) {
            mWidth = animInfo.width;
            mHeight = animInfo.height;
        }
        // Set before decoding starts, so decodeBitmap(-1) sees it and starts the draw thread; a
        // stop in between clears it, and then drawing never begins.
        mCallBack.isDrawing = true;
        startDecodeThread();
    }

    private class MyCallBack implements SurfaceHolder.Callback {
        private int position = 0;//画到第几张图片了
        /**
         * volatile because the caller, decode and draw threads all read or write it; the draw loop
         * exits once it turns false.
         */
        public volatile boolean isDrawing = false;//防止重复画
        private Thread drawThread;//画图的线程
        private Rect rect = new Rect();//画在界面的范围
        private Bitmap mCurrentBitmap;
        private Canvas mCanvas;


        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            drawOk = true;
            Log.e("surfaceViewAnim", "surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Frames are scaled to fill this rect, which follows the surface's size.
            rect.set(0, 0, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            drawOk = false;
            Log.e("surfaceViewAnim", "surfaceDestroyed");
        }

        /*
         * 画Bitmap
         */
        private void drawBitmap() {
            // 只要画的数量小于总数，就是在画图状态
            if (position >= mTotalCount) {
                Log.e("surfaceViewAnim", "加载完毕了");
                // At the end the loop stops, -2 asks the decode thread to run stopAnim, and a
                // full-canvas lock either clears the surface or posts it without drawing anything.
                isDrawing = false;
                mDecodeHandler.sendEmptyMessage(-2);
                mCanvas = mSurfaceHolder.lockCanvas();
                if (mCanvas != null) {
                    if (!isSaveLatestFrame) {
                        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    }
                    mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                }
                return;
            }

            // A frame that is not yet decoded is skipped without advancing position, so it is
            // retried on the next tick; playback stalls rather than skipping frames.
            if (!mBitmapCache.containsKey(mPathList.get(position))) {
                Log.e("surfaceViewAnim", "图片没加载");
                return;
            }
            Log.e("surfaceViewAnim", "正常画图");
            mCurrentBitmap = mBitmapCache.get(mPathList.get(position));
            //通知解码线程加载后续图片

            mDecodeHandler.sendEmptyMessage(position);
            mCanvas = mSurfaceHolder.lockCanvas(rect);
            if (mCanvas != null) {
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (mCurrentBitmap != null) {
                    mCanvas.drawBitmap(mCurrentBitmap, null, rect, null);
                }
                mSurfaceHolder.unlockCanvasAndPost(mCanvas); // 显示

            }
            if (mAnimationStateListener != null) {
                mAnimationStateListener.onDrawFrame(position);
            }
            onDrawFrame(position);

            position++;


        }

        /**
         * 播放动画图片
         */
        private void startAnim() {
            // Runs on the decode thread once the first window is decoded; the listener and
            // startCallBack fire before any frame is drawn.
            if (mAnimationStateListener != null) {
                mAnimationStateListener.onStart();
            }
            startCallBack(mAnimInfo);
            isDrawing = true;
            position = 0;
            drawThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (isDrawing) {
                        try {
                            long startFlag = System.currentTimeMillis();
                            if (drawOk) {
                                drawBitmap();
                            }
                            // The sleep is the frame time minus the draw time. With 100 ms and a
                            // 30 ms draw it sleeps 70. When drawing took the whole frame or
                            // longer, it sleeps 1 ms.
                            long lastTime = (mFrameTime - (System.currentTimeMillis() - startFlag));
                            lastTime = lastTime > 0 ? lastTime : 1;
                            sleep(lastTime <= 0 ? 1 : lastTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            drawThread.start();
        }

        /*
         * 停止动画退出线程
         */
        private void stopAnim() {
            // Runs on the decode thread for message -2; unlike stopAnimForce, it notifies onFinish
            // and finishCallBack.
            Log.e("surfaceViewAnim", "stopAnim=1");
            isDrawing = false;
            position = 0;
            mBitmapCache.clear();
            // mPathList is the same list object as the info's urls, so this empties the caller's
            // list too.
            mPathList.clear();
            drawThread.interrupt();
            Log.e("surfaceViewAnim", "stopAnim=2");
            if (mAnimationStateListener != null) {
                mAnimationStateListener.onFinish();
            }
            finishCallBack();
        }

        /**
         * Same reset as stopAnim, but with no listener or finish callback.
         */
        private void stopAnimForce() {
            isDrawing = false;
            position = 0;
            mBitmapCache.clear();
            mPathList.clear();
            if (drawThread != null) {
                drawThread.interrupt();
            }
        }
    }

    /**
     * 设置帧之间间隔，单位：ms
     */
    public void setFrameTime(int time) {
        mFrameTime = time;
    }

    @Override
    public void stopAnim() {
        // Null before the decode thread has run or after an earlier stop; quitting its Looper ends
        // that thread.
        if (mDecodeHandler != null) {
            mDecodeHandler.removeCallbacksAndMessages(null);
            mDecodeHandler.getLooper().quit();
            mDecodeHandler = null;
        }
        // A stop requested from outside sends no onFinish or finishCallBack.
        mCallBack.stopAnimForce();
    }

    @Override
    public boolean isDrawing() {
        if (mCallBack != null) {
            return mCallBack.isDrawing;
        }
        return false;
    }

    /**
     * 设置每次最多加载多少张
     */
    public void setCacheCount(int count) {
        // Read by the next startAnim's first decode, which may lower it to the list size.
        mCacheCount = count;
    }

    public void setSaveLatestFrame(boolean saveLatestFrame) {
        isSaveLatestFrame = saveLatestFrame;
    }

    /**
     * Clears the surface whatever isSaveLatestFrame says; it does nothing without a surface holder
     * or a lockable canvas.
     */
    public void ForecClearLatestFrame() {
        if (mSurfaceHolder == null) return;
        Canvas canvas = mSurfaceHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mSurfaceHolder.unlockCanvasAndPost(canvas);
        }


    }


    private void startDecodeThread() {
        Thread dThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The Looper gives this thread a queue for the draw thread's messages, and the
                // handler exists before the first decode starts the draw thread.
                Looper.prepare();

                mDecodeHandler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            if (msg.what == -2) {
                                decodeBitmap(-2);//停止动画
                                this.getLooper().quit();
                                return;
                            }
                            decodeBitmap(msg.what);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                try {
                    decodeBitmap(-1);//初始化加载图片
                } catch (Exception e) {
                    // A failure in the first window skips startAnim, and clearing the flag lets a
                    // later startAnim begin again.
                    mCallBack.isDrawing = false;
                    e.printStackTrace();
                }

                Looper.loop();
            }
        };
        dThread.start();


    }

    /**
     * -1 fills the first window, -2 stops, and any other value is a drawn position whose frame is
     * swapped for the one mCacheCount ahead.
     */
    private void decodeBitmap(int position) throws Exception {
        Bitmap bitmap;
        int mW;
        int mH;
        mW = mWidth;
        mH = mHeight;
        if (position == -1) {
            // With 5 paths and a window of 8, the window becomes 5 and every frame is decoded up
            // front.
            if (mPathList.size() < mCacheCount) {
                mCacheCount = mPathList.size();
            }
            for (int i = 0; i < mCacheCount; i++) {
                bitmap = BitmapUtil.optionsBitmap2(context, Uri.parse(mPathList.get(i)), mW, mH);
                mBitmapCache.put(mPathList.get(i), bitmap);
            }
            // A stop while the first frames were decoding leaves nothing to draw.
            if (mCallBack.isDrawing) {
                mCallBack.startAnim();
            }
        } else if (position == -2) {
            Log.e("surfaceViewAnim", "stopAnim=3");
            mCallBack.stopAnim();
        } else {
            long startTime = System.currentTimeMillis();
            // The window only slides while a frame remains ahead: with 20 frames and a window of
            // 8, positions 0 to 11 each evict their own frame and load frames 8 to 19, and from
            // position 12 on nothing changes.
            if ((position + mCacheCount) <= (mTotalCount - 1)) {
                mBitmapCache.remove(mPathList.get(position));
                bitmap = BitmapUtil.optionsBitmap2(context, Uri.parse(mPathList.get((position + mCacheCount))), mW, mH);
                mBitmapCache.put(mPathList.get((position + mCacheCount)), bitmap);
            }

        }

    }

    /**
     * onStart and onFinish are called on the decode thread and onDrawFrame on the draw thread, so
     * none run on the main thread.
     */
    public interface AnimationStateListener {

        void onStart();//动画开始

        void onDrawFrame(int position);

        void onFinish();//动画结束
    }
}

package com.lormerex.ruanruan.ui.home.home.idauthen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview of the ID card screen: while its surface exists it shows the back camera through
 * CameraHelper, and over the preview it dims everything outside a centred card-sized frame
 * (setMaskSize) and outlines the frame. The frame, as fractions of the view, is what CameraHelper
 * keeps of a picture.
 */
public class MaskSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mMask = new RectF();
    private int mMaskWidth;
    private int mMaskHeight;

    public MaskSurfaceView(Context context) {
        this(context, null);
    }

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mDimPaint.setColor(Color.argb(153, 0, 0, 0));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        getHolder().addCallback(this);
    }

    /**
     * Size of the clear frame in pixels; it is kept inside the view.
     */
    public void setMaskSize(int width, int height) {
        mMaskWidth = width;
        mMaskHeight = height;
        updateMask();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMask();
    }

    private void updateMask() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || mMaskWidth <= 0 || mMaskHeight <= 0) {
            mMask.setEmpty();
            CameraHelper.getInstance().setCropRect(null);
            return;
        }
        float mw = Math.min(mMaskWidth, w);
        float mh = Math.min(mMaskHeight, h);
        mMask.set((w - mw) / 2f, (h - mh) / 2f, (w + mw) / 2f, (h + mh) / 2f);
        CameraHelper.getInstance().setCropRect(new RectF(mMask.left / w, mMask.top / h, mMask.right / w, mMask.bottom / h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMask.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, mMask.top, mDimPaint);
        canvas.drawRect(0, mMask.bottom, w, h, mDimPaint);
        canvas.drawRect(0, mMask.top, mMask.left, mMask.bottom, mDimPaint);
        canvas.drawRect(mMask.right, mMask.top, w, mMask.bottom, mDimPaint);
        canvas.drawRect(mMask, mFramePaint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CameraHelper.getInstance().openCamera(getContext(), holder, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraHelper.getInstance().releaseCamera();
    }
}

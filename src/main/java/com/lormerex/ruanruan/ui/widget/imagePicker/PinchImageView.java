package com.lormerex.ruanruan.ui.widget.imagePicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Photo view of the big-photo pager: the picture is fitted and centred, can be zoomed with two
 * fingers (1x to MAX_SCALE) or a double tap (1x / DOUBLE_TAP_SCALE), and dragged while zoomed.
 * While zoomed it keeps the touch from the parent pager, except when dragged past an edge.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fit-centre matrix of scale 1; mMatrix is it plus the user's zoom and drag. */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f || mScaleDetector.isInProgress()) {
                    return false;
                }
                RectF rect = getImageRect();
                // At a horizontal edge the pager may take over the swipe.
                if ((distanceX < 0 && rect.left >= 0) || (distanceX > 0 && rect.right <= getWidth())) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                mMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX; the fit is done by resetMatrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Null while the super constructor applies android:src.
        if (mBaseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Zoom of the picture relative to its fitted size. */
    private float getScale() {
        mMatrix.getValues(mValues);
        float current = mValues[Matrix.MSCALE_X];
        mBaseMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X] == 0 ? 1f : current / mValues[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        return mRect;
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mMatrix.set(mBaseMatrix);
        setImageMatrix(mMatrix);
    }

    /**
     * Keeps the picture centred on an axis where it is smaller than the view, and its edges at or
     * beyond the view's edges where it is larger, then shows the matrix.
     */
    private void applyMatrix() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = getImageRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}

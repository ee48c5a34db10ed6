/*
 * Keeps a value from 0 to 1 and draws it as a horizontal slider that taps and drags can also set.
 * Both setProgress and touch go through changeProgress, which clamps, redraws and reports to the
 * listener with a flag telling the two apart. Drawing and touch use the same geometry, one thumb
 * radius inside the padding, so the thumb centre maps straight to the value.
 */
package com.lib.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider for a value from 0 to 1: a track, the filled part and a round thumb that
 * can be dragged. Every change, from code or from touch, is reported to the listener.
 */
public class ProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mProgress;
    private OnProgressChangedListener mListener;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the value, kept within 0..1.
     */
    public void setProgress(float progress) {
        changeProgress(progress, false);
    }

    private void changeProgress(float progress, boolean fromUser) {
        // Clamping here covers both callers: a touch left of the track gives a negative ratio and
        // becomes 0, and one past the right end becomes 1.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, fromUser);
        }
    }

    private float thumbRadius() {
        return 8 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb diameter plus vertical padding, rounded; at density 2 with no
        // padding that is 32 px, subject to the parent's spec.
        int height = resolveSize((int) (thumbRadius() * 2 + getPaddingTop() + getPaddingBottom() + 0.5f), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The thumb centre runs from left to right, e.g. width 200, no padding and radius 16 give
        // 16..184, and progress 0.5 puts it at 100.
        float x = left + (right - left) * mProgress;
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0x4DFFFFFF);
        canvas.drawLine(left, cy, right, cy, mPaint);
        mPaint.setColor(0xFFFF4C8C);
        canvas.drawLine(left, cy, x, cy, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, radius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched point sets the value too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = getPaddingLeft() + thumbRadius();
                float width = getWidth() - getPaddingRight() - thumbRadius() - left;
                // A view no wider than two thumb radii plus padding has no track, so the division
                // is skipped.
                if (width > 0) {
                    changeProgress((event.getX() - left) / width, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(ProgressBar progressBar, float progress, boolean fromUser);
    }
}

/*
 * Draws a ring that shrinks as progress grows. onSizeChanged fits a square box into the view and
 * builds the rotated sweep gradient once per size. onDraw paints the track, then the remaining
 * arc, from the volatile max and progress fields. setMax and setProgress only store a value and
 * ask for a redraw, so each draw reads whatever pair is current at that moment.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Countdown ring around the combo-send button: a faint full track and a gradient arc from 12
 * o'clock, clockwise, covering the part of max not yet used up, so it empties as progress goes
 * from 0 to max. setProgress may be called from any thread; values past max show an empty ring.
 */
public class GradientRoundProgress extends View {

    /**
     * The first and last colours match, so the sweep shows no seam where the gradient wraps round
     * to its start angle.
     */
    private static final int[] COLORS = {Color.parseColor("#FFC24B"), Color.parseColor("#FA326E"), Color.parseColor("#FFC24B")};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStrokeWidth;
    private SweepGradient mGradient;
    private volatile int mMax = 100;
    private volatile int mProgress;

    public GradientRoundProgress(Context context) {
        this(context, null);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 3dp in pixels. The same width also insets the ring in onSizeChanged.
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setMax(int max) {
        mMax = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke is centred on its path, so subtracting its width keeps the whole stroke inside
        // the view. For example, a 100x80 view with a 6px stroke gets a 74px square at left 13 and
        // top 3.
        float size = Math.min(w, h) - mStrokeWidth;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        mGradient = new SweepGradient(mRect.centerX(), mRect.centerY(), COLORS, null);
        Matrix matrix = new Matrix();
        // A SweepGradient starts at 3 o'clock. Rotating it -90° about the centre moves its start
        // to 12 o'clock, where the arc below starts, so the colours run from the arc's start.
        matrix.setRotate(-90, mRect.centerX(), mRect.centerY());
        mGradient.setLocalMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect stays empty until onSizeChanged has run, and until then mGradient is still
        // null.
        if (mRect.isEmpty()) {
            return;
        }
        // The shader is cleared so the track uses the plain colour. Otherwise the gradient left
        // over from the previous draw would paint it.
        mPaint.setShader(null);
        mPaint.setColor(Color.argb(60, 255, 255, 255));
        canvas.drawArc(mRect, 0, 360, false, mPaint);

        // Reading mMax once keeps the check and the division on the same value if setMax runs on
        // another thread meanwhile.
        int max = mMax;
        // Progress is clamped into 0..max before dividing. For example, max 100 and progress 25
        // give left 0.75 and a 270° arc. A max of 0 or less gives 0 and no arc.
        float left = max <= 0 ? 0 : 1f - Math.min(Math.max(mProgress, 0), max) / (float) max;
        if (left > 0) {
            mPaint.setShader(mGradient);
            canvas.drawArc(mRect, -90, 360 * left, false, mPaint);
        }
    }
}

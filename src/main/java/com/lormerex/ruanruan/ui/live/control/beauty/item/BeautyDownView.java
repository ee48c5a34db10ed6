/*
 * Draws two horizontal bands split at height times the progress fraction: the top band in the
 * transparent color and the rest in the down_pro color. For example, with a height of 200 and
 * setProgress(25) the fraction is 0.25, so the top band spans 0 to 50 and the colored band 50 to
 * 200.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.util.MLog;

public class BeautyDownView extends View {
    public BeautyDownView(Context context) {
        super(context);
    }

    public BeautyDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float mProgress;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and two RectF objects are allocated on every draw.
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setColor(getResources().getColor(R.color.transparent));

        int higth = getHeight();
        int width = getWidth();

        canvas.drawRect(new RectF(0, 0, width, higth * mProgress), mPaint);
        mPaint.setColor(getResources().getColor(R.color.down_pro));
        canvas.drawRect(new RectF(0, higth * mProgress, width, higth), mPaint);


    }

    /**
     * @param progress 设置进度
     */
    public void setProgress(float progress) {
        // Turns a 0 to 100 percentage into the 0 to 1 fraction used by onDraw; invalidate
        // schedules the redraw.
        mProgress = progress / 100;
        MLog.d("mProgress=" + mProgress);
        invalidate();
    }
}

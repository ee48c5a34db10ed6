/*
 * Draws a circular progress ring over the image it shows. On each draw it strokes a full
 * background circle, then an arc in the foreground colour from the top of the ring. The ring fits
 * in a square whose side is the smaller of width and height, inset by half the stroke. Progress
 * and maximum are plain ints, and only updateProgress triggers a redraw.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormerex.ruanruan.R;

public class GiftSendQuickView extends AppCompatImageView {
    /**
     * The default maximum of 20 applies until setmMaxProgress is called. It acts as the divisor in
     * onDraw, so it needs to be nonzero.
     */
    private int mMaxProgress = 20;
    private int mProgress = 0;
    private int mCircleLineStrokeWidth;
    private String mColor = "#FF620C";
    private String mDefalutColor = null;

    public GiftSendQuickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final RectF mRectF = new RectF();

    //创建画笔
    private final Paint mPaint = new Paint();


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is read from the dp4 dimension on every draw.
        mCircleLineStrokeWidth = (int) getContext().getResources().getDimension(R.dimen.dp4);
        int width = this.getWidth();
        int height = this.getHeight();

        // The smaller side is used, so on a non-square view the ring sits in the top-left square.
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }
        mPaint.setAntiAlias(true);  //消除锯齿
        // A null or empty default colour gives a translucent black background ring.
        if (TextUtils.isEmpty(mDefalutColor)) {
            mPaint.setColor(Color.argb(100, 0, 0, 0)); //黑色
        } else {
            mPaint.setColor(Color.parseColor(mDefalutColor));//进度条背景色
        }
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth); //线宽
        mPaint.setStyle(Paint.Style.STROKE);

        // Insets by half the stroke, with integer division, so the stroke is not clipped at the
        // edges.
        mRectF.left = mCircleLineStrokeWidth / 2;  //左上角x
        mRectF.top = mCircleLineStrokeWidth / 2;   //左上角y
        mRectF.right = width - mCircleLineStrokeWidth / 2;  //右下角x
        mRectF.bottom = height - mCircleLineStrokeWidth / 2; //右下角y
        //绘制圆圈，进度条背景
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        mPaint.setColor(Color.parseColor(mColor));
        // The sweep is progress/max × 360 − 360, which is negative, so the arc runs
        // counterclockwise from the top. With max 20, progress 5 gives 0.25 × 360 − 360 = −270, a
        // three-quarter ring. Progress equal to max gives 0, so the foreground shrinks away as
        // progress grows.
        canvas.drawArc(mRectF, -90, ((float) mProgress / mMaxProgress) * 360 - 360, false, mPaint);

    }



    /**
     * Does not invalidate, so a change appears only on the next draw.
     */
    public void setmMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public void updateProgress(int mProgress) {
        this.mProgress = mProgress;
        invalidate();
    }

    /**
     * The colour strings are parsed only in onDraw, so a bad string fails at draw time.
     */
    public void setColor(String mColor) {
        this.mColor = mColor;
    }

    public void setDefaultColor(String mColor) {
        this.mDefalutColor = mColor;
    }

}

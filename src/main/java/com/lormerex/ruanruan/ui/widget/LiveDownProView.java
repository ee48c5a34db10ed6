/*
 * Draws a circular countdown ring over the image: a full ring in the default color, then an arc in
 * mColor that shrinks as progress rises. updateProgress stores the value and forces a redraw; the
 * other setters only take effect at the next draw.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lib.base.util.ScreenUtil;

public class LiveDownProView extends AppCompatImageView {
    private int mMaxProgress = 10;
    private int mProgress = 0;
    private String mColor = "#fa326e";
    private String mDefalutColor = null;

    private int mCircleLineStrokeWidth;
    private final RectF mRectF = new RectF();
    private final Paint mPaint = new Paint();

    public LiveDownProView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCircleLineStrokeWidth = ScreenUtil.dip2px(getContext(), 2.0F);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int min = Math.min(viewWidth, viewHeight);
        int width = min;
        int height = min;

        mPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        if (TextUtils.isEmpty(mDefalutColor))
            mPaint.setColor(Color.argb(100, 0, 0, 0));
        else mPaint.setColor(Color.parseColor(mDefalutColor));

        canvas.drawColor(Color.TRANSPARENT); // 设置画布背景颜色

        mPaint.setStrokeWidth(mCircleLineStrokeWidth); // 设置圆环的宽度
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        // Insetting by half the stroke keeps the ring inside the square. The int division rounds
        // down, so a 5 px stroke gives a 2 px inset.
        mRectF.left = mCircleLineStrokeWidth/2; // 左上角x
        mRectF.top = mCircleLineStrokeWidth/2; // 左上角y
        mRectF.right = width - mCircleLineStrokeWidth/2; // 右下角x
        mRectF.bottom = height - mCircleLineStrokeWidth/2; // 右下角y

        //画圆
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        mPaint.setColor(Color.parseColor(mColor));
        // The sweep is negative, so the arc runs counterclockwise from 12 o'clock. With progress 3
        // of 10 it is 108 - 360 = -252 degrees; the arc is full at 0 and empty at the maximum.
        // mMaxProgress must not be zero.
        canvas.drawArc(mRectF, -90, ((float)mProgress / mMaxProgress) * 360 - 360, false, mPaint);
    }

    public void setmMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public void updateProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    public void setColor(String color) {
        this.mColor = color;
    }
    public void setDefaultColor(String color) {
        this.mDefalutColor = color;
    }
}

/*
 * Replaces a run of text with a nine-patch badge from a drawable resource, sized to fit its own
 * label. The width is measured from the label's text bounds plus a left inset of the badge height
 * plus 4 dp and a right inset of 6 dp. getSize reports that width. draw stretches the nine-patch
 * over it, centred vertically on the line's text, and then draws the bold label after the left
 * inset. Sizes are converted from dp to pixels once in the constructor.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * 背景span
 */
public class BackgroundLiangSpan1 extends ReplacementSpan {
    /**
     * 文字大小
     */
    private float mTextSize;
    /**
     * 文字颜色
     */
    private int mTextColorResId;
    private Paint mTextPaint;
    /**
     * 文字
     */
    private String mText;

    private Context mContext;

    private float mBgWidth;
    private float mBgHeight;
    private float paddingLeft;
    private float paddingRight;
    private int bgRes;

    /**
     * Null or empty text leaves every field unset, so getSize returns 0 and draw does nothing.
     */
    public BackgroundLiangSpan1(Context context, String text, float bgHeightDp, int textColorResId, float textSizeDp, int bgRes) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context, text, bgHeightDp, textColorResId, textSizeDp, bgRes);
        initPaint();
    }

    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initDefaultValue(Context context, String text, float bgHeightDp, int textColorResId, float textSizeDp, int bgRes) {
        mContext = context;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp, context.getResources().getDisplayMetrics());
        mText = text;
        mTextColorResId = textColorResId;
        this.bgRes = bgRes;
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bgHeightDp, context.getResources().getDisplayMetrics());
        paddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // The left inset is the badge height plus 4 dp; for example, a 20 dp badge at density 2
        // gives 40 + 8 = 48 px.
        paddingLeft = mBgHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());

        // This must come after paddingLeft and mContext are set, because caculateBgWidth reads
        // both.
        mBgWidth = caculateBgWidth(text);
    }

    /**
     * Measures the tight ink bounds of the label with a new paint at mTextSize and adds both
     * insets to that width.
     */
    private float caculateBgWidth(String text) {
        Rect rect = new Rect();

        Paint paint = new Paint();
        paint.setTextSize(mTextSize);

        paint.getTextBounds(text, 0, text.length(), rect);

        float paddingRightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics());

        // For example, text bounds of 60 px at density 2 with a 48 px left inset give 60 + 12 + 48
        // = 120 px.
        return rect.width() + paddingRightPx + paddingLeft;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The line paint's metrics are copied so the span keeps the surrounding text's line
        // height, and the measured width is returned truncated to an int.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // 文字高度= -top + bottom + leading
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }

        return (int) mBgWidth;

    }

    @Override
    public void draw(android.graphics.Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }


        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // y is the baseline; this puts the middle of the badge at the middle of the text between
        // ascent and descent.
        float centerY = y + (fontMetrics.descent - fontMetrics.ascent - mBgHeight) / 2 + fontMetrics.ascent;
        Bitmap src = BitmapFactory.decodeResource(mContext.getResources(), bgRes);
        // The resource must be a compiled nine-patch, because getNinePatchChunk supplies the
        // regions that stretch when the image fills the badge rectangle.
        NinePatch ninePatch=new NinePatch(src,src.getNinePatchChunk(),null);

        ninePatch.draw(canvas,new RectF(x,centerY,x+ mBgWidth,centerY+mBgHeight));

        // 绘制文字
        TextPaint paintString = new TextPaint();
        paintString.setColor(mContext.getResources().getColor(mTextColorResId));
        paintString.setTextSize(mTextSize);
        paintString.setTypeface(Typeface.DEFAULT_BOLD);
        paintString.setAntiAlias(true);

        Paint.FontMetrics fontMetrics1 = paintString.getFontMetrics();
        float textHeight = fontMetrics1.bottom - fontMetrics1.top;


        // The label starts at the left inset, and the measured width leaves the right inset after
        // it. Its baseline centres the bold text's top-to-bottom height inside the badge.
        canvas.drawText(mText, x + paddingLeft, centerY + (mBgHeight - textHeight) / 2 - fontMetrics1.top, paintString);
    }


}

/*
 * Replaces a run of text with a badge bitmap taken from a drawable resource and draws its own bold
 * label over it. Sizes are given in dp and converted to pixels once in the constructor. The badge
 * width is a fixed multiple of its height, so getSize reports the same width whatever text the
 * span covers. draw centres the badge vertically on the line's text and starts the label at a
 * fixed fraction of the badge width.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.lib.base.util.UIUtil;

/**
 * 背景span
 */
public class BackgroundLiangSpan extends ReplacementSpan {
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
    private int bgRes;

    /**
     * 构造方法
     *
     * @param context        上下文
     * @param text           文字
     * @param bgHeightDp     背景高度
     * @param textColorResId 文字颜色
     * @param textSizeDp     文字大小
     * @param bgRes          背景图片资源
     */
    public BackgroundLiangSpan(Context context, String text, float horizontalPaddingPx, float bgHeightDp, int textColorResId, float textSizeDp, int bgRes) {
        // With null or empty text no field is set: getSize then returns 0 and draw returns at once
        // because mText is still null.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context, text, horizontalPaddingPx, bgHeightDp, textColorResId, textSizeDp, bgRes);
        initPaint();
    }

    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initDefaultValue(Context context, String text, float horizontalPaddingPx, float bgHeightDp, int textColorResId, float textSizeDp, int bgRes) {
        mContext = context;
        // The dp size is converted to pixels once; initPaint and draw both use this pixel value.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp, context.getResources().getDisplayMetrics());
        mText = text;
        mTextColorResId = textColorResId;
        this.bgRes = bgRes;
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bgHeightDp, context.getResources().getDisplayMetrics());
        // The width is 4.375 times the height; for example, 16 dp at density 2 gives a badge 32 px
        // high and 140 px wide.
        mBgWidth = (float) (mBgHeight * 4.375);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Copying the line paint's metrics into fm keeps the line height set by the surrounding
        // text.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // 文字高度= -top + bottom + leading
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }

        // The reported advance is the badge width truncated to an int.
        return (int) mBgWidth;

    }

    @Override
    public void draw(android.graphics.Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }


        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // y is the baseline, so y + ascent is the top of the text, and half the gap between the
        // text height and the badge height centres the badge on the text. For example, ascent -24,
        // descent 6 and a 40 px badge give y + (30 - 40) / 2 - 24 = y - 29.
        float centerY = y + (fontMetrics.descent - fontMetrics.ascent - mBgHeight) / 2 + fontMetrics.ascent;
        // The resource is decoded, passed to UIUtil.scaleBitmap with the badge height, and its
        // top-left region of badge size is drawn into the badge rectangle.
        canvas.drawBitmap(UIUtil.scaleBitmap(BitmapFactory.decodeResource(mContext.getResources(), bgRes), (int) mBgHeight),
                new Rect(0, 0, (int) mBgWidth, (int) mBgHeight),
                new RectF(x, centerY, x + mBgWidth, centerY + mBgHeight),
                mTextPaint);

        // 绘制文字
        TextPaint paintString = new TextPaint();
        paintString.setColor(mContext.getResources().getColor(mTextColorResId));
        paintString.setTextSize(mTextSize);
        paintString.setTypeface(Typeface.DEFAULT_BOLD);
        paintString.setAntiAlias(true);


        Paint.FontMetrics fontMetrics1 = paintString.getFontMetrics();
        float textHeight = fontMetrics1.bottom - fontMetrics1.top;

        // The label starts 0.2571428571428571 of the badge width from its left edge, which is 36
        // px in a 140 px badge. Its baseline centres the bold text's top-to-bottom height inside
        // the badge.
        canvas.drawText(mText, x +  (float) (mBgWidth * 0.2571428571428571), centerY + (mBgHeight - textHeight) / 2 - fontMetrics1.top, paintString);
    }


}

/*
 * Replaces a run of text with a badge image loaded from a file path and draws a bold label in the
 * badge's right-hand part. All geometry comes from the badge height in dp. The width is a fixed
 * multiple of the height, a left region is kept clear, and the label's x offset inside the
 * remaining area is estimated from the character count rather than measured. getSize reports the
 * badge width, and draw centres the badge vertically on the line's text before drawing the label.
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
public class BackgroundSpan extends ReplacementSpan {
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
    /**
     * Holds a file path, which draw decodes with BitmapFactory.decodeFile each time it runs.
     */
    private String bgRes;
    private float mTextC;

    /**
     * 构造方法 默认塞满
     *
     * @param context            上下文
     * @param text               文字
     * @param bgHeightDp         背景高度
     * @param textColorResId     文字颜色
     * @param textSizeDp         文字大小
     * @param bgRes              背景图片文件路径
     */
    public BackgroundSpan(Context context, String text, float bgHeightDp, int textColorResId, float textSizeDp, String bgRes) {
        // Null or empty text leaves every field unset, so getSize returns 0 and draw does nothing.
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

    private void initDefaultValue(Context context, String text, float bgHeightDp, int textColorResId, float textSizeDp, String bgRes) {
        mContext = context;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp, context.getResources().getDisplayMetrics());
        mText = text;
        mTextColorResId = textColorResId;
        this.bgRes = bgRes;
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bgHeightDp, context.getResources().getDisplayMetrics());
        // For example, 17 dp at density 2 gives a badge 34 px high and 76 px wide.
        mBgWidth = (float) (mBgHeight * 2.235294117647059);
        // The left region kept clear is 30 px of a 76 px badge, which leaves 46 px for the label.
        paddingLeft = (float) (mBgWidth * 0.39473684210526316);
        float bgWidth = mBgWidth - paddingLeft;
        float offsetX = 0;
        // One-character labels move a further 4 px left and two-character labels 2 px; these are
        // raw pixels, not dp.
        if (text.length() == 1) {
            offsetX = 4;
        } else if (text.length() == 2) {
            offsetX = 2;
        }
        // Assumes each character takes about a third of the label area. With 46 px and two
        // characters, 23 - 15.33 - 2 gives about 5.67 px. Three characters give 0, and four or
        // more give a negative offset into the cleared region.
        mTextC = bgWidth / 2 - (bgWidth / 3) * text.length() / 2 - offsetX;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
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

        // y is the baseline; this centres the badge on the text between ascent and descent.
        float centerY = y + (fontMetrics.descent - fontMetrics.ascent - mBgHeight) / 2 + fontMetrics.ascent;

        // The decoded file is passed to UIUtil.scaleBitmap with the badge height, and its top-left
        // region of badge size is drawn into the badge rectangle.
        canvas.drawBitmap(UIUtil.scaleBitmap(BitmapFactory.decodeFile(bgRes), (int) mBgHeight),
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

        // The label's x is the cleared region plus the estimated offset, for example 30 + 5.67,
        // about 35.67 px. Its baseline centres the bold text's top-to-bottom height inside the
        // badge.
        canvas.drawText(mText, x + paddingLeft + mTextC, centerY + (mBgHeight - textHeight) / 2 - fontMetrics1.top, paintString);
    }


}

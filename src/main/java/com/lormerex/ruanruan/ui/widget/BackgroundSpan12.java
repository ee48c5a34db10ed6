/*
 * Draws a label over a bitmap stretched into a fixed 60 by 16 dp box, used as a replacement span
 * on a stretch of text. The constructor turns the dp sizes into pixels. getSize tells the layout
 * the box width plus a right margin while keeping the host line's font metrics, and draw centers
 * the box on the host line and paints the bold label inside it. An empty label leaves mContext
 * null, and draw then returns without painting.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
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

//通过Spannable的setSpan()方法将BackgroundSpan设置给文本字符
public class BackgroundSpan12 extends ReplacementSpan {

    private float mTextSize;
    private String mText;
    private Paint mTextPaint;
    private float mBgWidth;
    private float mBgHeight;
    private float mRightMargin;
    private Context mContext;
    private int mTextColorResId;
    private String bgResPath;
    private float paddingLeft;

    public BackgroundSpan12(Context context, String text, float size, int textColor, String bgResPath) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context, size, text, textColor, bgResPath);
        // The box width does not depend on the text; it is always 60 dp.
        mBgWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics());
        initPaint();
    }

    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initDefaultValue(Context context, float size, String text, int textColor, String bgResPath) {
        mContext = context;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, mContext.getResources().getDisplayMetrics());
        mText = text;
        mTextColorResId = textColor;
        this.bgResPath = bgResPath;
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
        // Default gap of 2 dp after the box; setRightMarginDpValue replaces it, and the new value
        // is used the next time the layout calls getSize.
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
    }

    private float caculateBgWidth(String text) {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        float dp4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
        //文字左右间距
        paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
        return rect.width() + dp4 + paddingLeft;
    }

    public void setRightMarginDpValue(int dp){
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        if(fm != null){
            fm.top = fmPaint.top;
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.bottom = fmPaint.bottom;
        }

        // At density 3, 60 dp + 2 dp gives 180 + 6 = 186 px of advance for the whole spanned
        // range.
        return (int)(mBgWidth + mRightMargin);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // mContext is only null when the constructor returned early on an empty label.
        if (mContext == null) {
            return;
        }
        //绘制背景图
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.descent - fm.ascent;
        float centerY = y + fm.ascent;
        float top1 = centerY + (fontHeight - mBgHeight)/2;

        // The file at bgResPath is decoded on each draw and scaled to fill rect, because the
        // source rect is null.
        Bitmap bgBitmap = BitmapFactory.decodeFile(bgResPath);
        RectF rect = new RectF(x,top1,x+mBgWidth,top1+mBgHeight);
        canvas.drawBitmap(bgBitmap, null, rect, mTextPaint);

        //绘制文字
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(mContext.getResources().getColor(mTextColorResId));
        textPaint.setTextSize(mTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        Paint.FontMetrics fm2 = textPaint.getFontMetrics();
        float textHeight = fm2.bottom - fm2.top;//文字高度
        // x + paddingLeft is the label's left edge because this paint keeps the default left
        // alignment; the y term centers the text's top-to-bottom height in the box.
        canvas.drawText(mText, x+paddingLeft, (top1 + (mBgHeight - textHeight)/2 - fm2.top), textPaint);
    }
}

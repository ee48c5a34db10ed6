package com.base.commcon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span centred on the text line instead of sitting on the baseline. A taller image makes
 * the line taller.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        centerFontMetrics(paint, fm, d.getBounds().height());
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        canvas.translate(x, centerTop(paint, y, d.getBounds().height()));
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Widens the line's metrics so that an item of the given height, centred on the text, fits.
     */
    static void centerFontMetrics(Paint paint, Paint.FontMetricsInt fm, int height) {
        if (fm == null) {
            return;
        }
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        int center = (pfm.ascent + pfm.descent) / 2;
        fm.ascent = fm.top = Math.min(pfm.ascent, center - height / 2);
        fm.descent = fm.bottom = Math.max(pfm.descent, center + height - height / 2);
    }

    /**
     * Top of an item of the given height centred on the text whose baseline is y.
     */
    static int centerTop(Paint paint, int y, int height) {
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        return y + (pfm.ascent + pfm.descent) / 2 - height / 2;
    }
}

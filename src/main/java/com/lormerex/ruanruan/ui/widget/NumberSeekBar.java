/*
 * A seek bar that can draw its current progress number centered above the thumb, with an optional
 * text shadow, configured from InheritedSeekBar XML attributes. The attribute-reading init runs
 * only in the two constructors that take an AttributeSet, so a bar built from code alone draws no
 * text. onDraw lets the base bar draw first, then paints the number on top.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormerex.ruanruan.R;

/**
 * 数字进度
 */

public class NumberSeekBar extends AppCompatSeekBar {

    /**
     * Configured once in init; the shadow layer is set on it even when text drawing is off.
     */
    private Paint textPaint = new Paint();
    private boolean withText = false;
    /**
     * In pixels once read from attributes.
     */
    private float textSize = 0;
    private int textColor = Color.BLACK;

    //文本和进度条间的垂直间距
    private int textMarginBottom = 0;

    //文本阴影属性
    private boolean withTextShadow = false;
    private int textShadowColor = Color.BLACK;
    private int textShadowRadius = 0;
    private int textShadowOffsetX = 0;
    private int textShadowOffsetY = 0;

    public NumberSeekBar(Context context) {
        super(context);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.InheritedSeekBar);

        withText = attr.getBoolean(R.styleable.InheritedSeekBar_sb_with_text, false);
        if (withText) {
            // The default is 12sp converted to pixels for the current display.
            textSize = attr.getDimensionPixelSize(R.styleable.InheritedSeekBar_sb_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
            textColor = attr.getColor(R.styleable.InheritedSeekBar_sb_text_color, textColor);
            textMarginBottom = attr.getDimensionPixelSize(R.styleable.InheritedSeekBar_sb_text_margin_bottom, 0);
        }

        withTextShadow = attr.getBoolean(R.styleable.InheritedSeekBar_sb_with_text_shadow, false);
        if (withTextShadow) {
            textShadowColor = attr.getColor(R.styleable.InheritedSeekBar_sb_text_shadow_color, textShadowColor);
            textShadowRadius = attr.getDimensionPixelSize(R.styleable.InheritedSeekBar_sb_text_shadow_radius, 0);
            textShadowOffsetX = attr.getDimensionPixelOffset(R.styleable.InheritedSeekBar_sb_text_shadow_offset_x, 0);
            textShadowOffsetY = attr.getDimensionPixelOffset(R.styleable.InheritedSeekBar_sb_text_shadow_offset_y, 0);
        }

        // Recycled only after every attribute is read; the TypedArray must not be used after this.
        attr.recycle();

        if (withText) {
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            // Center alignment makes the x passed to drawText the middle of the number.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (withTextShadow) {
            textPaint.setShadowLayer(textShadowRadius, textShadowOffsetX, textShadowOffsetY, textShadowColor);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (withText) {
            drawText(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        // Saved and restored around the draw so the canvas state stays as the base class left it.
        int saveCount = canvas.save();
        int thumbTop = getThumb().getBounds().top;
        // x is the progress fraction across the padded track: width 440, both paddings 20, max
        // 100, progress 25 gives 20 + 0.25 × 400 = 120; y is the thumb's top minus
        // textMarginBottom, so the baseline sits above the thumb.
        canvas.drawText(String.valueOf(getProgress()), (float) (getPaddingStart() + getProgress() * 1.0 / getMax() * (getWidth() - getPaddingStart() - getPaddingEnd())), thumbTop - textMarginBottom, textPaint);
        canvas.restoreToCount(saveCount);
    }
}

package com.base.commcon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ReplacementSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Span of a fixed width x height that shows an image loaded by Glide (URL or file path), centred
 * on the text line like {@link VerticalImageSpan}. The image shows once loaded, from the next
 * time the text is drawn; until then the placeholder (when not 0) or nothing is drawn.
 */
public class VerticalNetworkImageSpan extends ReplacementSpan {

    private final int mWidth;
    private final int mHeight;
    private Drawable mDrawable;

    public VerticalNetworkImageSpan(final Context context, int width, final String url, final int placeholderResId, int height) {
        mWidth = width;
        mHeight = height;
        final Context app = context.getApplicationContext();
        final CustomTarget<Drawable> target = new CustomTarget<Drawable>(width, height) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                mDrawable = placeholder;
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mDrawable = resource;
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                mDrawable = placeholder;
            }
        };
        // Glide starts loads on the main thread only.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placeholderResId != 0) {
                    Glide.with(app).load(url).placeholder(placeholderResId).into(target);
                } else {
                    Glide.with(app).load(url).into(target);
                }
            }
        });
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        VerticalImageSpan.centerFontMetrics(paint, fm, mHeight);
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = mDrawable;
        if (d == null) {
            return;
        }
        canvas.save();
        canvas.translate(x, VerticalImageSpan.centerTop(paint, y, mHeight));
        d.setBounds(0, 0, mWidth, mHeight);
        d.draw(canvas);
        canvas.restore();
    }
}

/*
 * Image view that hands the waiting GIF from the app assets to the image loader each time it is
 * attached to a window, so a layout that declares it needs no extra code.
 */
package com.base.commcon.widget.pageload;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.base.image.glide.GlideManager;

/**
 * 自定义Gif图标控件
 */
public class LoadImageView extends AppCompatImageView {

    public LoadImageView(Context context) {
        super(context);
    }

    /**
     * The constructors mirror the ImageView ones, so the view can be created in code or inflated
     * from XML.
     */
    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loading runs on every attach, so a view that is detached and attached again requests the
        // GIF again.
        GlideManager.getImageLoad().loadGif(getContext(), this, "file:///android_asset/gif_wait.gif");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}

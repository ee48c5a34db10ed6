package com.base.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading on Glide. The model may be a url or path String, a resource id, a Uri or a File;
 * a null model shows the placeholder. Use through getImageLoad().
 */
public class GlideManager {

    private static final GlideManager INSTANCE = new GlideManager();

    private GlideManager() {
    }

    public static GlideManager getImageLoad() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView view, Object model) {
        Glide.with(context).load(model).into(view);
    }

    /**
     * @param placeholder shown while loading and when the load fails
     */
    public void loadImage(Context context, ImageView view, Object model, int placeholder) {
        Glide.with(context).load(model).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Ties the load to the lifecycle of the given view (e.g. an item view of a list or banner).
     */
    public void loadImage(View host, ImageView view, Object model, int placeholder) {
        Glide.with(host).load(model).placeholder(placeholder).error(placeholder).into(view);
    }

    public void loadCircleImage(Context context, ImageView view, Object model) {
        Glide.with(context).load(model).circleCrop().into(view);
    }

    public void loadCircleImage(Context context, ImageView view, Object model, int placeholder) {
        Glide.with(context).load(model).circleCrop().placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Center-cropped with rounded corners.
     *
     * @param radius corner radius in pixels; 0 or less gives square corners
     */
    public void loadRoundImage(Context context, ImageView view, Object model, int radius) {
        Glide.with(context).load(model).transform(transforms(radius, 0)).into(view);
    }

    public void loadRoundImage(Context context, ImageView view, Object model, int placeholder, int radius) {
        Glide.with(context).load(model).transform(transforms(radius, 0))
                .placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Center-cropped, blurred, then rounded.
     *
     * @param radius     corner radius in pixels; 0 or less gives square corners
     * @param blurRadius blur radius in pixels
     */
    public void loadBlurTransformation(Context context, ImageView view, Object model, int radius, int blurRadius) {
        Glide.with(context).load(model).transform(transforms(radius, blurRadius)).into(view);
    }

    public void loadBlurTransformation(Context context, ImageView view, Object model, int placeholder, int radius, int blurRadius) {
        Glide.with(context).load(model).transform(transforms(radius, blurRadius))
                .placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Center-cropped and blurred, square corners.
     */
    public void loadBlurTransformationDt(Context context, ImageView view, Object model, int blurRadius) {
        Glide.with(context).load(model).transform(transforms(0, blurRadius)).into(view);
    }

    /**
     * Plays an animated gif (url, path or "file:///android_asset/..." uri).
     */
    public void loadGif(Context context, ImageView view, Object model) {
        Glide.with(context).asGif().load(model).into(view);
    }

    @SuppressWarnings("unchecked")
    private static Transformation<Bitmap>[] transforms(int radius, int blurRadius) {
        Transformation<Bitmap> crop = new CenterCrop();
        if (blurRadius > 0 && radius > 0) {
            return new Transformation[]{crop, new BlurTransformation(blurRadius), new RoundedCorners(radius)};
        } else if (blurRadius > 0) {
            return new Transformation[]{crop, new BlurTransformation(blurRadius)};
        } else if (radius > 0) {
            return new Transformation[]{crop, new RoundedCorners(radius)};
        }
        return new Transformation[]{crop};
    }
}

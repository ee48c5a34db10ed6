/*
 * Builds each task with its no-argument constructor and binds it to the given view before
 * returning it. The surface and SVGA tasks also receive the view's own Context, and the SVGA task
 * also gets the measured width. No task is started here; the caller still sets a callback and
 * starts it.
 */
package com.base.image.anim.task;

import android.view.SurfaceView;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import pl.droidsonroids.gif.GifImageView;

public class AnimFactoryImp implements AnimFactory{

    @Override
    public SurfaceViewAnimTask createSurfaceViewAnim(SurfaceView surfaceView) {
        SurfaceViewAnimTask surfaceViewAnimTask = new SurfaceViewAnimTask();
        // The view must be non-null, because its Context is read here.
        surfaceViewAnimTask.setSurfaceView(surfaceView, surfaceView.getContext());
        return surfaceViewAnimTask;
    }

    @Override
    public SvgaAnimTask createSvgaAnim(SVGAImageView svgaImageView, int measuredWidth) {
        SvgaAnimTask svgaAnimTask = new SvgaAnimTask();
        svgaAnimTask.setSvgaAnim(svgaImageView, svgaImageView.getContext(), measuredWidth);
        return svgaAnimTask;
    }

    @Override
    public GifAnimTask createGifAnim(GifImageView gifImageView) {
        GifAnimTask gifAnimTask = new GifAnimTask();
        gifAnimTask.setGifAnim(gifImageView);
        return gifAnimTask;
    }

    @Override
    public PropertyAnimTask createProperty(ImageView imageView) {
        PropertyAnimTask propertyAnimTask = new PropertyAnimTask();
        propertyAnimTask.setPropertyAnim(imageView);
        return propertyAnimTask;
    }
}

/*
 * Contract for building one animation task per view kind (surface, SVGA, GIF and property
 * animation), each bound to the view it draws into.
 */
package com.base.image.anim.task;

import android.view.SurfaceView;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

import pl.droidsonroids.gif.GifImageView;

public interface AnimFactory {

    SurfaceViewAnimTask createSurfaceViewAnim(SurfaceView surfaceView);

    SvgaAnimTask createSvgaAnim(SVGAImageView svgaImageView, int measuredWidth);

    GifAnimTask createGifAnim(GifImageView gifImageView);

    PropertyAnimTask createProperty(ImageView imageView);
}

/*
 * Plays one GIF item in a GifImageView through a GifDrawable. startAnim picks the source, sets the
 * loop count, shows the view and reports start. A completion listener hides the view and reports
 * finish after the last loop. stopAnim hides the view and recycles the drawable, and isDrawing
 * reports whether the drawable is still running.
 */
package com.base.image.anim.task;

import android.view.View;

import com.base.image.anim.bean.BaseAnimInfo;
import com.base.image.anim.bean.GifAnimInfo;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifAnimTask extends AnimTask{
    private GifDrawable gifDrawable;
    private GifImageView gifImageView;

    public GifAnimTask() {
    }

    public void setGifAnim(GifImageView gifImageView) {
        this.gifImageView = gifImageView;
    }

    @Override
    public void startAnim(BaseAnimInfo animInfo) {
        try {
            final GifAnimInfo gifAnimInfo = (GifAnimInfo) animInfo;
            // A non-null string ending in .gif takes priority over resId. GifDrawable's String
            // constructor reads it as a file path, so a path it cannot open ends up in the catch
            // below.
            if(gifAnimInfo.url != null && gifAnimInfo.url.endsWith(".gif")){
                gifDrawable = new GifDrawable(((GifAnimInfo) animInfo).url);
                gifDrawable.setLoopCount(gifAnimInfo.loopCount);
                gifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        // loopNumber counts from zero. With loopCount 3, finish fires at
                        // loopNumber 2, after the third loop; with loopCount 0 the target is -1,
                        // so finish never fires.
                        if (loopNumber == gifDrawable.getLoopCount() - 1) {
                            gifImageView.setImageDrawable(null);
                            gifImageView.setVisibility(View.GONE);
                            finishCallBack();
                        }
                    }
                });
                gifImageView.setVisibility(View.VISIBLE);
                gifImageView.setImageDrawable(gifDrawable);
                startCallBack(gifAnimInfo);
            }else if(gifAnimInfo.resId != 0) {
                gifDrawable = new GifDrawable(gifImageView.getResources(), ((GifAnimInfo) animInfo).resId);
                gifDrawable.setLoopCount(gifAnimInfo.loopCount);
                gifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        if (loopNumber == gifDrawable.getLoopCount() - 1) {
                            gifImageView.setImageDrawable(null);
                            gifImageView.setVisibility(View.GONE);
                            finishCallBack();
                        }
                    }
                });
                gifImageView.setVisibility(View.VISIBLE);
                gifImageView.setImageDrawable(gifDrawable);
                startCallBack(gifAnimInfo);
            }else {
                // With neither a .gif path nor a resource id, nothing is shown and finish is
                // reported at once, with no onStart.
                finishCallBack();
            }
        } catch (IOException e) {
            // An unreadable file or resource is logged and finish is reported without onStart, so a
            // queue moves on.
            e.printStackTrace();
            finishCallBack();
        }
    }

    @Override
    public void stopAnim() {
        // Cleanup happens only while the drawable is running; a finished or never-started GIF is
        // left as it is. recycle frees the drawable's bitmap, so it cannot be drawn again, and no
        // finish callback is sent from here.
        if(gifDrawable != null && gifDrawable.isRunning()) {
            gifImageView.setImageDrawable(null);
            gifImageView.setVisibility(View.GONE);
            gifDrawable.recycle();
        }
    }

    @Override
    public boolean isDrawing() {
        return gifDrawable != null && gifDrawable.isRunning();
    }
}

/*
 * Plays an SVGA animation in an SVGAImageView and picks the source from the url prefix: "http"
 * loads from the network, "file" from a local path, and anything else as an asset name. Player
 * events and parse errors go to an AnimLifeCallback held through a weak reference, so each forward
 * first checks that it is set and still reachable. setSvgaAnim must run first, because it creates
 * the parser and attaches the player callback. stopAnim and isDrawing only look at whether the
 * view is animating.
 */
package com.base.image.anim.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.image.anim.bean.BaseAnimInfo;
import com.base.image.anim.bean.SvgAnimInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class SvgaAnimTask extends AnimTask {

    private SVGAImageView animationView;
    private SVGAParser parser;
    /**
     * Weak, so this task does not keep the listener alive; once it is collected, events are
     * dropped.
     */
    private WeakReference<AnimLifeCallback> mCallBack;
    /**
     * Passes each player event on unchanged to the live lifecycle callback, if any.
     */
    private SVGACallback mSVGACallback = new SVGACallback() {
        @Override
        public void onPause() {
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().onPause();
            }
        }

        @Override
        public void onFinished() {
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().onFinished();
            }
        }

        @Override
        public void onRepeat() {
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().onRepeat();
            }
        }

        @Override
        public void onStep(int i, double v) {
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().onStep(i, v);
            }
        }
    };

    /**
     * loopTimes is passed straight to setLoops; the callback attached here reports events for
     * every later start on this view.
     */
    public void setSvgaAnim(SVGAImageView animationView, Context mContext, int loopTimes) {
        this.animationView = animationView;
        parser = new SVGAParser(mContext);
        this.animationView.setLoops(loopTimes);
        this.animationView.setCallback(mSVGACallback);
    }

    public void setLifeCallback(AnimLifeCallback lifeCallback) {
        mCallBack = new WeakReference<>(lifeCallback);
    }

    @Override
    public void startAnim(BaseAnimInfo animInfo) {
        SvgAnimInfo info = (SvgAnimInfo) animInfo;
        // An empty url fails both prefix checks and is loaded from assets, as is any url starting
        // with neither "http" nor "file".
        if (TextUtils.isEmpty(info.url) || !info.url.startsWith("http")) {
            if (!TextUtils.isEmpty(info.url) && info.url.startsWith("file")) {
                showSvgaAnimFile(info, true);
            } else {
                showSvgaAnimAssest(info, true);
            }
        } else {
            showSvgaAnim(info, true);
        }
    }

    @Override
    public void stopAnim() {
        // Stops only while animating; isDrawing uses the same check.
        if (animationView != null && animationView.isAnimating()) {
            animationView.stopAnimation();
        }
    }

    @Override
    public boolean isDrawing() {
        if (animationView != null && animationView.isAnimating()) {
            return true;
        }
        return false;
    }

    private void showSvgaAnimFile(SvgAnimInfo info, boolean change) {
        try {
            // substring(4) drops exactly the four characters of "file" and keeps the rest, so
            // "file/sdcard/a.svga" gives "/sdcard/a.svga".
            String path = info.url.substring(4);
            File file = new File(path);
            parser.decodeFromInputStream(new FileInputStream(file), path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // Local and asset sources set the parsed item on the view and play it from the
                    // first frame through stepToFrame(0, true).
                    animationView.setVideoItem(svgaVideoEntity);
                    animationView.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                    if (mCallBack != null && mCallBack.get() != null) {
                        mCallBack.get().error();
                    }
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Reported after startAnim has returned, as the parser's own errors are, so the
            // caller sees onStart first.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null && mCallBack.get() != null) {
                        mCallBack.get().error();
                    }
                }
            });
        }
    }

    private void showSvgaAnimAssest(SvgAnimInfo info, boolean change) {
        // info.url is used as a file name inside the app's assets.
        parser.decodeFromAssets(info.url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                animationView.setVideoItem(svgaVideoEntity);
                animationView.stepToFrame(0, true);
            }

            @Override
            public void onError() {
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().error();
                }
            }
        });
    }

    private void showSvgaAnim(SvgAnimInfo info, boolean change) {
        try {
            parser.decodeFromURL(new URL(info.url), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    if (mCallBack != null && mCallBack.get() != null) {
                        mCallBack.get().error();
                    }
                }

                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    // Network sources draw through an SVGADrawable with a dynamic image set from
                    // the same url under info.forKey, then start playing.
                    SVGADynamicEntity svgaDynamicEntity = new SVGADynamicEntity();
                    svgaDynamicEntity.setDynamicImage(info.url, info.forKey);
                    SVGADrawable svgADrawable = new SVGADrawable(videoEntity, svgaDynamicEntity);
                    if (animationView != null) {
                        animationView.setImageDrawable(svgADrawable);
                        animationView.startAnimation();
                    }
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}

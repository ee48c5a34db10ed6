/*
 * Loads SVGA animations from app assets or from a file path and plays them in a given
 * SVGAImageView. Each start call replaces the shared image view and parser fields. The parse
 * result arrives through a completion callback that touches the view only if it is still held, and
 * stop() clears that reference. The file variants attach the caller's SVGACallback to the view so
 * finish and step events reach it.
 */
package com.lormerex.ruanruan.ui.widget.anim;

import android.content.Context;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SvagHelp {
    private SVGAImageView mImageView;
    private SVGAParser mSVGAParser;

    /**
     * Plays the named asset with the view's loop count set to 1. Parse errors are ignored, so
     * nothing is shown and no one is told.
     */
    public void startFromAssets(Context context, SVGAImageView imageView, String assetsName) {
        mImageView = imageView;
        mSVGAParser = new SVGAParser(context);
        mSVGAParser.decodeFromAssets(assetsName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // Null after stop(), so a parse result that arrives late does not restart a view
                // that was already stopped.
                if(mImageView != null){
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    mImageView.setImageDrawable(drawable);
                    mImageView.startAnimation();
                }
            }
            @Override
            public void onError() {

            }
        });
        // Uses the imageView just passed in, so a null view fails here with NullPointerException.
        mImageView.setLoops(1);
    }
    /**
     * Same flow as startFromAssets, but the view's loop count is left as it is, so whatever was
     * set on the view beforehand applies.
     */
    public void startFromAssetsLoop(Context context, SVGAImageView imageView, String assetsName) {
        mImageView = imageView;
        mSVGAParser = new SVGAParser(context);
        mSVGAParser.decodeFromAssets(assetsName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if(mImageView != null){
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    mImageView.setImageDrawable(drawable);
                    mImageView.startAnimation();
                }
            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Reports failure through callback.onFinished() both when the file is missing and when parsing
     * fails. A caller that closes itself on finish therefore closes in every outcome.
     */
    public void startFromFile(Context context, SVGAImageView imageView, String url, final SVGACallback callback) {
        try {
            mImageView = imageView;
            mSVGAParser = new SVGAParser(context);
            // Drops the first four characters of url to get the path. A url shorter than four
            // characters throws StringIndexOutOfBoundsException, which this catch does not handle.
            String svgPath = url.substring(4);
            File file = new File(svgPath);
            mSVGAParser.decodeFromInputStream(new FileInputStream(file), svgPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if(mImageView != null){
                        mImageView.setVideoItem(svgaVideoEntity);
                        // Steps to frame 0 and, because of true, plays from there.
                        mImageView.stepToFrame(0,true);
                    }
                }
                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            },true);
            // The view reports finish and step events to callback. With loops set to 1, onFinished
            // arrives after a single play.
            mImageView.setCallback(callback);
            mImageView.setLoops(1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFinished();
            }
        }
    }
    /**
     * Same flow with a caller-chosen loop count. Here neither a missing file nor a parse error
     * reaches callback, so the caller gets no finish event in those cases.
     */
    public void startFromFile(Context context, SVGAImageView imageView, String url,int loop, SVGACallback callback) {
        try {
            mImageView = imageView;
            mSVGAParser = new SVGAParser(context);
            mImageView.setLoops(loop);
            String svgPath = url.substring(4);
            File file = new File(svgPath);
            mSVGAParser.decodeFromInputStream(new FileInputStream(file), svgPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if(mImageView != null){
                        mImageView.setVideoItem(svgaVideoEntity);
                        mImageView.stepToFrame(0,true);
                    }
                }
                @Override
                public void onError() {

                }
            },true);
            mImageView.setCallback(callback);
            mImageView.setLoops(loop);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops with true and drops the view reference. Later calls do nothing until another start
     * call sets a view again.
     */
    public void stop() {
        if (mImageView != null) {
            mImageView.stopAnimation(true);
            mImageView = null;
        }
    }

}

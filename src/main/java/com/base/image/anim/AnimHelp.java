/*
 * Plays one animation into a caller-supplied view group, choosing by the info's type among a
 * SurfaceView frame task, an SVGA task that may overlay a second SVGA view, a GIF task and a
 * property-animation task, each built by a new AnimFactoryImp. Each run adds a fresh view to the
 * group and relays the task's events to mCallBack, which every animStart call replaces.
 * currentDrawingType records the active task so animStop and isDrawing can reach it, and finish
 * events reset it to 0. A null view group or an unknown type reports onFinish straight away.
 */
package com.base.image.anim;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.image.anim.bean.BaseAnimInfo;
import com.base.image.anim.bean.FrameAnimInfo;
import com.base.image.anim.bean.SvgAnimInfo;
import com.base.image.anim.task.AnimFactory;
import com.base.image.anim.task.AnimFactoryImp;
import com.base.image.anim.task.AnimLifeCallback;
import com.base.image.anim.task.GifAnimTask;
import com.base.image.anim.task.PropertyAnimTask;
import com.base.image.anim.task.SurfaceViewAnimTask;
import com.base.image.anim.task.SvgaAnimTask;
import com.opensource.svgaplayer.SVGAImageView;

import pl.droidsonroids.gif.GifImageView;

public class AnimHelp{
    /**
     * Count of SVGA steps relayed so far; reset by each animStart and on every repeat.
     */
    public int currentFrame = 0;
    /**
     * 0 means idle, otherwise one of the four type constants below.
     */
    public int currentDrawingType = 0;

    private SurfaceViewAnimTask surfaceViewAnim;
    private SvgaAnimTask svgaAnim;
    /**
     * Plays the optional second SVGA URL; no life callback is attached to it here, so the helper's
     * finish and error events come through svgaAnim.
     */
    private SvgaAnimTask svgaAnim2;
    private GifAnimTask gifAnim;
    private PropertyAnimTask propertyAnim;

    public static final int SURFACEANIM = 1;
    public static final int SVGAANIM = 2;
    public static final int GIFANIM = 3;
    public static final int PROPERTY = 4;
    private AnimCallBack mCallBack;

    public void animStart(ViewGroup aminViewGroup, BaseAnimInfo animInfo, AnimCallBack callBack){
        AnimFactory factory0 = new AnimFactoryImp();

        mCallBack = callBack;
        currentFrame = 0;
        // mCallBack is stored before this check, so callBack must be non-null even when the group
        // is null.
        if (aminViewGroup == null){
            mCallBack.onFinish();
            return;
        }
        Context context = aminViewGroup.getContext();

        // The run methods cast the info, so SURFACEANIM needs a FrameAnimInfo and SVGAANIM an
        // SvgAnimInfo; a mismatch throws ClassCastException.
        switch (animInfo.type){
            case SURFACEANIM:
                runFrameTask(context,factory0,animInfo,aminViewGroup);
                break;
            case SVGAANIM:
                runSvgaTask(context,factory0,animInfo,aminViewGroup);
                break;
            case GIFANIM:
                runGifTAsk(context,factory0,animInfo,aminViewGroup);
                break;
            case PROPERTY:
                runPropertyTAsk(context,factory0,animInfo,aminViewGroup);
                break;
                default:
                    mCallBack.onFinish();
                    break;
        }

    }

    private void runFrameTask(Context context,AnimFactory factory,BaseAnimInfo info,ViewGroup viewGroup){
        FrameAnimInfo animInfo = (FrameAnimInfo) info;

        SurfaceView frameSurfaceView = new SurfaceView(context);
        // The new SurfaceView is attached, with the group's own layout params, only when the group
        // has no children yet.
        if (viewGroup.getChildCount() == 0){
            viewGroup.addView(frameSurfaceView);
            frameSurfaceView.setLayoutParams(viewGroup.getLayoutParams());
        }
        // A fresh task is built on first use or when views are removed on finish; otherwise the
        // earlier task and its surface are reused.
        if (surfaceViewAnim == null){
            surfaceViewAnim = factory.createSurfaceViewAnim(frameSurfaceView);
        }else {
            if (animInfo.isRemoveAniViewOnFinish){
                surfaceViewAnim = factory.createSurfaceViewAnim(frameSurfaceView);
            }
        }
        surfaceViewAnim.setSaveLatestFrame(animInfo.isSaveLastFrame);

        surfaceViewAnim.setCallBack(new AnimCallBack() {
            @Override
            public void onStart(BaseAnimInfo info) {
                mCallBack.onStart(info);
            }

            @Override
            public void onFinish() {

                // The context is cast to Activity, so the group must live in an Activity; view
                // removal and the relayed onFinish run on its UI thread.
                if (context != null){
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentDrawingType = 0;
                            // Views stay in the group when isRemoveAniViewOnFinish is false.
                            if (viewGroup != null && animInfo.isRemoveAniViewOnFinish) {
                                viewGroup.removeAllViews();
                            }
                            mCallBack.onFinish();
                        }
                    });
                }
            }

            @Override
            public void onError() {
                mCallBack.onError();
            }

            @Override
            public void onDrawFrame(int frame) {
                if (mCallBack != null){
                    mCallBack.onDrawFrame(frame);
                }
            }
        });
        int frameTime = animInfo.frameTime;
        surfaceViewAnim.setFrameTime(frameTime);
        // Set before starting so animStop and isDrawing can find this task while it plays.
        currentDrawingType = SURFACEANIM;
        surfaceViewAnim.startAnim(animInfo);
    }

    private void runSvgaTask(Context context,AnimFactory factory,BaseAnimInfo info,ViewGroup viewGroup){
        SvgAnimInfo animInfo = (SvgAnimInfo) info;

        // The view is added to the group according to display; see createSVGAImageView.
        SVGAImageView aminSvgaImgView = createSVGAImageView(context, viewGroup,animInfo.display);

        // INVISIBLE hides the animation but keeps its layout space.
        if (animInfo.isHide){
            aminSvgaImgView.setVisibility(View.INVISIBLE);
        }

        if (svgaAnim != null){
            // A stopped task reports nothing more to this helper.
            svgaAnim.setLifeCallback(null);
            svgaAnim.stopAnim();
        }
        // Each SVGA run gets a new task carrying the info's loopCount, wired to the shared
        // lifecycle callback.
        svgaAnim = factory.createSvgaAnim(aminSvgaImgView,info.loopCount);
        svgaAnim.setLifeCallback(mAnimLifeCallback);
        // The type and the start only change when the new task says it is not already drawing.
        if (!svgaAnim.isDrawing()){
            currentDrawingType = SVGAANIM;
            svgaAnim.startAnim(info);
        }

        // 存在第二个动画地址时，再叠加一个视图同时播放
        if (!TextUtils.isEmpty(animInfo.url2)){
            // The overlay info carries only the second URL and key; its loop count comes from the
            // first info through the factory.
            SvgAnimInfo animInfo2 = new SvgAnimInfo();
            animInfo2.url = animInfo.url2;
            animInfo2.forKey = animInfo.forKey2;
            SVGAImageView aminSvgaImgView2 = createSVGAImageView(context, viewGroup,animInfo.display2);
            if (animInfo.isHide){
                aminSvgaImgView2.setVisibility(View.INVISIBLE);
            }

            svgaAnim2 = factory.createSvgaAnim(aminSvgaImgView2,info.loopCount);
            svgaAnim2.startAnim(animInfo2);
        }
        // onStart is reported here directly once both starts are requested, rather than through a
        // task callback as the other types do.
        mCallBack.onStart(info);
    }

    /**
     * Shared by every SVGA task; it reads mCallBack when an event arrives, so events reach the
     * most recent caller.
     */
    private AnimLifeCallback mAnimLifeCallback = new AnimLifeCallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            currentDrawingType = 0;
            mCallBack.onFinish();
        }

        @Override
        public void onRepeat() {
            // Resets the counter so the next loop's frames pass the check in onStep again.
            currentFrame = 0;
        }

        @Override
        public void error() {
            mCallBack.onError();
        }

        @Override
        public void onStep(int frame, double percentage) {
            // Relays a step only when its frame is ahead of the count, which rises by one per
            // relayed step: frames 1, 2, 2, 3 relay 1, 2 and 3 and drop the repeated 2.
            if (mCallBack !=null && currentFrame < frame){
                currentFrame++;
                mCallBack.onDrawFrame(frame);
            }
        }

    };

    private SVGAImageView createSVGAImageView(Context context, ViewGroup viewGroup, int display){
        SVGAImageView svgaImageView = new SVGAImageView(context);
        // 0 center-crops, 1 centers with the default scale type, and 2 stretches. Any other value
        // returns a view that is not attached.
        if (display == 0){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            svgaImageView.setLayoutParams(layoutParams);
            svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewGroup.addView(svgaImageView, layoutParams);
        }else if (display == 1){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            svgaImageView.setLayoutParams(layoutParams);
            viewGroup.addView(svgaImageView);
        }else if(display == 2){
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            svgaImageView.setLayoutParams(layoutparams);
            svgaImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewGroup.addView(svgaImageView,layoutparams);
        }
        return svgaImageView;
    }

    private void runGifTAsk(Context context,AnimFactory factory,BaseAnimInfo info,ViewGroup viewGroup){
        // The GIF view reuses the group's own layout params object.
        GifImageView imageView = new GifImageView(context);
        imageView.setLayoutParams(viewGroup.getLayoutParams());
        viewGroup.addView(imageView);
        gifAnim = factory.createGifAnim(imageView);

        gifAnim.setCallBack(new AnimCallBack() {
            @Override
            public void onStart(BaseAnimInfo info) {
                mCallBack.onStart(info);
            }

            @Override
            public void onFinish() {
                // GIF and property runs always clear the group on finish, without the
                // isRemoveAniViewOnFinish check used for frame runs.
                currentDrawingType = 0;
                if (viewGroup != null){
                    viewGroup.removeAllViews();
                }
                mCallBack.onFinish();
            }

            @Override
            public void onError() {
                mCallBack.onError();
            }

            @Override
            public void onDrawFrame(int frame) {
                mCallBack.onDrawFrame(frame);
            }
        });
        currentDrawingType = GIFANIM;
        gifAnim.startAnim(info);
    }

    private void runPropertyTAsk(Context context,AnimFactory factory,BaseAnimInfo info,ViewGroup viewGroup){
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(viewGroup.getLayoutParams());
        viewGroup.addView(imageView);

        propertyAnim = factory.createProperty(imageView);
        propertyAnim.setCallBack(new AnimCallBack() {
            @Override
            public void onStart(BaseAnimInfo info) {
                mCallBack.onStart(info);
            }

            @Override
            public void onFinish() {
                currentDrawingType = 0;
                if (viewGroup != null){
                    viewGroup.removeAllViews();
                }
                mCallBack.onFinish();
            }

            @Override
            public void onError() {
                mCallBack.onError();
            }

            @Override
            public void onDrawFrame(int frame) {
                mCallBack.onDrawFrame(frame);
            }
        });
        currentDrawingType = PROPERTY;
        propertyAnim.startAnim(info);
    }


    /**
     * Stops only the task matching currentDrawingType; SVGA stops both the main and overlay tasks,
     * and the frame task is stopped only while it reports drawing.
     */
    public void animStop(){
        switch (currentDrawingType){
            case SURFACEANIM:
                if (surfaceViewAnim != null && surfaceViewAnim.isDrawing()){
                    surfaceViewAnim.stopAnim();
                }
                break;
            case SVGAANIM:
                if (svgaAnim != null){
                    svgaAnim.stopAnim();
                }
                if (svgaAnim2 != null){
                    svgaAnim2.stopAnim();
                }
                break;
            case GIFANIM:
                if (gifAnim != null){
                    gifAnim.stopAnim();
                }
                break;
            case PROPERTY:
                if (propertyAnim != null){
                    propertyAnim.stopAnim();
                }
                break;
        }
    }

    /**
     * Affects only the frame task and does nothing before one has been created.
     */
    public void forecClearLatestFrame(){
        if (surfaceViewAnim != null){
            surfaceViewAnim.ForecClearLatestFrame();
        }
    }

    /**
     * Each run method creates its task before setting the type, so the field read for a non-zero
     * type has been assigned.
     */
    public boolean isDrawing(){
        switch (currentDrawingType){
            case SURFACEANIM:
                return surfaceViewAnim.isDrawing();
            case SVGAANIM:
                return svgaAnim.isDrawing();
            case GIFANIM:
                return gifAnim.isDrawing();
            case PROPERTY:
                return propertyAnim.isDrawing();
        }
        return false;
    }
}

/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): base of the older effect helper
 * (the project's VideoEffectHelper extends it). */
package com.bytedance.labcv.demo.core.v3;

import android.content.Context;

import com.bytedance.labcv.demo.core.v4.effect.EffectRender;
import com.bytedance.labcv.demo.model.CaptureResult;
import com.bytedance.labcv.demo.utils.TimerRecord;
import com.bytedance.labcv.effectsdk.RenderManager;

/**
 * State shared by effect helpers: the render helpers, the last image size and the effect switch.
 * Subclasses set mEffectRender and implement captureImpl.
 */
public abstract class BaseEffectHelper {

    protected final Context mContext;
    protected EffectRender mEffectRender;
    protected RenderManager mRenderManager = new RenderManager();
    protected TimerRecord mTimerRecord = new TimerRecord();
    protected int mImageWidth;
    protected int mImageHeight;
    protected boolean isEffectOn = true;

    public BaseEffectHelper(Context context) {
        mContext = context;
    }

    protected abstract CaptureResult captureImpl();
}

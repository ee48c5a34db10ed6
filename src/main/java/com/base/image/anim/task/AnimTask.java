/*
 * Base class for every animation task: it holds the caller's AnimCallBack and relays start, finish
 * and frame events to it. Subclasses supply the start, stop and drawing-state logic.
 */
package com.base.image.anim.task;

import com.base.image.anim.AnimCallBack;
import com.base.image.anim.bean.BaseAnimInfo;

import java.lang.ref.WeakReference;

public abstract class AnimTask {

    /**
     * Held weakly, so the task does not keep the callback alive; once the callback is collected,
     * events are silently dropped. Each relay method checks for both an unset and a cleared
     * reference.
     */
    private WeakReference<AnimCallBack> listener;

    public void setCallBack(AnimCallBack listener){
        this.listener = new WeakReference<>(listener);
    }

    protected void startCallBack(BaseAnimInfo animInfo){
        if(listener != null && listener.get() != null) {
            listener.get().onStart(animInfo);
        }
    }

    protected void finishCallBack(){
        if(listener != null && listener.get() != null) {
            listener.get().onFinish();
        }
    }

    protected void onDrawFrame(int chagePos){
        if(listener != null && listener.get() != null) {
            listener.get().onDrawFrame(chagePos);
        }
    }

    abstract void startAnim(BaseAnimInfo animInfo);

    abstract void stopAnim();

    abstract boolean isDrawing();
}

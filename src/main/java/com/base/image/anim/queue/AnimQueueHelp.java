/*
 * Plays queued animation items one at a time in a view group. addNode appends to AnimModel and
 * calls showAnim, which starts an item only when none is running; isRunning is the single gate.
 * When an item finishes, its callback clears the flag and posts a showAnim 50 ms later, so the
 * next item is pulled without another addNode, until the queue is empty. onDestory sets isClose,
 * which breaks that chain, and drops the model, so addNode does nothing afterwards.
 */
package com.base.image.anim.queue;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.base.image.anim.AnimCallBack;
import com.base.image.anim.AnimHelp;
import com.base.image.anim.bean.BaseAnimInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 动画的队列
 */
public class AnimQueueHelp extends AnimHelp {

    private AnimModel animModel = new AnimModel();
    private Context context;
    /**
     * Set before an item starts and cleared in its finish or error callback; while it is true,
     * addNode only enqueues.
     */
    private volatile boolean isRunning;
    /**
     * Once onDestory sets this, finish and error callbacks return before they post the next
     * showAnim.
     */
    private boolean isClose;

    public AnimQueueHelp(Context context) {
        this.context = context;
    }

    /**
     * While an item is running, the callback given here is ignored; later items keep using the
     * callback captured when the current chain started.
     */
    public void addNode(ViewGroup viewGroup,BaseAnimInfo animInfo,AnimCallBack animCallBack){
        if(animModel != null){
            animModel.addNode(animInfo);
            showAnim(viewGroup,animCallBack);
        }
    }

    public void addNode(ViewGroup viewGroup, BaseAnimInfo animInfo){
        if(animModel != null){
            animModel.addNode(animInfo);
            showAnim(viewGroup);
        }
    }

    private void showAnim(final ViewGroup viewGroup,final AnimCallBack animCallBack) {
        if(animModel != null && !isRunning){
            isRunning = true;
            BaseAnimInfo animInfo = animModel.getNextNode();
            // On an empty queue the flag is reset, so the next addNode can start playback again.
            if(animInfo == null) {
                isRunning = false;
                return;
            }
            animStart(viewGroup, animInfo, new AnimCallBack() {
                @Override
                public void onStart(BaseAnimInfo animInfo) {
                    if (animCallBack != null) {
                        animCallBack.onStart(animInfo);
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared before the isClose check, so the flag never stays set after an item
                    // ends.
                    isRunning = false;
                    if(isClose){
                        return;
                    }
                    if (animCallBack != null) {
                        animCallBack.onFinish();
                    }
                    // new Handler() binds to the calling thread's Looper, so the next showAnim
                    // runs on the thread that delivered onFinish; the 50 ms delay spaces
                    // consecutive items apart.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(context != null) {
                                showAnim(viewGroup, animCallBack);
                            }
                        }
                    }, 50);
                }

                @Override
                public void onError() {
                    // An error clears the flag, reports to the caller and moves on to the next item.
                    isRunning = false;
                    if(isClose){
                        return;
                    }
                    if (animCallBack != null) {
                        animCallBack.onError();
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(context != null) {
                                showAnim(viewGroup, animCallBack);
                            }
                        }
                    }, 50);
                }

                @Override
                public void onDrawFrame(int chagePos) {
                    if (animCallBack != null) {
                        animCallBack.onDrawFrame(chagePos);
                    }
                }
            });
        }
    }

    /**
     * The same chain as above, but without forwarding any events to a caller.
     */
    private void showAnim(final ViewGroup viewGroup) {
        if(animModel != null && !isRunning){
            isRunning = true;
            BaseAnimInfo animInfo = animModel.getNextNode();
            if(animInfo == null) {
                isRunning = false;
                return;
            }
            animStart(viewGroup, animInfo, new AnimCallBack() {
                @Override
                public void onStart(BaseAnimInfo animInfo) {
                }

                @Override
                public void onFinish() {
                    isRunning = false;
                    if(isClose){
                        return;
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(context != null) {
                                showAnim(viewGroup);
                            }
                        }
                    }, 50);
                }

                @Override
                public void onError() {
                    // Unlike the callback variant, an error here only clears the flag; the
                    // remaining items wait until the next addNode restarts the chain.
                    isRunning = false;
                }

                @Override
                public void onDrawFrame(int chagePos) {
                }
            });
        }
    }

    /**
     * Stops the current animation first, then marks the helper closed so pending callbacks do not
     * chain, then empties and drops the queue. A runnable that was already posted finds animModel
     * null and does nothing.
     */
    public void onDestory(){
        super.animStop();
        isClose = true;
        if(animModel != null) {
            animModel.clear();
            animModel = null;
        }
    }

    /**
     * Returns the live queue rather than a copy, so changes made through it affect playback.
     */
    public ConcurrentLinkedQueue getQueue() {
       return animModel.getQueue();
    }
}

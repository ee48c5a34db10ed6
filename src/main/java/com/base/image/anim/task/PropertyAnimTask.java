/*
 * Flips through a list of drawable resource ids in an ImageView by running a ValueAnimator over
 * the list indexes. Start and end listeners show and hide the view and report start and finish.
 * Each update sets the image for the current index and reports a 1-based frame position.
 */
package com.base.image.anim.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.base.image.anim.bean.BaseAnimInfo;
import com.base.image.anim.bean.PropertAnimInfo;

public class PropertyAnimTask extends AnimTask {

    private ValueAnimator anim;
    private ImageView imageView;
    private int maxLength = 10;

    public PropertyAnimTask() {
    }

    public void setPropertyAnim(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void startAnim(BaseAnimInfo baseInfo) {
        final PropertAnimInfo info = (PropertAnimInfo) baseInfo;
        // A null or empty list starts nothing and sends no callback.
        if (info != null && info.urls != null && info.urls.size() > 0) {
            // Values run linearly from 0 to size-1 over showTime ms and are truncated to int. With
            // 5 images and 1000 ms, index 0 shows for the first 250 ms, and index 4 appears only
            // at the very end.
            anim = ValueAnimator.ofInt(0, info.urls.size() - 1);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    imageView.setVisibility(View.VISIBLE);
                    startCallBack(info);
                }

                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    imageView.setImageDrawable(null);
                    imageView.setVisibility(View.GONE);
                    finishCallBack();
                }
            });
            // Fires on every animation frame, so the same index is set and reported several times
            // in a row.
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int i= (int) animation.getAnimatedValue();
                    imageView.setImageResource(info.urls.get(i));
                    onDrawFrame(i + 1);
                }
            });
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(info.showTime);
            anim.start();
        }
    }

    @Override
    public void stopAnim() {
        if(anim != null && anim.isRunning()) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            // cancel also triggers onAnimationEnd, so stopping hides the view and reports finish
            // just like a normal end.
            anim.cancel();
        }
    }

    @Override
    public boolean isDrawing() {
        return anim != null && anim.isRunning();
    }

    public interface PropertyAnimStateListener {
        void onStart();
        void onFinish();
        void onDrawFrame(int chagePos);
    }

}

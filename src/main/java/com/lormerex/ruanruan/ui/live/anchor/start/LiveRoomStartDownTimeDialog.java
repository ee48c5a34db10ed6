/*
 * Shows a full-screen-height countdown that displays 3, 2 and 1, then notifies a weakly held
 * callback. The first onStart posts one message. Each message decrements count, updates the text
 * and plays a scale animation. The animation's end posts the next message 500 ms later, so each
 * tick lasts the animation plus that delay. Destroying the view drops pending messages and clears
 * the handler.
 */
package com.lormerex.ruanruan.ui.live.anchor.start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lib.base.util.AnimatorUtil;
import com.lib.base.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class LiveRoomStartDownTimeDialog extends LocalFragmentDialog {

    private TextView mTvDownTime;

    /**
     * Shows the dialog at once, tagged with the class name. setCallBack can still be called
     * afterwards, because the callback is read only when count reaches zero.
     */
    public static LiveRoomStartDownTimeDialog getInstance(AppCompatActivity context) {
        LiveRoomStartDownTimeDialog dialog = new LiveRoomStartDownTimeDialog();
        dialog.show(context.getSupportFragmentManager(), LiveRoomStartDownTimeDialog.class.getName());
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_start_donw_time;
    }

    @Override
    protected void initView() {
        mTvDownTime = mContentView.findViewById(R.id.tv_down_time);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_WAT);
            mHandler = null;
        }
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
                mAnimatorSet = null;
            }
        }
    }

    /**
     * Starts at 4 because every message decrements before displaying. The first three messages
     * show 3, 2 and 1, and the fourth reaches 0 and ends the countdown.
     */
    private int count = 4;
    private static final int MSG_WAT = 12587;

    @Override
    public void onStart() {
        super.onStart();
        // The first flag stops a later onStart, for example after the app returns to the
        // foreground, from posting a second chain of messages.
        if (first) {
            first = false;
            mHandler.sendEmptyMessage(MSG_WAT);
        }
    }

    @Override
    protected int getHeight() {
        return ScreenUtil.getCurrentScreenHeight(getContext());
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            count--;
            if (count == 0) {
                mTvDownTime.setVisibility(View.GONE);
                // If the callback is still reachable, it is notified and the dialog dismisses
                // itself.
                if (mCallBack != null) {
                    if (mCallBack.get() != null) {
                        mCallBack.get().tiemDownComp();
                        dismiss();
                    }
                }
            } else {
                mTvDownTime.setText(count + "");
                runAmin();
            }
        }
    };

    private boolean first = true;

    private AnimatorSet mAnimatorSet;

    private void runAmin() {
        // The set is built once and reused for every tick. It is restarted only when it is not
        // already running.
        if (mAnimatorSet == null) {
            mAnimatorSet = AnimatorUtil.scaleAnim(mTvDownTime, 8f, 1f, 500);
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // the handler is released once the view is destroyed
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_WAT, 500);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
        }
        if (!mAnimatorSet.isRunning()) {
            mAnimatorSet.start();
        }
    }

    private WeakReference<CallBack> mCallBack;

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = new WeakReference<>(mCallBack);
    }

    public interface CallBack {
        void tiemDownComp();
    }
}

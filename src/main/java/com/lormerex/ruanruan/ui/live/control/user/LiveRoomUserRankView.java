/*
 * Shows a user's daily or monthly rank badge. When both ranks are nonzero, a Handler alternates
 * the monthly and daily images every 5 seconds; when only one is nonzero, that image is shown
 * once; when both are zero, the view is hidden. The cycle is stopped whenever data is reset or the
 * view leaves the window.
 */
package com.lormerex.ruanruan.ui.live.control.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormerex.ruanruan.tools.util.UiUtil;

public class LiveRoomUserRankView extends AppCompatImageView {

    /**
     * Which image the cycle shows next: 0 shows monthly, 1 shows daily. It persists across setData
     * calls, so a restarted cycle continues from where it stopped.
     */
    private int mCurrTop;
    private Handler mHandler;
    /**
     * 日榜排名
     */
    private int mDTop;
    /**
     * 月榜排名
     */
    private int mMTop;

    public LiveRoomUserRankView(Context context) {
        super(context);
    }

    public LiveRoomUserRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomUserRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(int mDTop, int mMTop) {
        this.mDTop = mDTop;
        this.mMTop = mMTop;
        if (mHandler != null) {
            // Cancels any running cycle before the new ranks decide what to show.
            mHandler.removeMessages(97852);
        }

        if (this.mDTop == 0
                && this.mMTop == 0){
            setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
        }

        if (this.mDTop != 0
                && this.mMTop != 0) {
            // The handler is created once and re-posts itself every 5 seconds, so the cycle lasts
            // until its messages are removed.
            if (mHandler == null) {
                mHandler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (mCurrTop == 0) {
                            mCurrTop = 1;
                            setImageResource(UiUtil.userMTopRankResId(LiveRoomUserRankView.this.mMTop));
                        } else {
                            mCurrTop = 0;
                            setImageResource(UiUtil.userDTopRankResId(LiveRoomUserRankView.this.mDTop));
                        }
                        mHandler.sendEmptyMessageDelayed(97852,  5000);
                    }
                };
            }
            // Starts the cycle immediately; the first image depends on mCurrTop.
            mHandler.sendEmptyMessageDelayed(97852,  0);
        } else {
            // Monthly rank wins when only one is set. The two checks inside are exclusive here
            // because both-zero and both-nonzero were handled above.
            if (mMTop != 0) {
                setImageResource(UiUtil.userMTopRankResId(mMTop));
            } else {
                if (mDTop != 0) {
                    setImageResource(UiUtil.userDTopRankResId(mDTop));
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeMessages(97852);
            // Dropping the handler makes the next setData build a fresh one.
            mHandler = null;
        }
    }
}

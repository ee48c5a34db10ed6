/*
 * Hosts one live room page. On data init it hands its arguments to the presenter, which enters the
 * room and calls back into the view methods here to attach the control child fragments, slide the
 * control panel, show the close screen or finish the activity. A ScrollHelp on the root view lets
 * the user swipe the control panel sideways, and when its animation ends the panel's x position
 * sets the shared clear-screen flag in LiveRoomDataManager. A delayed handler message, rescheduled
 * by showFollow, reaches the follow dialog; onDestroyView removes that message and cancels any
 * running slide.
 */
package com.lormerex.ruanruan.ui.live.user.item;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.ui.live.control.LiveRoomControlFragment;
import com.lormerex.ruanruan.ui.live.control.LiveRoomControlSecondFragment;
import com.lormerex.ruanruan.ui.live.control.user.dlg.LiveRoomUserFollowDialog;
import com.lormerex.ruanruan.ui.live.user.ScrollHelp;
import com.lormerex.ruanruan.ui.live.user.close.LiveRoomCloseFragment;
import com.lib.base.util.AnimatorUtil;
import com.lib.base.util.ScreenUtil;

import me.jessyan.autosize.internal.CustomAdapt;

public class LiveRoomUserFragment extends LocalMVPFragment<LiveRoomUserContract.Presenter, LiveRoomUserContract.View> implements LiveRoomUserContract.View, CustomAdapt {
    private FrameLayout mRootView;
    private ScrollHelp mScrollHelp;
    private LiveRoomControlFragment mLiveRoomControlFragment;
    private ObjectAnimator mClearScreenAnim;


    /**
     * Handles only the delayed message posted by showFollow. It passes the host activity to the
     * follow dialog's getInstance and prints any exception instead of letting it propagate out of
     * the looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                LiveRoomUserFollowDialog.getInstance((AppCompatActivity) getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stores the item under its class name, the key that the presenter's initData(Bundle) reads
     * back. A fragment from the no-argument getInstance has no arguments, so it can be given its
     * item through setData instead.
     */
    public static LiveRoomUserFragment getInstance(LiveListItemInfo info) {
        LiveRoomUserFragment liveRoomUserFragment = new LiveRoomUserFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(LiveListItemInfo.class.getName(), info);
        liveRoomUserFragment.setArguments(bundle);
        return liveRoomUserFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static LiveRoomUserFragment getInstance() {
        return new LiveRoomUserFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_user;
    }

    @Override
    protected void initView() {
        super.initView();
        mRootView = mContentView.findViewById(R.id.root_view);

    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        mScrollHelp = new ScrollHelp();
        mScrollHelp.init(mRootView, new ScrollHelp.IScrollCallBack() {
            @Override
            public View getScrollView() {
                return mContentView.findViewById(R.id.live_room_control);
            }

            @Override
            public boolean isScroll() {
                // Swiping is allowed while no control fragment exists yet, and after that only
                // while it does not report a gift being sent.
                return mLiveRoomControlFragment != null ? !mLiveRoomControlFragment.isSendGift() : true;
            }

            @Override
            public void down(View view, MotionEvent event) {

            }

            @Override
            public void scrolling(int dy, float rate) {

            }

            @Override
            public void move(View v, MotionEvent event) {
            }

            @Override
            public void up(View v, MotionEvent event) {
            }

            @Override
            public void startAnimation() {

            }

            @Override
            public void endAnimation() {
                // Control panel scrolled back near the left edge: screen is no longer cleared
                if (getScrollView().getX() < 100) {
                    LiveRoomDataManager.getInstance().getDataModel().setClearScreenStaue(false);
                } else {
                    // At x 100 or anywhere past it, for example with the panel slid a full screen
                    // width to the right, the screen counts as cleared; at x 50 it does not.
                    LiveRoomDataManager.getInstance().getDataModel().setClearScreenStaue(true);
                }

            }

            @Override
            public void click(View v, MotionEvent event) {

            }

        });
    }

    /**
     * Gives a reused fragment another room item without going through arguments; the presenter
     * then repeats the full enter flow for it.
     */
    public void setData(LiveListItemInfo info) {
        mPresenter.initData(info);
    }

    @Override
    protected LiveRoomUserContract.Presenter getPresenter() {
        return new LiveRoomUserPresenter();
    }

    @Override
    protected LiveRoomUserContract.View getMvpView() {
        return this;
    }


    /**
     * AutoSize adapts this fragment to a design size of 414 dp, and because isBaseOnWidth returns
     * false, that size is applied to the screen height.
     */
    @Override
    public float getSizeInDp() {
        return 414;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void showData(LiveInInfo info) {
        // Keeps a reference to the primary control fragment so isScroll can ask it whether a gift
        // is being sent; the second control fragment is not kept.
        mLiveRoomControlFragment = LiveRoomControlFragment.getInstance(info);
        UiUtil.toFragment(getChildFragmentManager(), R.id.live_room_control, mLiveRoomControlFragment);
        UiUtil.toFragment(getChildFragmentManager(), R.id.live_room_control_2, LiveRoomControlSecondFragment.getInstance());
    }

    @Override
    public void showPull(String pullUrl) {

    }

    @Override
    public void showControl(boolean show) {
        // True slides the control panel from offset 0 to one full screen width to the right over
        // 500 ms with linear timing, and false plays the reverse back to 0. The latest animator is
        // stored so that onDestroyView can cancel it.
        if (show) {
            mClearScreenAnim = AnimatorUtil.translationAnimX(mContentView.findViewById(R.id.live_room_control),
                    0, ScreenUtil.getCurrentScreenWidth(getContext()), 500, new LinearInterpolator());
            mClearScreenAnim.start();
        } else {
            mClearScreenAnim = AnimatorUtil.translationAnimX(mContentView.findViewById(R.id.live_room_control),
                    ScreenUtil.getCurrentScreenWidth(getContext()), 0, 500, new LinearInterpolator());
            mClearScreenAnim.start();
        }

    }

    @Override
    public void showClose(UserInfo sUser) {
        UiUtil.toFragment(getChildFragmentManager(), R.id.live_room_close, LiveRoomCloseFragment.getInstance(sUser));
    }

    @Override
    public void foceFinsh() {
        getActivity().finish();
    }

    @Override
    public void showFollow() {
        // Removing any pending message first means repeated calls restart a single countdown of 3
        // * 60 * 1000 = 180000 ms rather than queueing several messages.
        mHandler.removeMessages(10468);
        mHandler.sendEmptyMessageDelayed(10468, 3 * 60 * 1000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending follow message is removed so it cannot fire after the view is gone, and the
        // handler is then released.
        if (null != mHandler) {
            mHandler.removeMessages(10468);
            mHandler = null;
        }
        if (null != mClearScreenAnim && mClearScreenAnim.isRunning()) {
            mClearScreenAnim.cancel();
        }
        mClearScreenAnim = null;
    }
}

/*
 * Shows the PK waiting or running screen: the broadcaster's own avatar, the opponent's avatar once
 * known, a status line, a confirm button whose label is set by the presenter, and two pairs of red
 * and blue images that blink. LivePkWaitIngPresenter fills the view in initData and later pushes
 * updates from event-bus background threads. Any method that may be reached from those threads
 * posts its work to the UI thread. Button clicks go back to the presenter, which decides whether
 * to cancel matching, close at once, or ask for confirmation. Leaving the screen is delegated to
 * the parent through a weakly held callback.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.util.MLog;

import java.lang.ref.WeakReference;

/**
 * MVP view half of the PK waiting screen; getMvpView returns this same instance as the contract
 * view.
 */
public class LivePkWaitIngFragment extends LocalMVPFragment<LivePkWaitIngContract.Presenter, LivePkWaitIngContract.View> implements LivePkWaitIngContract.View, View.OnClickListener {

    /**
     * Held weakly so this fragment does not keep the parent alive. It stays null until setCallBack
     * is called, so every use checks both the reference and its target.
     */
    private WeakReference<LivePKFragment.LivePKFragmentCallBack> mFragmentCallBack;
    private TextView mTvPkContent;
    private ImageView mIvUserAvater;
    private ImageView mIvUserAvaterPkOpponent;
    private FrameLayout mIvUserAvaterPkOpponentWait;
    private ImageView mBtnPkRandom;
    private TextView mBtnConfirm;
    private ImageView mIvIvePkRandomRedLight;
    private ImageView mIvIvePkRandomRed;
    private ImageView mIvIvePkRandomBlueLight;
    private ImageView mIvIvePkRandomBlue;
    /**
     * Drives the blinking images. It is created lazily in initData and set back to null in
     * onDestroyView.
     */
    private Handler mHandler;

    public static LivePkWaitIngFragment getInstance() {
        return new LivePkWaitIngFragment();
    }

    @Override
    protected LivePkWaitIngContract.Presenter getPresenter() {
        return new LivePkWaitIngPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_random;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvPkContent = (TextView) mContentView.findViewById(R.id.tv_pk_content);
        mIvUserAvater = (ImageView) mContentView.findViewById(R.id.iv_user_avater);
        mIvUserAvaterPkOpponent = (ImageView) mContentView.findViewById(R.id.iv_user_avater_pk_opponent);
        mIvUserAvaterPkOpponentWait = (FrameLayout) mContentView.findViewById(R.id.iv_user_avater_pk_opponent_wait);
        mBtnPkRandom = (ImageView) mContentView.findViewById(R.id.btn_pk_random);
        mBtnConfirm = (TextView) mContentView.findViewById(R.id.btn_confirm);
        mIvIvePkRandomRedLight = (ImageView) mContentView.findViewById(R.id.iv_ive_pk_random_red_light);
        mIvIvePkRandomRed = (ImageView) mContentView.findViewById(R.id.iv_ive_pk_random_red);
        mIvIvePkRandomBlueLight = (ImageView) mContentView.findViewById(R.id.iv_ive_pk_random_blue_light);
        mIvIvePkRandomBlue = (ImageView) mContentView.findViewById(R.id.iv_ive_pk_random_blue);
    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
        // Guards against building a second handler if initData runs again while the old one still
        // exists.
        if (null == mHandler) {
            // The no-argument Handler binds to the looper of the creating thread, so handleMessage
            // touches views on that thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each tick flips every lit/unlit pair. Exactly one image of each pair is
                    // selected after a tick, so the two images alternate.
                    if (mIvIvePkRandomRedLight.isSelected()) {
                        mIvIvePkRandomRedLight.setSelected(false);
                        mIvIvePkRandomRed.setSelected(true);
                    } else {
                        mIvIvePkRandomRedLight.setSelected(true);
                        mIvIvePkRandomRed.setSelected(false);
                    }

                    if (mIvIvePkRandomBlueLight.isSelected()) {
                        mIvIvePkRandomBlueLight.setSelected(false);
                        mIvIvePkRandomBlue.setSelected(true);
                    } else {
                        mIvIvePkRandomBlueLight.setSelected(true);
                        mIvIvePkRandomBlue.setSelected(false);
                    }

                    // Reschedules itself with the same message code. This gives a blink every 500
                    // ms that runs until the message is removed in onDestroyView.
                    mHandler.sendEmptyMessageDelayed(147258, 500);
                }
            };
        }
        // Starts the first tick immediately rather than after 500 ms.
        mHandler.sendEmptyMessage(147258);
    }

    @Override
    protected void initListener() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            mPresenter.confirmClick();
        }
    }

    @Override
    public void showPkClose() {
        HintDialog.showDialog(getContext())
                .binData("您现在结束PK\r\n本场PK讲直接判定为失败"
                        , "结束PK"
                        , "继续PK"
                        , mCloseCallBack);
    }

    /**
     * Of the dialog's two actions, only cancle does anything: it closes the PK through the
     * presenter. sure leaves the dialog's result unused.
     */
    private HintDialog.HintCallBack mCloseCallBack = new HintDialog.HintCallBack() {
        @Override
        public void cancle() {
            mPresenter.pkClose();
        }

        @Override
        public void sure() {

        }
    };

    @Override
    public void showPkMatch() {
        mPresenter.pkMatch();
    }

    @Override
    public void showContent(boolean isPK, String userName) {
        if (isPK) {
            mTvPkContent.setText(" 您正在与" + userName + "进行PK");
        } else {
            mTvPkContent.setText("正在邀请【" + userName + "】参与PK,等待对方同意");
        }
    }

    @Override
    public void showTimeDown(final int currPkTimeDown) {
        // The presenter calls this from event-bus background threads, so the text update is posted
        // to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnConfirm.setText(currPkTimeDown + "s");
            }
        });
    }

    @Override
    public void showPkTimeOut() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MLog.d("LivePkWaitIngFragment showPkTimeOut");
                // With no callback registered, a timeout just logs and stays on this screen.
                if (null != mFragmentCallBack && null != mFragmentCallBack.get()) {
                    mFragmentCallBack.get().toLivePkTypeChoiceFragment();
                }
            }
        });

    }

    @Override
    public void close() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mFragmentCallBack && null != mFragmentCallBack.get()) {
                    MLog.d("LivePkWaitIngFragment close");
                    mFragmentCallBack.get().toLivePkTypeChoiceFragment();
                }
            }
        });
    }

    @Override
    public void showTimeDonw(final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnConfirm.setText(text);
            }
        });
    }

    @Override
    public void showUserAvater(String avatar) {
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvater, avatar, R.mipmap.icon_user_avater);
    }

    @Override
    public void showUserAvaterDf(String avatar) {
        // Replaces the waiting placeholder with the real opponent image. Call it only once the
        // opponent's avatar is available.
        mIvUserAvaterPkOpponentWait.setVisibility(View.GONE);
        mIvUserAvaterPkOpponent.setVisibility(View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvaterPkOpponent, avatar, R.mipmap.icon_user_avater);
    }

    public void setCallBack(LivePKFragment.LivePKFragmentCallBack callBack) {
        // Replaces any earlier callback, and it must be set before a timeout or close can navigate
        // away.
        mFragmentCallBack = new WeakReference<>(callBack);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending ticks stops the self-rescheduling blink loop, so it does not touch
        // views after they are destroyed.
        if (null != mHandler) {
            mHandler.removeMessages(147258);
            mHandler = null;
        }
    }

    @Override
    protected LivePkWaitIngContract.View getMvpView() {
        return this;
    }
}

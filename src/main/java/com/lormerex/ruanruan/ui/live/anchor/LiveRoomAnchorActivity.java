/*
 * Anchor-side live room screen built as an MVP view: initData hands the launch intent to
 * LiveRoomAnchorPresenter. The presenter then drives the screen through the View methods, which
 * add, show, hide and remove fragments in separate containers for the start page, stream, two
 * control layers, gift picker and close page. Dialog and start-page callbacks send user choices
 * back to the presenter. setLiveRoom relies on showStream and initLiveRoom having created their
 * fragments first, and a non-null mCloseFragment makes the back key finish at once instead of
 * asking the presenter.
 */
package com.lormerex.ruanruan.ui.live.anchor;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.base.commcon.widget.dlg.DialogCallBack;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.anchor.close.LiveRoomCloseFragment;
import com.lormerex.ruanruan.ui.live.anchor.close.LiveRoomCloseHintDialog;
import com.lormerex.ruanruan.ui.live.anchor.start.LiveRoomStartDownTimeDialog;
import com.lormerex.ruanruan.ui.live.anchor.start.LiveRoomStartFragment;
import com.lormerex.ruanruan.ui.live.anchor.stream.LiveRoomStreamFragment;
import com.lormerex.ruanruan.ui.live.control.LiveRoomControlFragment;
import com.lormerex.ruanruan.ui.live.control.LiveRoomControlSecondFragment;
import com.lormerex.ruanruan.ui.live.control.gift.select.LiveRoomGiftFragment;
import com.lormerex.ruanruan.ui.live.control.pk.invitain.LivePkInvitaInquiryDialog;
import com.lormerex.ruanruan.ui.live.user.ScrollHelp;
import com.lormerex.ruanruan.ui.widget.SoftKeyBoardListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.util.AnimatorUtil;
import com.lib.base.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomAnchorActivity extends LocalMVPActivity<LiveRoomAnchorContract.Presenter, LiveRoomAnchorContract.View> implements LiveRoomAnchorContract.View {

    private ViewGroup mRootView;

    private ScrollHelp mScrollHelp;
    /**
     * Kept so onDestroy can cancel an animation still running; each showControl call replaces it.
     */
    private ObjectAnimator mClearScreenAnim;

    /**
     * Held so removeLiveStart can take the start page out once it reports the room info.
     */
    private LiveRoomStartFragment mStartFragment;
    private Fragment mControlFragment;
    private Fragment mControlSecondFragment;
    private LiveRoomStreamFragment mStreamFragment;
    private LiveRoomGiftFragment mGiftFragment;
    private Fragment mCloseFragment;

    /**
     * Non-null while an invite dialog is open, so showPKInvite reuses it instead of stacking a
     * second one; only the cancel callback clears it.
     */
    private LivePkInvitaInquiryDialog mLivePkInvitaInquiryDialog;

    public static void toActivity(Context context, LiveInInfo liveInInfo) {
        Intent intent = new Intent(context, LiveRoomAnchorActivity.class);
        intent.putExtra(LiveInInfo.class.getName(), liveInInfo);
        context.startActivity(intent);
    }

    private DialogCallBack mLivePkInvitaInquiryDialogCallBack = new DialogCallBack() {
        @Override
        public void sure() {

        }

        @Override
        public void cancle() {
            // Dropping the reference lets the next invite create a fresh dialog.
            mLivePkInvitaInquiryDialog = null;
        }
    };

    private DialogCallBack closeHintDialogCallBack = new DialogCallBack() {

        @Override
        public void sure() {
            // Confirming the close hint hands the actual close to the presenter; cancelling does
            // nothing.
            mPresenter.closeRun();
        }

        @Override
        public void cancle() {
        }
    };
    private LiveRoomAnchorCallBack mStartCallBack = new LiveRoomAnchorCallBack() {
        @Override
        public void showLiveRoom(LiveInInfo info) {
            // Once the start page has reported the room info it is no longer needed, so it is
            // removed before the presenter takes over.
            removeLiveStart();
            mPresenter.liveRoom(info);
        }
    };

    private LiveRoomStartDownTimeDialog.CallBack mLiveRoomStartDownTimeCallBack = new LiveRoomStartDownTimeDialog.CallBack() {
        @Override
        public void tiemDownComp() {
            mPresenter.liveStartTimeDownComp();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag keeps the display from sleeping while this window is showing, and it is set
        // before super.onCreate so it is in place before the base setup runs.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_anchor;
    }

    @Override
    protected LiveRoomAnchorContract.Presenter getPresenter() {
        return new LiveRoomAnchorPresenter();
    }

    @Override
    protected LiveRoomAnchorContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.colorPrimary).init();
        // Keyboard show and hide are posted on the default EventBus as Event.KeyBordShow with a
        // visible flag and the keyboard height, so any subscriber can react without a reference to
        // this activity.
        SoftKeyBoardListener.setListener(LiveRoomAnchorActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                EventBus.getDefault().post(new Event.KeyBordShow(true, height));
            }

            @Override
            public void keyBoardHide(int height) {
                EventBus.getDefault().post(new Event.KeyBordShow(false, height));
            }
        });
        // initListener hands mRootView to ScrollHelp.init, so it must be set here first.
        mRootView = findViewById(R.id.root_view);
    }

    @Override
    protected void initData() {
        // The intent carries the LiveInInfo that toActivity stored under the class name key.
        mPresenter.initData(getIntent());
    }

    @Override
    protected void initListener() {
        mScrollHelp = new ScrollHelp();
        // ScrollHelp watches gestures on the root view and treats the control container from
        // getScrollView as the view it scrolls; only endAnimation acts on the outcome.
        mScrollHelp.init(mRootView, new ScrollHelp.IScrollCallBack() {
            @Override
            public void scrolling(int type, float scrollRatio) {

            }

            @Override
            public void startAnimation() {

            }

            @Override
            public void endAnimation() {
                // The final X decides the clear-screen flag: a panel left under 100 px, e.g. at 0,
                // counts as shown, while one pushed to e.g. a 1080-pixel screen width marks the
                // screen as cleared.
                if (getScrollView().getX() < 100) {
                    LiveRoomDataManager.getInstance().getDataModel().setClearScreenStaue(false);
                } else {
                    LiveRoomDataManager.getInstance().getDataModel().setClearScreenStaue(true);
                }
            }

            @Override
            public void down(View view, MotionEvent event) {

            }

            @Override
            public void up(View view, MotionEvent event) {

            }

            @Override
            public void move(View view, MotionEvent event) {

            }

            @Override
            public void click(View view, MotionEvent event) {

            }

            @Override
            public boolean isScroll() {
                return true;
            }

            @Override
            public View getScrollView() {
                return findViewById(R.id.live_room_control);
            }
        });
    }

    @Override
    public void showLiveRoomStart(LiveInInfo info) {
        // A null info still opens the start page, passing null in place of info.lParm.
        if (info == null) {
            mStartFragment = LiveRoomStartFragment.getInstance(null);
        } else {
            mStartFragment = LiveRoomStartFragment.getInstance(info.lParm);
        }
        mStartFragment.setCallback(mStartCallBack);
        UiUtil.toStateLossFragment(getSupportFragmentManager(), R.id.fragment_start, mStartFragment);
    }

    @Override
    public void initLiveRoom(LiveInInfo info, boolean isClose) {
        // The two control layers and the gift picker are added hidden. setLiveRoom later shows the
        // control layers, while the gift picker stays hidden until showGiftSelect asks for it.
        mControlFragment = LiveRoomControlFragment.getInstance(info);
        mControlSecondFragment = LiveRoomControlSecondFragment.getInstance();
        UiUtil.toStateLossFragmentHide(getSupportFragmentManager(), R.id.live_room_control_2, mControlSecondFragment);
        UiUtil.toStateLossFragmentHide(getSupportFragmentManager(), R.id.live_room_control, mControlFragment);
        mGiftFragment = LiveRoomGiftFragment.getInstance(false);
        UiUtil.toStateLossFragmentHide(getSupportFragmentManager(), R.id.fragment_gift_select, mGiftFragment);
    }

    @Override
    public void setLiveRoom(LiveInInfo info) {
        // showStream and initLiveRoom must have run first, or these fields are still null.
        mStreamFragment.setData(info);
        UiUtil.showFragment(getSupportFragmentManager(), mControlSecondFragment);
        UiUtil.showFragment(getSupportFragmentManager(), mControlFragment);
    }

    @Override
    public void showControl(boolean isClear) {
        if (isClear) {
            // A true isClear moves the control container from 0 to the current screen width; false
            // runs the reverse, both with duration argument 500 and a linear interpolator.
            mClearScreenAnim = AnimatorUtil.translationAnimX(findViewById(R.id.live_room_control), 0, ScreenUtil.getCurrentScreenWidth(LiveRoomAnchorActivity.this), 500, new LinearInterpolator());
            mClearScreenAnim.start();
        } else {
            mClearScreenAnim = AnimatorUtil.translationAnimX(findViewById(R.id.live_room_control), ScreenUtil.getCurrentScreenWidth(LiveRoomAnchorActivity.this), 0, 500, new LinearInterpolator());
            mClearScreenAnim.start();
        }
    }

    @Override
    public void close(LiveCloseInfo info, String closeType) {
        // Once this is set, onKeyDown finishes directly on back. Each other fragment is removed
        // only if it was created, since close can arrive before the room was built.
        mCloseFragment = LiveRoomCloseFragment.getInstance(info, closeType);
        UiUtil.toFragment(getSupportFragmentManager(), R.id.live_room_close, mCloseFragment);
        if (mControlFragment != null) {
            UiUtil.toRemoveFragment(getSupportFragmentManager(), mControlFragment);
        }
        if (mControlSecondFragment != null) {
            UiUtil.toRemoveFragment(getSupportFragmentManager(), mControlSecondFragment);
        }
        if (mStreamFragment != null) {
            UiUtil.toRemoveStateLossFragment(getSupportFragmentManager(), mStreamFragment);
        }
        if (mGiftFragment != null) {
            UiUtil.toRemoveStateLossFragment(getSupportFragmentManager(), mGiftFragment);
        }
    }

    @Override
    public void showCloseHint() {
        LiveRoomCloseHintDialog.getInstance(LiveRoomAnchorActivity.this).setCallBack(closeHintDialogCallBack);
    }

    @Override
    public void showPKInvite(MsgInfo info) {
        // A later invite while the dialog is open only refreshes its data.
        if (mLivePkInvitaInquiryDialog != null) {
            mLivePkInvitaInquiryDialog.setData(info);
            return;
        }
        mLivePkInvitaInquiryDialog = LivePkInvitaInquiryDialog.getInstance(getSupportFragmentManager(), info);
        mLivePkInvitaInquiryDialog.setCallBack(mLivePkInvitaInquiryDialogCallBack);
    }

    @Override
    public void hidePKInvite() {

    }

    @Override
    public void showGiftSelect(boolean isUserGiftSelect, boolean isShow) {
        // Hiding when the picker was never created does nothing.
        if (!isShow) { // 关闭
            if (mGiftFragment != null) {
                UiUtil.hideFragment(getSupportFragmentManager(), mGiftFragment);
            }
            return;
        }
        // initLiveRoom normally has already added the picker hidden, so the show branch is the
        // usual path; the create branch covers calls made before it.
        if (mGiftFragment == null) {
            mGiftFragment = LiveRoomGiftFragment.getInstance(false);
            UiUtil.toStateLossFragment(getSupportFragmentManager(), R.id.fragment_gift_select, mGiftFragment);
        } else {
            UiUtil.showFragment(getSupportFragmentManager(), mGiftFragment);
        }
    }

    private void removeLiveStart() {
        UiUtil.toRemoveStateLossFragment(getSupportFragmentManager(), mStartFragment);
        mStartFragment = null;
    }

    @Override
    public void showStream(LiveInInfo info) { //显示直播背景
        // Kept so setLiveRoom can pass room data to it and close can remove it.
        mStreamFragment = LiveRoomStreamFragment.getInstance(info);
        UiUtil.toStateLossFragment(getSupportFragmentManager(), R.id.live_room_stream, mStreamFragment);
    }

    @Override
    public void showTimeDown() {
        // Countdown completion reaches the presenter through mLiveRoomStartDownTimeCallBack.
        LiveRoomStartDownTimeDialog.getInstance(this).setCallBack(mLiveRoomStartDownTimeCallBack);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a running animation from updating views of a destroyed activity.
        if (mClearScreenAnim != null && mClearScreenAnim.isRunning()) {
            mClearScreenAnim.cancel();
        }
        mClearScreenAnim = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed: with the close page shown it finishes the activity, otherwise
        // the presenter decides how to close.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mCloseFragment != null) {
                finish();
            } else {
                mPresenter.closeClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit through finish, including the back-key path and closeActivity, also hides the
        // soft keyboard.
        hideKeyBoard();
    }

    // 隐藏软键盘
    public void hideKeyBoard() {
        // Each nested check skips the call when the input method is inactive or no focused view or
        // window token exists; any exception is only printed.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

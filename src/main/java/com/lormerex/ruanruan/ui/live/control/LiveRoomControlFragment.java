/*
 * Hosts the live room's overlay panels as child fragments and carries out the presenter's commands
 * on them. On the first onStart it calls the presenter's initData, which calls back initAnchor or
 * initUser to fill the containers, and it records the act container's laid-out Y in mActY. The PK
 * and gift-send panels are kept in fields, so later show and hide calls add or remove that same
 * instance through the parent fragment manager. Keyboard and gift-send events place the act
 * container relative to mActY, but other containers move by relative offsets, so each keyboard
 * show needs a matching hide to return them.
 */
package com.lormerex.ruanruan.ui.live.control;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.act.lb.LbYyDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxDialog;
import com.lormerex.ruanruan.ui.live.control.chat.ChatListFragment;
import com.lormerex.ruanruan.ui.live.control.chat.ChatType;
import com.lormerex.ruanruan.ui.live.control.footbar.FootBarAnchorFragment;
import com.lormerex.ruanruan.ui.live.control.footbar.FootBarUserFragment;
import com.lormerex.ruanruan.ui.live.control.gift.full.GiftFullAnimFragment;
import com.lormerex.ruanruan.ui.live.control.gift.full.cd.GiftFullAnimCdFragment;
import com.lormerex.ruanruan.ui.live.control.gift.send.LiveRoomGiftSendFragment;
import com.lormerex.ruanruan.ui.live.control.gift.side.GiftSideFragment;
import com.lormerex.ruanruan.ui.live.control.input.LiveRoomInputDialog;
import com.lormerex.ruanruan.ui.live.control.pk.run.LivePkRunFragment;
import com.lormerex.ruanruan.ui.live.control.screenfloat.ScreenFloatFreagment;
import com.lormerex.ruanruan.ui.live.control.user.LiveRoomUserListFragment;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.webview.WebViewLiveFloatFragment;
import com.lormerex.ruanruan.ui.webview.WebViewPayDialog;

public class LiveRoomControlFragment extends LocalMVPFragment<LiveRoomControlContract.Presenter, LiveRoomControlContract.View> implements LiveRoomControlContract.View {

    /**
     * Keeps the setup in onStart to the first start only, so returning to the foreground adds no
     * duplicate child fragments.
     */
    private boolean isFirst = true;

    /**
     * The PK panel now added to the parent manager, or null when there is none.
     */
    private LivePkRunFragment mLivePkRunFragment;

    /**
     * The gift-send panel now shown, or null when hidden; isSendGift and the keyboard-hide path
     * read it.
     */
    private LiveRoomGiftSendFragment mLiveRoomGiftSendFragment;

    public LiveRoomControlFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the LiveInInfo in the arguments under its class name as the key.
     */
    public static LiveRoomControlFragment getInstance(LiveInInfo liveInInfo) {
        LiveRoomControlFragment fragment = new LiveRoomControlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(LiveInInfo.class.getName(), liveInInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LiveRoomControlFragment getInstance() {
        return new LiveRoomControlFragment();
    }

    @Override
    protected LiveRoomControlContract.Presenter getPresenter() {
        return new LiveRoomControlPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_control;
    }

    @Override
    protected LiveRoomControlContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start runs setup; the flag is cleared before anything else runs.
        if (isFirst) {
            isFirst = false;
            // The presenter answers with initAnchor or initUser, which add all child panels in one
            // transaction.
            mPresenter.initData();
            // This is the act container's baseline Y, read once it is laid out. The act positions
            // below are computed from this value, not from the current Y, so they never build on
            // each other.
            final View act = mContentView.findViewById(R.id.fragment_act);
            act.post(new Runnable() {
                @Override
                public void run() {
                    mActY = (int) act.getY();
                }
            });
        }
    }

    /**
     * Adds the anchor set of panels, with the anchor foot bar, and a floating web view that loads
     * the LActUrl from init data. Committing with state loss allowed keeps the commit from
     * throwing if the host state was already saved.
     */
    @Override
    public void initAnchor() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_user_info, LiveRoomUserListFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_chat, ChatListFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_foot, FootBarAnchorFragment.getInstance());

        fragmentTransaction.add(R.id.fragment_gift_side, GiftSideFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_full_anim, GiftFullAnimFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_full_anim_cd, GiftFullAnimCdFragment.getInstance());

        fragmentTransaction.add(R.id.fragment_screen_float, ScreenFloatFreagment.getInstance());

        String url = DataManager.getInstance().getInitDataModel().getLActUrl();
        fragmentTransaction.add(R.id.fragment_act, WebViewLiveFloatFragment.getInstance(WebViewFragment.createBundle(url, url, true)));
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same panels as initAnchor except the viewer foot bar; the gift-send panel is not added here
     * but on demand in showSendGift.
     */
    @Override
    public void initUser() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_user_info, LiveRoomUserListFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_chat, ChatListFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_foot, FootBarUserFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_gift_side, GiftSideFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_full_anim, GiftFullAnimFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_full_anim_cd, GiftFullAnimCdFragment.getInstance());
        fragmentTransaction.add(R.id.fragment_screen_float, ScreenFloatFreagment.getInstance());
        String url = DataManager.getInstance().getInitDataModel().getLActUrl();
        fragmentTransaction.add(R.id.fragment_act, WebViewLiveFloatFragment.getInstance(WebViewFragment.createBundle(url, url, true)));
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showPkStart(PkInfo pkInfo) {
        // Only the first start adds a panel; later calls are ignored until showPKCompele clears
        // the field, so their pkInfo is not shown.
        if (mLivePkRunFragment == null) {
            mLivePkRunFragment = LivePkRunFragment.getInstance(pkInfo);
            // Goes into the parent fragment manager's fragment_pk container, not this fragment's
            // child manager.
            UiUtil.toStateLossFragment(getParentFragmentManager(), R.id.fragment_pk, mLivePkRunFragment);
        }
    }

    @Override
    public void showPKCompele() {
        // Does nothing when no PK panel is present, so repeated finish events are harmless.
        if (mLivePkRunFragment != null) {
            UiUtil.toRemoveStateLossFragment(getParentFragmentManager(), mLivePkRunFragment);
            mLivePkRunFragment = null;
        }
    }

    @Override
    public void showBlindBox(int type) {
        // Opens the blind-box dialog on the activity's fragment manager with the type the
        // presenter passes.
        LiveRoomBlindBoxDialog.getInstance(getActivity().getSupportFragmentManager(), type);
    }

    @Override
    public void showInput(boolean show, UserInfo userInfo, ChatType chatType) {
        // Opens the chat input dialog for the given user and chat type.
        LiveRoomInputDialog.getInstance((AppCompatActivity) getActivity(), userInfo, chatType);
    }

    @Override
    public void showPay(String url) {
        // The pay page opens in a dialog whose height is the dp450 dimension converted to pixels.
        WebViewPayDialog.getInstance((AppCompatActivity) getActivity(), WebViewFragment.createBundle(url, url, (int) getContext().getResources().getDimension(R.dimen.dp450), 1));
    }

    /**
     * Baseline Y of the act container, set after layout in onStart; it stays 0 until that posted
     * read runs.
     */
    private int mActY;

    @Override
    public void showKeyBord(boolean show, int height) {
        // Keyboard height plus dp70 of margin; with a 600 px keyboard and dp70 at 210 px, every
        // panel moves by 810 px.
        int actHeight = (int) (height + getResources().getDimension(R.dimen.dp70));
        if (show) {
            View chat = mContentView.findViewById(R.id.fragment_chat);
            View gift_side = mContentView.findViewById(R.id.fragment_gift_side);
            View gift_send = mContentView.findViewById(R.id.fragment_gift_send);
            View act = mContentView.findViewById(R.id.fragment_act);
            View screen_float = mContentView.findViewById(R.id.fragment_screen_float);
            View userInfo = mContentView.findViewById(R.id.fragment_user_info);

            // Relative move: a chat container at Y 1000 goes to 190 with the numbers above, and
            // the hide branch adds the same amount back.
            chat.setY(chat.getY() - actHeight);

            gift_side.setY(gift_side.getY() - actHeight);
            // The act container is set from the baseline, not its current Y, and is also raised by
            // an extra dp40, so repeated show calls do not stack for it.
            act.setY(mActY - actHeight - getResources().getDimension(R.dimen.dp40));
            screen_float.setY(screen_float.getY() - actHeight);
            userInfo.setY(userInfo.getY() - actHeight);
        } else {
            View chat = mContentView.findViewById(R.id.fragment_chat);
            View gift_side = mContentView.findViewById(R.id.fragment_gift_side);
            View gift_send = mContentView.findViewById(R.id.fragment_gift_send);
            View act = mContentView.findViewById(R.id.fragment_act);
            View screen_float = mContentView.findViewById(R.id.fragment_screen_float);
            View userInfo = mContentView.findViewById(R.id.fragment_user_info);

            // Reverses the show branch for the relatively moved panels, using the actHeight this
            // call computes.
            chat.setY(chat.getY() + actHeight);

            gift_side.setY(gift_side.getY() + actHeight);
            screen_float.setY(screen_float.getY() + actHeight);
            userInfo.setY(userInfo.getY() + actHeight);
            // While the gift-send panel is open, act returns to its gift-send height instead of
            // the baseline.
            if (mLiveRoomGiftSendFragment != null) {
                act(mLiveRoomGiftSendFragment.isSingle(), false);
            } else {
                act.setY(mActY);
            }
        }
    }


    /**
     * Opens the URL in a full web view activity.
     */
    @Override
    public void toNob(String url) {
        WebViewActivity.getInstance(getActivity(), WebViewFragment.createBundle(url, url));
    }

    /**
     * Shows the dialog on the parent fragment manager.
     */
    @Override
    public void showLbyy(YyLbInfo info) {
        LbYyDialog.getInstance(getParentFragmentManager(), info);
    }

    @Override
    public void showSendGift(boolean show, Bundle bundle) {
        // The act container moves before the panel changes: raised on show, back to baseline on
        // hide. The bundle must not be null, and a missing isSingle reads as false, giving the
        // multi-gift height.
        act(bundle.getBoolean("isSingle"), !show);
        if (show) {
            // Removes any earlier panel first, so at most one gift-send panel exists.
            if (mLiveRoomGiftSendFragment != null) {
                UiUtil.toRemoveStateLossFragment(getParentFragmentManager(), mLiveRoomGiftSendFragment);
                mLiveRoomGiftSendFragment = null;
            }
            mLiveRoomGiftSendFragment = LiveRoomGiftSendFragment.getInstance(bundle);
            UiUtil.toStateLossFragment(getParentFragmentManager(), R.id.fragment_gift_send, mLiveRoomGiftSendFragment);
        } else {
            // Hide removes the tracked panel and clears the field so isSendGift turns false.
            UiUtil.toRemoveStateLossFragment(getParentFragmentManager(), mLiveRoomGiftSendFragment);
            mLiveRoomGiftSendFragment = null;
        }
    }

    /**
     * Sets the act container from mActY; both reset branches go back to the baseline. A
     * single-gift raise is dp120; otherwise it is dp224 minus dp40. With mActY 1500 and dp120 at
     * 360 px, a single raise puts act at 1140.
     */
    private void act(boolean single, boolean isReset) {
        View act = mContentView.findViewById(R.id.fragment_act);
        if (isReset) {
            if (single) {
                act.setY(mActY);
            } else {
                act.setY(mActY);
            }
        } else {
            int a = (int) getResources().getDimension(R.dimen.dp40);
            if (single) {
                act.setY(mActY - getResources().getDimension(R.dimen.dp120));
            } else {
                act.setY(mActY - getResources().getDimension(R.dimen.dp224) + a);
            }
        }
    }

    /**
     * True while a gift-send panel is shown.
     */
    public boolean isSendGift() {
        return mLiveRoomGiftSendFragment != null;
    }
}

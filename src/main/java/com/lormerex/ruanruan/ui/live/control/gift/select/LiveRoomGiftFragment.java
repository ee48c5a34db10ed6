/*
 * Hosts the live room's gift panel. A description fragment sits at the top, and below it either a
 * gift page or a knapsack page is shown, chosen by the "isKnapsack" argument. Each page is created
 * lazily on first use, added to the child back stack with dialog enter and exit animations, and
 * handed the shared mUiCallBack. After that, switching pages only shows one and hides the other.
 * Tapping the root view, or the callback's close, posts ShowLiveRoomControlChild(2, false, false)
 * on EventBus.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select;

import android.os.Bundle;
import android.view.View;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.gift.select.bao.LiveRoomBaoPageFragment;
import com.lormerex.ruanruan.ui.live.control.gift.select.desc.LiveRoomGiftSelectDescFragment;
import com.lormerex.ruanruan.ui.live.control.gift.select.items.LiveRoomGiftPageFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物、包裹
 */
public class LiveRoomGiftFragment extends LocalFragment implements View.OnClickListener {
    private LiveRoomGiftSelectDescFragment mGiftSelectDescFragment;

    private LiveRoomGiftPageFragment mGiftPageFragment;
    private LiveRoomBaoPageFragment mBaokPageFragment;

    private View mRootView;

    /**
     * Sets an empty bundle, so initData reads isKnapsack as the Bundle default false and opens the
     * gift page.
     */
    public static LiveRoomGiftFragment getInstance() {
        LiveRoomGiftFragment fragment = new LiveRoomGiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LiveRoomGiftFragment getInstance(boolean isKnapsack) {
        LiveRoomGiftFragment fragment = new LiveRoomGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isKnapsack", isKnapsack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_select;
    }

    @Override
    protected void initView() {
        // Kept so initListener can attach the tap-to-close handler to it.
        mRootView = mContentView.findViewById(R.id.root_view);

        mGiftSelectDescFragment = LiveRoomGiftSelectDescFragment.getInstance();
        // The description fragment lives in its own container, apart from both page containers, so
        // it stays in place while the pages switch.
        UiUtil.toStateLossFragment(getChildFragmentManager(), R.id.vg_live_room_gift_select_top, mGiftSelectDescFragment);
    }

    @Override
    protected void initData() {
        // Relies on creation through getInstance, since both factories set an arguments bundle.
        boolean isKnapsack = getArguments().getBoolean("isKnapsack");
        if (isKnapsack) {
            showKnapsackFragment();
        } else {
            showGiftFragment();
        }
    }

    @Override
    protected void initListener() {
        mRootView.setOnClickListener(this);
    }

    private void showGiftFragment() {
        // The field doubles as the "already added" flag: only the first call adds the page, and
        // later calls just show it.
        if (mGiftPageFragment == null) {
            mGiftPageFragment = LiveRoomGiftPageFragment.getInstance();
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.dialog_in, R.anim.dialog_out)
                    .add(R.id.vg_live_room_gift_select, mGiftPageFragment)
                    .addToBackStack(null)
                    .commit();

            mGiftPageFragment.setCallback(mUiCallBack);
        } else {
            UiUtil.showFragment(getChildFragmentManager(), mGiftPageFragment);
        }
    }

    private void showKnapsackFragment() {
        if (mBaokPageFragment == null) {
            mBaokPageFragment = LiveRoomBaoPageFragment.getInstance();
            // The knapsack page has its own container, so both pages can exist at once and be
            // toggled with show and hide.
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.dialog_in, R.anim.dialog_out)
                    .add(R.id.vg_live_room_gift_knapsack, mBaokPageFragment)
                    .addToBackStack(null)
                    .commit();
            mBaokPageFragment.setCallback(mUiCallBack);
        } else {
            UiUtil.showFragment(getChildFragmentManager(), mBaokPageFragment);
        }
    }

    private void hideGiftFragment() {
        // The page may never have been created if the user has not opened it yet.
        if (mGiftPageFragment != null) {
            UiUtil.hideFragment(getChildFragmentManager(), mGiftPageFragment);
        }
    }

    private void hideKnapsackFragment() {
        if (mBaokPageFragment != null) {
            UiUtil.hideFragment(getChildFragmentManager(), mBaokPageFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                // Tapping the panel's root closes it with the same event that the callback's close
                // posts.
                EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(2, false, false));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When both pages exist, the one that is not hidden gets onShow.
        if (!hidden) {
            // When the panel becomes visible again, onShow goes to the visible page; the gift page
            // is checked first.
            if (mGiftPageFragment != null && !mGiftPageFragment.isHidden()) {
                mGiftPageFragment.onShow();
            } else if (mBaokPageFragment != null && !mBaokPageFragment.isHidden()) {
                mBaokPageFragment.onShow();
            }
        }
    }

    private LiveRoomGiftSelectCallBack mUiCallBack = new LiveRoomGiftSelectCallBack() {
        @Override
        public void hideMohe() {
            if (mGiftSelectDescFragment != null) {
                mGiftSelectDescFragment.hide();
            }
        }

        @Override
        public void showKnapsack() {
            // Shows the target page before hiding the other one, creating it first if needed.
            showKnapsackFragment();
            hideGiftFragment();
        }

        @Override
        public void showGiftSelect() {
            showGiftFragment();
            hideKnapsackFragment();
        }

        @Override
        public void close() {
            EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(2, false, false));
        }
    };
}

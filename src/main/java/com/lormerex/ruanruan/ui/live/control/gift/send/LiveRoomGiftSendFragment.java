/*
 * Hosts a single quick-send child fragment inside a frame container. Based on the arguments, the
 * presenter calls showSingle or showMore, and each of these creates the matching child, registers
 * this fragment as its callback, and places it in a dedicated container. When a child reports it
 * is finished through back, the container is hidden, the child is removed, and the presenter
 * closes.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;

public class LiveRoomGiftSendFragment extends LocalMVPFragment<LiveRoomGiftSendContract.Presenter, LiveRoomGiftSendContract.View> implements
        LiveRoomGiftSendContract.View, LiveRoomGiftSendCallBack {
    private FrameLayout mRootView;

    public static LiveRoomGiftSendFragment getInstance(Bundle bundle) {
        LiveRoomGiftSendFragment instance = new LiveRoomGiftSendFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_send;
    }

    @Override
    protected LiveRoomGiftSendContract.View getMvpView() {
        return this;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mRootView = (FrameLayout) mContentView.findViewById(R.id.root_view);
    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
    }

    @Override
    protected LiveRoomGiftSendContract.Presenter getPresenter() {
        return new LiveRoomGiftSendPresenter();
    }

    @Override
    public void back(final Fragment fragment) {
        // The single-gift child calls back from its countdown thread, so the view work is moved
        // onto the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRootView.setVisibility(View.GONE);
                // Removes the finished child through the child fragment manager that added it.
                UiUtil.toRemoveStateLossFragment(getChildFragmentManager(), fragment);
                mPresenter.close();
            }
        });

    }

    @Override
    public void showSingle(Bundle bundle) {
        // The container is made visible before the child is added, and back hides it again.
        mRootView.setVisibility(View.VISIBLE);
        GiftSendQuickSingleFragment giftSendQuickSingleFragment = GiftSendQuickSingleFragment.getInstance(bundle);
        giftSendQuickSingleFragment.setCallBack(this);
        // The single and multi panels go into different container ids inside the root view.
        UiUtil.toStateLossFragment(getChildFragmentManager(), R.id.fragment_gift_send_single_quick, giftSendQuickSingleFragment);
    }

    @Override
    public void showMore(Bundle bundle) {
        mRootView.setVisibility(View.VISIBLE);
        GiftSendQuickFragment giftSendQuickFragment = GiftSendQuickFragment.getInstance(bundle);
        giftSendQuickFragment.setCallBack(this);
        UiUtil.toStateLossFragment(getChildFragmentManager(), R.id.fragment_gift_send_quick, giftSendQuickFragment);
    }

    /**
     * Delegates to the presenter, which holds the mode read from the arguments.
     */
    public boolean isSingle() {

        return mPresenter.isSingle();
    }
}

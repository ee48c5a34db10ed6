/*
 * Shows a list of items as horizontally swiped pages with a row of page indicators. getInstance
 * stores the items in the arguments. initData passes them to the presenter, which splits them into
 * pages and returns them through showData to the adapter and the indicator. The item callback is
 * handed to the adapter in initView, so setItemCallBack must be called before then for taps to
 * reach the caller.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lib.base.widget.viewpager.PagerButtomTabView;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomBaoItemViewPagerFragment extends LocalMVPFragment<LiveRoomBaoItemViewPagerContract.Presenter, LiveRoomBaoItemViewPagerContract.View> implements LiveRoomBaoItemViewPagerContract.View {
    private ViewPager2 mViewPager;
    private PagerButtomTabView mPageTabView;

    public static LiveRoomBaoItemViewPagerFragment getInstance(List<DaoJuInfo> info) {
        LiveRoomBaoItemViewPagerFragment fragment = new LiveRoomBaoItemViewPagerFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes one; the class-name key is
        // the same one the presenter reads back.
        bundle.putParcelableArrayList(DaoJuInfo.class.getName(), new ArrayList<>(info));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager2) mContentView.findViewById(R.id.view_pager);
        mPageTabView = (PagerButtomTabView) mContentView.findViewById(R.id.page_tab_view);
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mAdapter = new LiveRoomBaoItemAdapter(getContext());
        mViewPager.setAdapter(mAdapter);
        // mItemCall is read at this moment; a later setItemCallBack does not reach the adapter.
        mAdapter.setGiftItemSelectCallBack(mItemCall);
    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
        // Registered after the data is loaded and removed in onDestroy.
        mViewPager.registerOnPageChangeCallback(mCallBack);
    }

    @Override
    protected void initListener() {

    }

    private LiveRoomBaoItemAdapter mAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPager.unregisterOnPageChangeCallback(mCallBack);
    }

    @Override
    protected LiveRoomBaoItemViewPagerContract.Presenter getPresenter() {
        // Returns a fresh presenter on every call.
        return new LiveRoomBaoItemViewPagerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_item;
    }

    @Override
    protected LiveRoomBaoItemViewPagerContract.View getMvpView() {
        return this;
    }

    @Override
    public void showData(List<List<DaoJuInfo>> data) {
        mAdapter.notifyDataSetChanged(data);
        // Keeps every page created by allowing pages minus one offscreen, so three pages give a
        // limit of two. With a single page nothing is set, since ViewPager2 rejects a limit of
        // zero.
        if (data.size() > 1) {
            mViewPager.setOffscreenPageLimit(data.size() - 1);
        }
        // The indicator starts with one dot per page and the first page highlighted.
        mPageTabView.showTab(data.size(), 0, R.drawable.bg_live_room_gift_select_item_sub_selector);
    }

    private ViewPager2.OnPageChangeCallback mCallBack = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Moves the indicator highlight to the page just selected, using the adapter's current
            // page count.
            mPageTabView.showTab(mAdapter.getData().size(), position, R.drawable.bg_live_room_gift_select_item_sub_selector);
        }
    };

    private LiveRoomBaoItemCallBack mItemCall;

    public void setItemCallBack(LiveRoomBaoItemCallBack call) {
        this.mItemCall = call;
    }
}

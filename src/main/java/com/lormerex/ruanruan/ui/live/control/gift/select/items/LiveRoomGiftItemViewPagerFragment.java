/*
 * Shows one gift category as swipeable pages with a page indicator. getInstance stores the
 * GiftLabelInfo in the arguments. initData has the presenter split it into pages and call
 * showData, which loads the adapter and the indicator, and a page-change callback keeps the
 * indicator on the current page.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.widget.viewpager.PagerButtomTabView;

import java.util.List;

public class LiveRoomGiftItemViewPagerFragment extends LocalMVPFragment<LiveRoomGiftItemViewPagerContract.Presenter, LiveRoomGiftItemViewPagerContract.View> implements LiveRoomGiftItemViewPagerContract.View {


    private LiveRoomGiftItemAdapter mAdapter;

    private ViewPager2 mViewPager;

    private PagerButtomTabView mPageTabView;

    /**
     * Copied into the adapter once in initView, so setItemCallBack must run before that to reach
     * the pages.
     */
    private LiveRoomGiftItemCallBack mItemCall;

    public static LiveRoomGiftItemViewPagerFragment getInstance(GiftLabelInfo info) {
        LiveRoomGiftItemViewPagerFragment fragment = new LiveRoomGiftItemViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(GiftLabelInfo.class.getName(), info);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_item;
    }

    @Override
    protected LiveRoomGiftItemViewPagerContract.View getMvpView() {
        return this;
    }

    @Override
    protected LiveRoomGiftItemViewPagerContract.Presenter getPresenter() {
        // Returns a fresh presenter on each call.
        return new LiveRoomGiftItemViewPagerPresenter();
    }

    @Override
    protected void initView() {
        mViewPager = mContentView.findViewById(R.id.view_pager);
        mPageTabView = mContentView.findViewById(R.id.page_tab_view);
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mAdapter = new LiveRoomGiftItemAdapter(getContext());
        mViewPager.setAdapter(mAdapter);
        mAdapter.setGiftItemSelectCallBack(mItemCall);
    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
        // Paired with the unregister in onDestroy; the callback is a field so the same instance is
        // removed.
        mViewPager.registerOnPageChangeCallback(mCallBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPager.unregisterOnPageChangeCallback(mCallBack);
    }

    private ViewPager2.OnPageChangeCallback mCallBack = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Redraws the indicator with the total page count and the newly selected index.
            mPageTabView.showTab(mAdapter.getData().size(), position, R.drawable.bg_live_room_gift_select_item_sub_selector);
        }
    };


    @Override
    public void showData(List<List<GiftShowInfo>> labelInfos) {
        mAdapter.notifyDataSetChanged(labelInfos);
        // ViewPager2 rejects an offscreen limit of 0, so one page keeps the default; otherwise all
        // other pages stay built, e.g. 3 pages give a limit of 2.
        if (labelInfos.size() > 1) {
            mViewPager.setOffscreenPageLimit(labelInfos.size()-1);
        }
        // The indicator starts on the first page.
        mPageTabView.showTab(labelInfos.size(), 0, R.drawable.bg_live_room_gift_select_item_sub_selector);
    }


    @Override
    protected void initListener() {
    }

    public void setItemCallBack(LiveRoomGiftItemCallBack callBack) {
        this.mItemCall = callBack;
    }


}

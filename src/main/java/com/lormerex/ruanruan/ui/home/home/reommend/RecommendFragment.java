/*
 * Shows the recommend feed as a two-column grid of live rooms, with up to three header views above
 * it: ads, a recommend strip and a title. Each header is created on its first show and dropped on
 * hide. That means its field being non-null also marks it as present, and later inserts read those
 * fields to pick an index. The base fragment owns paging, the refresh layout and the adapter. This
 * class supplies the adapter, layout manager, decoration and header placement, and
 * RecommendPresenter drives it.
 */
package com.lormerex.ruanruan.ui.home.home.reommend;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.adapter.LiveRoomAdapter;
import com.lormerex.ruanruan.ui.home.home.decoration.HomeItemDecoration;
import com.lormerex.ruanruan.ui.home.home.head.AdHeadView;
import com.lormerex.ruanruan.ui.home.home.head.RecommendHeadView;
import com.lormerex.ruanruan.ui.home.home.head.TitleHeadView;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;

import java.util.List;

public class RecommendFragment extends BasePageRefreshFragment<RecommendContract.Presenter, RecommendContract.View> implements RecommendContract.View {

    private HomeItemDecoration mHomeItemDecoration;

    private TitleHeadView mTitleHeadView;
    private RecommendHeadView mRecommendHeadView;
    private AdHeadView mAdHeadView;



    public static RecommendFragment getInstance() {
        return new RecommendFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recycler_mar_12;
    }

    @Override
    protected RecommendContract.Presenter getPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected RecommendContract.View getMvpView() {
        return this;
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Asks the load-more module to start the next page when 14 items remain, so a page is
        // requested before the user reaches the end of the grid.
        mAdapter.getLoadMoreModule().setPreLoadNumber(14);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveRoomAdapter();
    }

    @Override
    public void showLoadEmpty() {
        // Ends the refresh as failed and swaps in the empty-list placeholder image.
        mRefreshLayout.finishRefresh(false);
        mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.main_list_empty_icon));
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Kept in a field so showItems can later remove this exact instance before adding its
        // replacement; the spacing is the dp7 dimension converted to pixels.
        mHomeItemDecoration = new HomeItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp7), 1);
        return mHomeItemDecoration;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void showAdd(List<AdInfo> adList) {
        // The first call creates the header and puts it at the top; later calls only swap its data.
        if (mAdHeadView == null) {
            mAdHeadView = new AdHeadView(getContext());
            mAdapter.addHeaderView(mAdHeadView, 0);
        }
        mAdHeadView.setData(adList);
    }

    @Override
    public void showRecommend(List<LiveListItemInfo> tjList) {
        // The index mirrors the order from showAdd (ad at 0) and showItems (title appended). With
        // headers [ad, title], inserting at 1 gives [ad, recommend, title]. With [title] only,
        // inserting at 0 gives [recommend, title]. With no title yet, the recommend header is
        // appended, after the ad header if one exists.
        if (mRecommendHeadView == null) {
            mRecommendHeadView = new RecommendHeadView(getContext());
            if (mTitleHeadView != null) {
                if (mAdHeadView != null) {
                    mAdapter.addHeaderView(mRecommendHeadView, 1);
                } else {
                    mAdapter.addHeaderView(mRecommendHeadView, 0);
                }
            } else {
                mAdapter.addHeaderView(mRecommendHeadView);
            }
        }
        mRecommendHeadView.setData(tjList);
    }

    @Override
    public void toLiveRoom(LiveListItemInfo info) {
        LiveRoomUserViewPagerActivity.getInstance(getContext(), info);
    }

    @Override
    public void hideRecommend() {
        // Clearing the field after removal lets the next showRecommend build a fresh header and
        // re-insert it at the computed index.
        if (mRecommendHeadView != null) {
            mAdapter.removeHeaderView(mRecommendHeadView);
            mRecommendHeadView = null;
        }
    }

    @Override
    public void hideAdd() {
        // Clearing the field lets the next showAdd create the ad header again at position 0.
        if (mAdHeadView != null) {
            mAdapter.removeHeaderView(mAdHeadView);
            mAdHeadView = null;
        }
    }

    @Override
    public void showItems(List list) {
        // The title header is built once, on the first full list shown, and appended after any
        // existing headers; later calls reuse it.
        if (mTitleHeadView == null) {
            mTitleHeadView = new TitleHeadView(getContext());
            mTitleHeadView.setData("官方热门");
            mAdapter.addHeaderView(mTitleHeadView);
        }
        // Each full list display swaps in a new decoration instance, and the old one is removed
        // first so its spacing is not applied twice.
        mRecyclerView.removeItemDecoration(mHomeItemDecoration);
        mHomeItemDecoration = new HomeItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp7), 1);
        mRecyclerView.addItemDecoration(mHomeItemDecoration);
        super.showItems(list);
    }
}

/*
 * Shows the pre-search page. Two header views taken from its layout receive the recommend and
 * nearby lists from SearchHistoryPresenter. The nearby header's clear callback is routed back to
 * that presenter. These headers are plain views in the layout, not adapter headers.
 */
package com.lormerex.ruanruan.ui.home.home.search;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.head.RecommendHeadView;
import com.lormerex.ruanruan.ui.home.home.head.SearchNearbyHeadView;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshFragment;

import java.util.List;

public class SearchHistoryrFragment extends BaseRefreshFragment<SearchHistoryContract.Presenter, SearchHistoryContract.View> implements SearchHistoryContract.View, SearchNearbyHeadView.SearchNearbyHeadViewCallBack {

    private SearchNearbyHeadView mSearchNearbyHeadView;
    private RecommendHeadView mRecommendHeadView;

    public static SearchHistoryrFragment getInstance() {
        return new SearchHistoryrFragment();
    }

    @Override
    protected int getLayoutChildId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected SearchHistoryContract.Presenter getPresenter() {
        return new SearchHistoryPresenter();
    }

    @Override
    protected SearchHistoryContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // Looked up after super.initView, from mContentView; initListener depends on the nearby
        // header being set here.
        mSearchNearbyHeadView = mContentView.findViewById(R.id.search_nearby_head_view);
        mRecommendHeadView = mContentView.findViewById(R.id.recommend_head_view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // This fragment becomes the nearby header's callback, which is how clear below gets
        // called.
        mSearchNearbyHeadView.setCallBack(this);
    }

    @Override
    public void showRecommend(List<LiveListItemInfo> tjList) {
        mRecommendHeadView.setData(tjList);
    }

    @Override
    public void showNearby(List<LiveListItemInfo> hxList) {
        // A null list, sent after a successful clear or an empty response, is passed straight to
        // the header.
        mSearchNearbyHeadView.setData(hxList);
    }

    @Override
    public void clear() {
        // The request, the wait dialog and the list reset are all handled by the presenter.
        mPresenter.clearNow();
    }
}

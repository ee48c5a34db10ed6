/*
 * A paged, refreshable list of the current user's blind box records, using the same divider and
 * side spacing as the all-records list. When loading finds nothing, a BlindBoxRecordEmptyView set
 * as the adapter's empty view is shown. That empty view receives the callback passed in through
 * setCallBack.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxRecordMineContract;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxRecordMinePresenter;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.adapter.LiveRoomBlindBoxRecordMineAdapter;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.lib.base.widget.RecycleViewDivider;

public class LiveRoomBlindBoxRecordMineFragment extends BasePageRefreshFragment<LiveRoomBlindBoxRecordMineContract.Presenter, LiveRoomBlindBoxRecordMineContract.View> implements LiveRoomBlindBoxRecordMineContract.View {


    public static LiveRoomBlindBoxRecordMineFragment getInstance() {
        return new LiveRoomBlindBoxRecordMineFragment();
    }

    private BlindBoxRecordEmptyView mEmptyView;

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                (int) getContext().getResources().getDimension(R.dimen.dp1),
                getContext().getResources().getColor(R.color.line_ff007aff)));

        // The callback is copied into the empty view here, so setCallBack must be called before
        // initView runs. A later call updates mCallBack but never reaches the empty view.
        mEmptyView = new BlindBoxRecordEmptyView(getContext());
        mEmptyView.setCallback(mCallBack);
        // Starts hidden and is shown only by showLoadEmpty; nothing in this class hides it again.
        // mAdapter must be non-null at this point.
        mEmptyView.setVisibility(View.GONE);
        mAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void showLoadEmpty() {
        // Runs the base empty-state handling first, then reveals the custom empty view.
        super.showLoadEmpty();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveRoomBlindBoxRecordMineAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ItemDecoration((int) getResources().getDimension(R.dimen.dp10));
    }

    @Override
    protected LiveRoomBlindBoxRecordMineContract.Presenter getPresenter() {
        return new LiveRoomBlindBoxRecordMinePresenter();
    }

    @Override
    protected LiveRoomBlindBoxRecordMineContract.View getMvpView() {
        return this;
    }

    /**
     * Same as in the all-records list: space pixels on the left and right of each item, with top
     * and bottom left unset.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = outRect.right = space;
        }
    }

    /**
     * Held only to pass to the empty view in initView. Unlike the callbacks in the dialogs, this
     * is a strong reference.
     */
    private LiveRoomBlindBoxExDialog.LiveRoomBlindBoxExCallBack mCallBack;

    public void setCallBack(LiveRoomBlindBoxExDialog.LiveRoomBlindBoxExCallBack clickCallback) {
        mCallBack = clickCallback;
    }

}

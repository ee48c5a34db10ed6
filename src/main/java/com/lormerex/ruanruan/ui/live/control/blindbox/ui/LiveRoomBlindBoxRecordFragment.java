/*
 * A paged, refreshable list of blind box records built on BasePageRefreshFragment, which asks this
 * class for its adapter, presenter and item decoration. getMvpView returns this fragment, so the
 * presenter delivers its results here.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxRecordContract;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxRecordPresenter;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.adapter.LiveRoomBlindBoxRecordAdapter;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.lib.base.widget.RecycleViewDivider;

public class LiveRoomBlindBoxRecordFragment extends BasePageRefreshFragment<LiveRoomBlindBoxRecordContract.Presenter, LiveRoomBlindBoxRecordContract.View> implements LiveRoomBlindBoxRecordContract.View {


    public static LiveRoomBlindBoxRecordFragment getInstance() {
        return new LiveRoomBlindBoxRecordFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        // Adds a divider one dp thick in the line_ff007aff color and passes HORIZONTAL as its
        // orientation argument. mRecyclerView must already exist once super.initView returns.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                (int) getContext().getResources().getDimension(R.dimen.dp1),
                getContext().getResources().getColor(R.color.line_ff007aff)));
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveRoomBlindBoxRecordAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Converts dp10 to pixels for the padding on each side of every item.
        return new ItemDecoration((int) getResources().getDimension(R.dimen.dp10));
    }

    @Override
    protected LiveRoomBlindBoxRecordContract.Presenter getPresenter() {
        return new LiveRoomBlindBoxRecordPresenter();
    }

    @Override
    protected LiveRoomBlindBoxRecordContract.View getMvpView() {
        return this;
    }

    /**
     * Gives every item space pixels on the left and on the right only; the top and bottom offsets
     * are left unset.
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
}

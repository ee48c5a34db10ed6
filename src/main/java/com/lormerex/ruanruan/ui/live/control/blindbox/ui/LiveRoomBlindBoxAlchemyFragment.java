/*
 * Shows a three-column grid of selectable prizes, a count stepper (minus, typed entry, plus), an
 * exchange-all button and a submit button. Every user action is forwarded to the presenter, which
 * holds the state and calls back the show methods to update labels, enable states, the gift image
 * and the result dialog. The type given to getInstance travels in the arguments bundle, and only
 * the presenter reads it, through initData. Typed counts arrive through the InputCallback.input
 * method from the input dialog.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.commcon.widget.dlg.InputCallback;
import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhLdlDhResultInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlPloyInfo;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxAlchemyContract;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxAlchemyPresenter;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.adapter.LiveRoomBlindBoxAlchemyAdapter;

import java.util.List;

/**
 * 盲盒页面
 */
public class LiveRoomBlindBoxAlchemyFragment extends LocalMVPFragment<LiveRoomBlindBoxAlchemyContract.Presenter,
        LiveRoomBlindBoxAlchemyContract.View> implements LiveRoomBlindBoxAlchemyContract.View,
        View.OnClickListener, InputCallback {

    private LiveRoomBlindBoxAlchemyAdapter mAdapter;
    private AppCompatTextView mBtnSubmit;
    private AppCompatTextView mTvAlchemyGiftTotalNum;
    private AppCompatImageView mIvAlchemyGift;
    private AppCompatTextView mBtnAlchemyGiftNumReduce;
    private AppCompatTextView mBtnAlchemyGiftNum;
    private AppCompatTextView mBtnAlchemyGiftNumPlus;
    private AppCompatTextView mTvAlchemyGiftExchangeTotalNum;
    private AppCompatTextView mBtnAlchemyGiftExchangeTotalNum;

    /**
     * The type is stored under "bundle_type"; this class never reads it back and passes the whole
     * bundle to the presenter.
     */
    public static LiveRoomBlindBoxAlchemyFragment getInstance(int type) {
        LiveRoomBlindBoxAlchemyFragment fragment = new LiveRoomBlindBoxAlchemyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blind_box_alchemy;
    }

    @Override
    protected LiveRoomBlindBoxAlchemyContract.Presenter getPresenter() {
        return new LiveRoomBlindBoxAlchemyPresenter();
    }

    @Override
    protected LiveRoomBlindBoxAlchemyContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {

        mIvAlchemyGift = mContentView.findViewById(R.id.iv_alchemy_gift);
        mTvAlchemyGiftTotalNum = mContentView.findViewById(R.id.tv_alchemy_gift_total_num);
        mBtnAlchemyGiftNumReduce = mContentView.findViewById(R.id.btn_alchemy_gift_num_reduce);
        mBtnAlchemyGiftNum = mContentView.findViewById(R.id.btn_alchemy_gift_num);
        mBtnAlchemyGiftNumPlus = mContentView.findViewById(R.id.btn_alchemy_gift_num_plus);
        mTvAlchemyGiftExchangeTotalNum = mContentView.findViewById(R.id.tv_alchemy_gift_exchange_total_num);
        mBtnAlchemyGiftExchangeTotalNum  = mContentView.findViewById(R.id.btn_alchemy_gift_exchange_total_num);
        mBtnSubmit = mContentView.findViewById(R.id.btn_submit);
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
        // Three columns; the decoration below adds only a top gap, so cells get no horizontal
        // spacing from it.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // getDimension converts dp10 to pixels as a float, and the cast truncates it to an int.
        recyclerView.addItemDecoration(new ItemDecoration((int) getResources().getDimension(R.dimen.dp10)));
        mAdapter = new LiveRoomBlindBoxAlchemyAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The presenter receives the arguments from getInstance and interprets "bundle_type"
        // itself.
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        mBtnSubmit.setOnClickListener(this);
        mBtnAlchemyGiftNum.setOnClickListener(this);
        mBtnAlchemyGiftNumReduce.setOnClickListener(this);
        mBtnAlchemyGiftNumPlus.setOnClickListener(this);
        mBtnAlchemyGiftExchangeTotalNum.setOnClickListener(this);
        // Tells the presenter first, then stores the new index in the adapter and rebinds every
        // row, so all cells are redrawn against the new selection.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mPresenter.itemClick(position);
                mAdapter.setSelectIndex(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Plus, reduce, submit and exchange-all go straight to the presenter; the count button
        // instead opens an input dialog whose result returns through input().
        if (view.getId() == R.id.btn_alchemy_gift_num_plus) {
            mPresenter.plus();
        } else if (view.getId() == R.id.btn_alchemy_gift_num_reduce) {
            mPresenter.reduce();
        } else if (view.getId() == R.id.btn_submit) {
           mPresenter.submit();
        } else if (view.getId() == R.id.btn_alchemy_gift_num) {
            // The cast requires the host activity to be an AppCompatActivity, or it throws
            // ClassCastException; the dialog reports back to this fragment as its InputCallback.
            LiveRoomBlindBoxInputDialog.getInstance((AppCompatActivity) getActivity())
                    .setCallBack(this);
        } else if (view.getId() == R.id.btn_alchemy_gift_exchange_total_num) {
            mPresenter.exchangeTotalNum();
        }
    }

    @Override
    public void input(String num) {
        // The text is passed on exactly as typed, with no parsing here.
        mPresenter.inputNum(num);
    }

    @Override
    public void showNum(Integer num) {
        // String.valueOf on a null Integer shows the text "null".
        mBtnAlchemyGiftNum.setText(String.valueOf(num));
    }

    @Override
    public void showGift(List<MhLdlPloyInfo> data, int mhtype) {
        // The type is set before the new list so rows bound from the new data already use it.
        mAdapter.setMhtype(mhtype);
        mAdapter.setNewInstance(data);
    }

    @Override
    public void showMhLdlDhResult(MhLdlDhResultInfo info, int mhtype) {
        // getInstance shows the dialog itself on the child fragment manager, which ties the dialog
        // to this fragment's lifecycle.
        LiveRoomBlindBoxAlchemySuccessDialog.getInstance(getChildFragmentManager(), info, mhtype);
    }

    @Override
    public void showHave(long have) {
        // For example, have = 12 shows "拥有12个".
        mTvAlchemyGiftTotalNum.setText("拥有" + have + "个");
    }

    @Override
    public void showExchangeNum(int num) {
        mTvAlchemyGiftExchangeTotalNum.setText("可兑换" + num + "个");
    }

    @Override
    public void showDhPic(String pic) {
        GlideManager.getImageLoad().loadImage(getContext(), mIvAlchemyGift, pic, R.mipmap.icon_gift_def);
    }

    @Override
    public void showPulsEnable(boolean enable) {
        // The presenter decides when the stepper limits are reached; this method only applies the
        // result.
        mBtnAlchemyGiftNumPlus.setEnabled(enable);
    }

    @Override
    public void showReduceEnable(boolean enable) {
        mBtnAlchemyGiftNumReduce.setEnabled(enable);
    }

    /**
     * Inner class, so each instance holds the fragment; it sets only the top offset, so the first
     * row is also pushed down by space pixels.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public ItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = space;
        }
    }
}

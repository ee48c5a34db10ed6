/*
 * Sticker tab of the beauty panel: it lays out a horizontal RecyclerView with a
 * BeautyStickersAdapter and acts as the MVP view for BeautyStickersPresenter. On initData it
 * forwards its arguments to the presenter. The presenter answers through showData with the list
 * and the selected index, and later highlight moves come in through showUpdate.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.tools.effect.EffectType;

import java.util.List;

/**
 * @Description:美颜-挂件
 */
public class BeautyStickersFragment extends LocalMVPFragment<BeautyStickersContract.Presenter, BeautyStickersContract.View> implements BeautyStickersContract.View {

    private RecyclerView mRecyclerView;

    private BeautyStickersAdapter mAdapter;

    /**
     * Stores the effect type in the arguments under the key "EffectType"; the arguments reach the
     * presenter through initData.
     */
    public static BeautyStickersFragment getInstance(EffectType type) {
        BeautyStickersFragment fragment = new BeautyStickersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EffectType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new BeautyStickersAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beauty_item;
    }

    @Override
    protected BeautyStickersContract.Presenter getPresenter() {
        return new BeautyStickersPresenter();
    }

    @Override
    protected BeautyStickersContract.View getMvpView() {
        return this;
    }

    @Override
    public void showData(List<MytzInfo> info, int selectPosition) {
        // The highlight index is set before the list is handed over, so the first bind already
        // draws it.
        mAdapter.setPosition(selectPosition);
        mAdapter.notifyDataSetChanged(info);
    }

    @Override
    public void showUpdate(int position) {
        // Only moves the highlight; the list itself is not replaced.
        mAdapter.setPosition(position);
    }

}

/*
 * Shows one effect type's items in a horizontal list and forwards the dialog's calls to its
 * presenter. The type travels in the arguments under "EffectType", and setData stores the
 * callbacks that initData hands to the presenter along with those arguments. Item clicks go to the
 * presenter, which pushes the list and selection back through showData.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.bytedance.labcv.demo.model.EffectButtonItem;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.effect.EffectCallBack;
import com.lormerex.ruanruan.tools.effect.EffectType;
import com.lormerex.ruanruan.tools.effect.EffectUiCallBack;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class BeautyItemFragment extends LocalMVPFragment<BeautyItemContract.Presenter, BeautyItemContract.View> implements BeautyItemContract.View {

    private RecyclerView mRecyclerView;
    private BeautyAdapter mAdapter;

    private EffectCallBack callBack;
    private  EffectUiCallBack  uiCallBack;

    /**
     * The presenter reads the same "EffectType" key from this bundle in its initData.
     */
    public static BeautyItemFragment getInstance(EffectType type) {
        BeautyItemFragment beautyItemFragment = new BeautyItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EffectType", type);
        beautyItemFragment.setArguments(bundle);
        return beautyItemFragment;
    }

    @Override
    protected BeautyItemContract.Presenter getPresenter() {
        // Reuses an existing presenter and creates one only when none is set.
        if (mPresenter != null) {
            return mPresenter ;
        }
        return new BeautyItemPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new BeautyAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The type must be on the adapter before data is bound, since each bind checks it.
        mAdapter.setType((EffectType) getArguments().getSerializable("EffectType"));
        // If setData was not called first, both callbacks are null and the presenter loads no
        // items from the callback.
        mPresenter.initData(getArguments(),callBack,uiCallBack);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                // Exceptions are printed and dropped; an out-of-range position throws from the
                // presenter's list lookup.
                try {
                    mPresenter.itemClick(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //---------------------------------View------------------------------

    @Override
    public void showData(List<EffectButtonItem> dataList, int mSelecteIndex) {
        // The adapter's selection is replaced before the list scrolls to the selected item.
        mAdapter.notifyDataSetChanged(dataList, mSelecteIndex);
        mRecyclerView.scrollToPosition(mSelecteIndex);
    }

    /**
     * Must be called before initData to take effect.
     */
    public  void setData(EffectCallBack callBack, EffectUiCallBack uiCallBack){
        this.callBack=callBack;
        this.uiCallBack=uiCallBack;
    }

    public void setValue(float distance){
        mPresenter.setValue(distance);
    }
    /**
     * reset and select do nothing while no presenter is set.
     */
    public void reset(){
        if(mPresenter!=null){
            mPresenter.reset();
        }
    }
    public void save(){
        mPresenter.save();
    }
    public void select(){
        if(mPresenter!=null){
            mPresenter.select();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beauty_item;
    }

    @Override
    protected BeautyItemContract.View getMvpView() {
        return this;
    }
}

/*
 * Bottom picker for a height from 100 to 249 cm, built on a scrolling list where the row just
 * below the first visible row is the chosen one. initData fills the list and puts the given height
 * in that slot. A scroll listener records the first visible position while the list moves; once
 * scrolling stops, it snaps that row to the top and takes the row under it as the new height. The
 * sure button hands the current height to the callback and closes the dialog; cancel only closes
 * it.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HeightDialog extends LocalFragmentDialog implements View.OnClickListener{

    private TextView mBtnCancel;
    private TextView mBtnSure;
    private RecyclerView mProvince;
    private HeightAdapter mAdapter;
    private String mHeight = "170";
    /**
     * Held weakly, so the height reaches the callback only while something else still keeps that
     * callback alive.
     */
    private WeakReference<UserEditCallBack> mCallback;

    public static HeightDialog getInstance(FragmentManager manager,String height) {
        HeightDialog dialog = new HeightDialog();
        Bundle bundle = new Bundle();
        bundle.putString("height",height);
        dialog.setArguments(bundle);
        dialog.show(manager,HeightDialog.class.getName());
        return dialog;
    }

    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp240);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_height;
    }

    @Override
    protected void initView() {
        mBtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mBtnSure = mContentView.findViewById(R.id.btn_sure);
        mProvince = mContentView.findViewById(R.id.rv_province);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mProvince.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mAdapter = new HeightAdapter(getContext());
        mProvince.setAdapter(mAdapter);
        mProvince.addOnScrollListener(new ProvinceScrollListener());
        mHeight = getArguments().getString("height");
        List<String> list = new ArrayList<>();
        for (int i = 100; i < 250; i++) {
            list.add(String.valueOf(i));
        }
        // One above the match, so scrolling there puts the match second from the top. Example:
        // "170" sits at position 70, so the list scrolls to 69 and row 70 is selected.
        int index = list.indexOf(String.valueOf(mHeight)) - 1;
        // The list goes into the adapter before scrollToPosition. It is pushed again after
        // setSelect so that binding sees the new index.
        mAdapter.notifyDataSetChanged(list);
        mProvince.scrollToPosition(index);
        mAdapter.setSelect(index + 1);
        mAdapter.notifyDataSetChanged(list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                if (mCallback != null && mCallback.get() != null) {
                    mCallback.get().heightCallback(mHeight);
                }
                dismiss();
                break;
        }
    }

    public void setCallback(UserEditCallBack callback) {
        mCallback = new WeakReference<>(callback);
    }

    private class ProvinceScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Updated on every scroll step and read when scrolling stops.
         */
        private int lastVisibleItem;

        public ProvinceScrollListener() {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Snaps the partly hidden first row back to the top so the selected row lines up
                // under it.
                mProvince.scrollToPosition(lastVisibleItem);
                mHeight = mAdapter.getData().get(lastVisibleItem + 1);

                mAdapter.setSelect(lastVisibleItem + 1);
                mAdapter.notifyDataSetChanged(mAdapter.getData());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
        }
    }
}

/*
 * Grid of the current media list in three columns, read from the shared callback each time the
 * fragment starts or updateMediaList is called. A tap on a cell goes to the callback's itemClick,
 * and a tap on its select mark goes to selected; both pass this fragment, the position and the
 * item. updateItem redraws a single cell.
 */
package com.base.commcon.media.photo.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.R;
import com.base.commcon.media.photo.MediaSelectFragmentCallBack;
import com.base.commcon.media.photo.ui.adapter.MediaSelectAdapter;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

public class MediaSelectFragment extends BaseMediaSelectFragment{

    private RecyclerView recyclerView;
    private MediaSelectAdapter mAdapter;


    public MediaSelectFragment() {
    }

    public static MediaSelectFragment getInstance() {
        return new MediaSelectFragment();
    }

    @Override
    public void updateMediaList() {
        if (mCallBack!=null && mCallBack.get()!=null) {
            // Single mode is set before the data, so cells are bound with the current mode.
            mAdapter.setSingle(mCallBack.get().isSingle());
            mAdapter.notifyDataSetChanged(mCallBack.get().getCurrMediaBeans());
        }
    }

    @Override
    public void onStart() {
        // Reloads on every start, so changes made while the fragment was stopped are drawn when it
        // comes back.
        super.onStart();
        updateMediaList();
    }

    @Override
    public void updateItem(int position) {
        // Rebinds only the cell at that position, leaving the rest of the grid as it is.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_select;
    }

    @Override
    protected void initView() {
        recyclerView = mContentView.findViewById(R.id.rv_photo_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        // getDimension returns pixels as floats, and ItemDecoration cuts them to int.
        recyclerView.addItemDecoration(new ItemDecoration(getResources().getDimension(R.dimen.dp6),getResources().getDimension(R.dimen.dp12)));
    }

    @Override
    protected void initData() {
        mAdapter = new MediaSelectAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // mAdapter is created in initData, so this must run after it.
        mAdapter.setSelectClick(cilick);

        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                if (mCallBack!=null && mCallBack.get()!=null) {
                    MediaSelectFragmentCallBack back = mCallBack.get();
                    back.itemClick(MediaSelectFragment.this, position, mAdapter.getData().get(position));
                }
            }
        });

    }


    /**
     * Handles taps on a cell's select mark, which are kept apart from whole-cell taps.
     */
    private BaseRecyclerAdapter.IOnItemCilick cilick = new BaseRecyclerAdapter.IOnItemCilick() {
        @Override
        public void onItemClick(View view, int position) {
            if (mCallBack!=null && mCallBack.get()!=null) {
                MediaSelectFragmentCallBack back = mCallBack.get();
                back.selected(MediaSelectFragment.this, position, mAdapter.getData().get(position));
            }
        }
    };


    /**
     * Gives every cell space on both sides and topSpace above, and nothing below. Neighbouring
     * cells are therefore 2 × space apart: with space at 6 px, columns are 12 px apart, with 6 px
     * at the grid's outer edges.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration{

        private int space;
        private int topSpace;

        public ItemDecoration(float space,float topSpace) {
            this.space = (int) space;
            this.topSpace = (int) topSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = outRect.right = space;
            outRect.top = topSpace;
        }
    }
}

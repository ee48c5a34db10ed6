/*
 * Full-screen swipe preview of the current media list. The pager's adapter is filled from the
 * shared callback and opens at the index given to setPosition. A badge shows the selection number
 * of the page in view. Page changes update the stored position and the badge through updateItem,
 * and tapping the badge passes the current item to the callback's selected method.
 */
package com.base.commcon.media.photo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.R;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.ui.adapter.MediaSelectBigAdapter;

public class MediaSelectBigFragment extends BaseMediaSelectFragment implements View.OnClickListener{

    private MediaSelectBigAdapter mAdapter;
    private ViewPager2 viewpager2;
    private TextView tvPhotoSelectNum;
    /**
     * Index of the page in view. It is set by setPosition before the view exists, then kept in
     * step with the pager.
     */
    private int position= 0;

    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback(){
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            updateItem(position);
        }
    };

    public MediaSelectBigFragment() {
    }

    public static MediaSelectBigFragment getInstance() {
        return new MediaSelectBigFragment();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void updateMediaList() {
        if (mCallBack!=null && mCallBack.get()!=null)
            mAdapter.notifyDataSetChanged(mCallBack.get().getCurrMediaBeans());
    }

    @Override
    public void updateItem(int position) {
        this.position = position;

        // position must be a valid index into the adapter data; with an empty list, get throws.
        MediaBean mediaBean = mAdapter.getData().get(position);
        // A positive selectNum, for example 3, shows "3" in the selected state; zero or less
        // clears the text and the selected state.
        if (mediaBean.selectNum>0){
            tvPhotoSelectNum.setText(mediaBean.selectNum+"");
            tvPhotoSelectNum.setSelected(true);
        }else{
            tvPhotoSelectNum.setText("");
            tvPhotoSelectNum.setSelected(false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_select_big;
    }

    @Override
    protected void initView() {
        viewpager2 = mContentView.findViewById(R.id.viewpager2);
        tvPhotoSelectNum = mContentView.findViewById(R.id.tv_photo_select_num);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed with the view, so the pager stops calling into this fragment once its view is
        // gone.
        if (viewpager2!=null)
            viewpager2.unregisterOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    protected void initData() {

        mAdapter = new MediaSelectBigAdapter(getContext());
        viewpager2.setAdapter(mAdapter);



        // The jump uses no animation and happens after the data arrives, since a pager with no
        // items cannot move to a page. The page callback is registered only afterwards and
        // updateItem is called directly, so the first page's badge is drawn once. The callback
        // must be set before the view is created, because updateItem reads the adapter data.
        if (mCallBack!=null && mCallBack.get()!=null) {
            mAdapter.notifyDataSetChanged(mCallBack.get().getCurrMediaBeans());
            viewpager2.setCurrentItem(position,false);
        }
        updateItem(position);
        viewpager2.registerOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    protected void initListener() {
        tvPhotoSelectNum.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_photo_select_num){
            if (mCallBack!=null && mCallBack.get()!=null)
                mCallBack.get().selected(this, position, mAdapter.getData().get(position));
        }
    }
}

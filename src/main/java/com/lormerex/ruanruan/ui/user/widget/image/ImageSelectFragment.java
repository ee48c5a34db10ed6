/*
 * Hosts the photo grid as the MVP view and passes tile taps and picker results to
 * ImageSelectPresenter, which answers through updateList and showMediaView. initView must run
 * before initData, because initData attaches the adapter to mRecyclerView and then asks the
 * presenter to load, so the adapter exists before any updateList call. Media chosen in the picker
 * comes back through onActivityResult and goes to the presenter's select.
 */
package com.lormerex.ruanruan.ui.user.widget.image;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectFragment extends LocalMVPFragment<ImageSelectContract.Presenter, ImageSelectContract.View> implements ImageSelectContract.View{
    private RecyclerView mRecyclerView;
    private ImageSelectAdapter mAdapter;

    public static ImageSelectFragment getInstance(){
        return new ImageSelectFragment();
    }

    @Override
    protected ImageSelectContract.Presenter getPresenter() {
        return new ImageSelectPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_select;
    }

    @Override
    protected ImageSelectContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);

        // Four tiles per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ItemDecoration((int)getContext().getResources().getDimension(R.dimen.dp10)));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mAdapter = new ImageSelectAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stored the tile's position as the tag when binding the delete
                // button.
                int position = (int)v.getTag();
                mPresenter.delClick(position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addClick();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.initData();
    }

    @Override
    public void updateList(List<UserPhotoInfo> list) {
        mAdapter.notifyDataSetChanged(list);
    }

    @Override
    public void showMediaView(int count) {
        // Opens the image picker, letting the user choose at most count items; count comes from
        // the presenter's remaining-slot arithmetic.
        MediaSelectActivity.getInstance(this, MediaConfig.Type.Image.getIntValue(), false, count, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result carrying the list of chosen media is forwarded; other result codes are
        // ignored.
        if (resultCode == MediaConfig.RESULT_LIST_CODE){
            ArrayList<MediaBean> media = data.getParcelableArrayListExtra(MediaConfig.MEDIA_SELECTED);
            this.mPresenter.select(media);
        }
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration{
        private int space;
        public ItemDecoration(int spaceValue){
            this.space = spaceValue;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Each tile gets half the space on each side, so two neighbours sit a full space
            // apart. For example, dp10 gives 5 on each side and 10 between tiles, with 5 at the
            // grid edges and a full space above every tile.
            outRect.left = space / 2;
            outRect.right = space / 2;
            outRect.top = space;
        }
    }

}

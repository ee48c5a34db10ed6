/*
 * Shows candidate cover bitmaps in a strip and marks one of them. setSelect stores the chosen
 * index, and each bind sets the frame's selected state only when its position equals that index.
 * Storing the index does not redraw anything, so callers refresh the list afterwards.
 */
package com.base.commcon.media.photo.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.R;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class VideoCoverChooseAdapter extends BaseRecyclerAdapter<Bitmap> {

    /**
     * -1 matches no position, so nothing is marked until setSelect is called.
     */
    private int isSelectPosition = -1;

    public VideoCoverChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(com.base.commcon.R.layout.item_video_cover, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Bitmap> payloads) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mVgImg;
        private ImageView mIvImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mVgImg = itemView.findViewById(R.id.vg_img);
            mIvImg = itemView.findViewById(R.id.iv_img);
        }

        public void setData(int position) {
            // Set on every bind, true or false, so a recycled frame drops an old highlight.
            mVgImg.setSelected(isSelectPosition == position);
            mIvImg.setImageBitmap(mData.get(position));
        }
    }

    public void setSelect(int isSelectPosition) {
        this.isSelectPosition = isSelectPosition;
    }
}

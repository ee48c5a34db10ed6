/*
 * Shows media entries as large images with rounded corners, taking the corner radius from the dp20
 * dimension. Only image-type entries are loaded; for any other type the bind does not touch the
 * row's ImageView.
 */
package com.base.commcon.media.photo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.R;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.image.glide.GlideManager;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class MediaSelectBigAdapter extends BaseRecyclerAdapter<MediaBean> {

    public MediaSelectBigAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_media_select_big, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MediaBean bean = mData.get(position);
        if (bean.type == MediaConfig.Type.Image) {
            GlideManager.getImageLoad().loadRoundImage(mContext, viewHolder.ivMedia, bean.path, (int) mContext.getResources().getDimension(R.dimen.dp20));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }


    /**
     * Looks up the single ImageView once per inflated row, so binding reads the field instead of
     * searching the view tree again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMedia;

        public ViewHolder(View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_media);
        }
    }
}

/*
 * Binds media folder entries into a list. Each row shows the folder's cover image rounded with the
 * dp20 dimension, the folder name, and its file count followed by a unit suffix. The holder's
 * views are public, so the bind method reads them directly.
 */
package com.base.commcon.media.photo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.R;
import com.base.commcon.media.photo.bean.MediaDirBean;
import com.base.image.glide.GlideManager;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class MediaSelectDirPopAdapter extends BaseRecyclerAdapter<MediaDirBean> {

    public MediaSelectDirPopAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // The item layout is inflated without a parent view.
        return LayoutInflater.from(mContext).inflate(R.layout.item_media_select_dir, null);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MediaDirBean bean = mData.get(position);
        GlideManager.getImageLoad().loadRoundImage(mContext, viewHolder.ivMediaSelectDir, bean.dirImage, (int) mContext.getResources().getDimension(R.dimen.dp20));
        viewHolder.tvMediaSelectDirName.setText(bean.dirName);
        // The count is joined as text, e.g. a fileCount of 12 yields "12张".
        viewHolder.tvMediaSelectDirNum.setText(bean.fileCount + "张");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivMediaSelectDir;
        public TextView tvMediaSelectDirName;
        public TextView tvMediaSelectDirNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ivMediaSelectDir = itemView.findViewById(R.id.iv_media_select_dir);
            tvMediaSelectDirName = itemView.findViewById(R.id.tv_media_select_dir_name);
            tvMediaSelectDirNum = itemView.findViewById(R.id.tv_media_select_dir_num);
        }
    }
}

/*
 * Binds a list of image URL strings into a RecyclerView, one image per row, handing each string to
 * the Glide-based loader. The base adapter builds a row with onCreateView and then
 * createViewHolder, and fills it with onMyBindViewHolder for each position.
 */
package com.lormerex.ruanruan.ui.live.control.user.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

class LiveRoomUserDetailsImgsAdapter extends BaseRecyclerAdapter<String> {
    public LiveRoomUserDetailsImgsAdapter(Context context) {
        super(context);
    }

    public LiveRoomUserDetailsImgsAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_live_room_user_details_img, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<String> items) {
        // The item at this position is the URL itself and is passed to the loader without checks.
        String info = items.get(position);
        // This cast holds because createViewHolder returns only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideManager.getImageLoad().loadImage(mContext, viewHolder.ivImg, info);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per row, so binding does not search the view tree
            // again.
            ivImg = itemView.findViewById(R.id.iv_user_img);
        }

    }
}

/*
 * Binds a list of image URLs to item_imgs rows, loading each into iv_img with a dp16 rounded
 * corner and the default placeholder. createViewHolder and onMyBindViewHolder work as a pair, so
 * every holder bound here is this adapter's own ViewHolder.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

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

public class DynamicImgsAdapter extends BaseRecyclerAdapter<String> {


    public DynamicImgsAdapter(Context context) {
        super(context);
    }

    public DynamicImgsAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        return LayoutInflater.from(mContext).inflate(R.layout.item_imgs,parent,false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<String> datas) {
        // The cast holds because createViewHolder only returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(datas.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_img);
        }

        /**
         * mContext belongs to the enclosing adapter and is reachable because ViewHolder is an
         * inner class.
         */
        public void setData(String url){
            GlideManager.getImageLoad().loadRoundImage(mContext,img,url,R.mipmap.bg_normal_default,
                    (int)mContext.getResources().getDimension(R.dimen.dp16));
        }
    }

}

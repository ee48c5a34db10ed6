/*
 * Shows live-room entries as search history rows with an avatar, a name and a tag icon. The base
 * adapter calls onCreateView to inflate a row, createViewHolder to wrap it, and onMyBindViewHolder
 * to fill it. The list it passes to onMyBindViewHolder is indexed by the row's position.
 */
package com.lormerex.ruanruan.ui.home.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lib.base.util.StringUtil;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<LiveListItemInfo> {
    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // its parent, while the row still takes the parent's layout params.
        return LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<LiveListItemInfo> list) {
        ((ViewHolder) holder).setData(list.get(position));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivUserAvater;
        private ImageView ivUserTag;
        private TextView tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivUserAvater = itemView.findViewById(R.id.iv_user_avater);
            ivUserTag = itemView.findViewById(R.id.iv_user_tag);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
        }

        public void setData(LiveListItemInfo data) {
            GlideManager.getImageLoad().loadCircleImage(mContext, ivUserAvater, data.lPic, R.mipmap.icon_user_avater);
            tvUserName.setText(data.name);
            // The tag shows only when the item has a non-empty pull URL. Both branches set
            // visibility because a recycled holder keeps whatever state the previous item left.
            if (StringUtil.isEmpty(data.pullUrl)) {
                ivUserTag.setVisibility(View.GONE);
            } else {
                ivUserTag.setVisibility(View.VISIBLE);
            }
        }
    }
}

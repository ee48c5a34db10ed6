/*
 * Shows followed users as list rows built from LiveListItemInfo records. Each row has a circular
 * avatar loaded from lPic with a fallback image, the user's name, and a tag icon that is visible
 * only when pullUrl is non-empty. BaseRecyclerAdapter drives the flow: onCreateView inflates a
 * row, createViewHolder wraps it in the inner ViewHolder, and onMyBindViewHolder passes the item
 * at that position to setData.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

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

public class DynamicFollowHeadAdapter extends BaseRecyclerAdapter<LiveListItemInfo> {
    public DynamicFollowHeadAdapter(Context context) {
        super(context);
    }

    public DynamicFollowHeadAdapter(Context context, List<LiveListItemInfo> list) {
        super(context, list);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // Rows use the item_search_history layout, so ViewHolder expects that layout to contain
        // views with the ids iv_user_avater, iv_user_tag and tv_user_name.
        return LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<LiveListItemInfo> list) {
        LiveListItemInfo info = list.get(position);
        // The cast holds because createViewHolder returns only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(info);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivUserAvater;
        private ImageView ivUserTag;
        private TextView tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);

            // The three views are looked up once for each holder and then reused on every later
            // bind.
            ivUserAvater = itemView.findViewById(R.id.iv_user_avater);
            ivUserTag = itemView.findViewById(R.id.iv_user_tag);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
        }

        public void setData(LiveListItemInfo info) {

            GlideManager.getImageLoad().loadCircleImage(mContext, ivUserAvater, info.lPic, R.mipmap.icon_user_avater);

            tvUserName.setText(info.name);

            // Both branches set visibility because holders are recycled. Setting only one state
            // would let a tag from an earlier item show on a row that has no pullUrl.
            if (StringUtil.isEmpty(info.pullUrl)) {
                ivUserTag.setVisibility(View.GONE);
            } else {
                ivUserTag.setVisibility(View.VISIBLE);
            }
        }
    }
}

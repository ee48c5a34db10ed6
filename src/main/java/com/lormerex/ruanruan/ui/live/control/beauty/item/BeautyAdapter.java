/*
 * Binds effect items into rows that show an icon and a title, highlighting the one row whose
 * position equals mSelectIndex. The selection index arrives together with the data through the
 * two-argument notifyDataSetChanged. The effect type decides how icons load: FILTER icons go
 * through Glide as circles, and all other types set the icon as a resource directly.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.image.glide.GlideManager;
import com.bytedance.labcv.demo.model.EffectButtonItem;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.effect.EffectType;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class BeautyAdapter extends BaseRecyclerAdapter<EffectButtonItem> {
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int mSelectIndex;

    /**
     * Set by the fragment before data arrives and checked on each bind.
     */
    private EffectType type;

    public BeautyAdapter(Context mContext) {
        super(mContext);
    }

    public void setType(EffectType type) {
        this.type = type;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_beauty, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<EffectButtonItem> dataList) {
        ((ViewHolder) holder).setData(dataList.get(position), position);
    }

    /**
     * The index is stored before the rebind so every row compares against the new value.
     */
    public void notifyDataSetChanged(List<EffectButtonItem> dataList, int mSelectIndex) {
        this.mSelectIndex = mSelectIndex;
        notifyDataSetChanged(dataList);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rlItemBeauty;
        private ImageView ivItemBeauty;
        private TextView tvItemBeautyName;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemBeauty = itemView.findViewById(R.id.rl_item_beauty);
            ivItemBeauty = itemView.findViewById(R.id.iv_item_beauty);
            tvItemBeautyName = itemView.findViewById(R.id.tv_item_beauty_name);
        }

        public void setData(EffectButtonItem info, int position) {
            boolean select = (mSelectIndex == position);
            // Resource 0 clears the background, which is needed because a recycled row may still
            // carry the highlight.
            rlItemBeauty.setBackgroundResource(select ? R.drawable.bg_item_beauty_select : 0);
            tvItemBeautyName.setText(info.getTitle());
            tvItemBeautyName.setSelected(select);
            // The same getIcon value is passed to Glide for filters and used as a resource id for
            // the other types.
            if (type == EffectType.FILTER) {
                GlideManager.getImageLoad().loadCircleImage(mContext, ivItemBeauty, info.getIcon());
            } else {
                ivItemBeauty.setImageResource(info.getIcon());
            }
        }
    }
}

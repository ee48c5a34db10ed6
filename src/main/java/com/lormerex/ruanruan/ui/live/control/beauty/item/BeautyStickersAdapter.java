/*
 * Backs the horizontal sticker strip: each MytzInfo becomes a cell with a thumbnail, tag icon,
 * name and a BeautyStickersDownButton, and the cell at the index in mPosition gets the selection
 * background. Position 0, or any item whose mytzid is -1, is drawn as the off entry, and tapping
 * it posts a StickersSelect event with position 0. Other cells leave clicks to their download
 * button. Changing the selection through setPosition rebinds every visible cell.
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
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 美颜-挂件Adapter
 */
public class BeautyStickersAdapter extends BaseRecyclerAdapter<MytzInfo> {

    /**
     * Index of the highlighted cell; it starts at 0, the off entry, until setPosition moves it.
     */
    private int mPosition = 0;

    public BeautyStickersAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_beauty_stickers, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<MytzInfo> mData) {
        ViewHolder myViewHolder = (ViewHolder) holder;
        myViewHolder.setData(mData.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    /**
     * Rebinds the whole list because both the old and the new highlighted cells must redraw their
     * background.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout mRlItemBeautyTickers;
        private ImageView mIvItemBeautyTickers;
        private ImageView mIvBeautyStickersTag;
        private BeautyStickersDownButton mViewItemBeautyStickersDown;
        private TextView mTvName;


        public ViewHolder(View itemView) {
            super(itemView);
            mRlItemBeautyTickers = itemView.findViewById(R.id.rl_item_beauty_tickers);
            mIvItemBeautyTickers = itemView.findViewById(R.id.iv_item_beauty_tickers);
            mIvBeautyStickersTag = itemView.findViewById(R.id.iv_beauty_stickers_tag);
            mViewItemBeautyStickersDown = itemView.findViewById(R.id.view_item_beauty_stickers_down);
            mTvName = itemView.findViewById(R.id.tv_name);

        }

        public void setData(MytzInfo data, final int position) {

            // Resource 0 clears the background, so a recycled holder that was highlighted loses
            // the frame when bound to another position.
            mRlItemBeautyTickers.setBackgroundResource(mPosition == position ? R.drawable.bg_item_beauty_stickers_select : 0);

            // Either check alone is enough, so the first row is always drawn as the off entry even
            // when its id is not -1.
            if (data.mytzid == -1 || position == 0) {
                mIvItemBeautyTickers.setImageResource(R.mipmap.icon_none);
                mViewItemBeautyStickersDown.setVisibility(View.GONE);
                mIvBeautyStickersTag.setVisibility(View.GONE);
                mIvItemBeautyTickers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event.StickersSelect(true, 0, false));
                    }
                });
                mTvName.setText("关闭");
            } else {
                // Holders are recycled, so a listener this holder gained as the off entry must be
                // removed here; otherwise a normal sticker would post the position-0 event.
                mIvItemBeautyTickers.setOnClickListener(null);
                mIvBeautyStickersTag.setVisibility(View.VISIBLE);
                mViewItemBeautyStickersDown.setVisibility(View.VISIBLE);

                // Thumbnail corners are rounded with the dp10 dimension as radius, cut to whole
                // pixels by the int cast.
                GlideManager.getImageLoad().loadRoundImage(mContext, mIvItemBeautyTickers, data.pic, ((int) mContext.getResources().getDimension(R.dimen.dp10)));
                GlideManager.getImageLoad().loadImage(mContext, mIvBeautyStickersTag, data.icon);

                // Hands the item and its adapter position to the download button, which posts that
                // position when tapped.
                mViewItemBeautyStickersDown.setData(data, position);

                mTvName.setText(data.name);
            }
        }

    }
}

/*
 * Binds MhPrizeInfo entries to rows with a circular gift image, a name and a count, and marks each
 * row selected when the mode is 2 so its styling can change.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;

public class LiveRoomBlindBoxRewardAdapter extends BaseQuickAdapter<MhPrizeInfo, BaseViewHolder> {
    private int mType;

    public LiveRoomBlindBoxRewardAdapter() {
        super(R.layout.item_blind_box_reward);
    }

    @Override
    protected void convert(BaseViewHolder holder, MhPrizeInfo item) {
        ViewGroup viewGroup = holder.findView(R.id.vg_blind_box_reward_item);
        viewGroup.setSelected(mType == 2);
        ImageView mIvGift = holder.findView(R.id.iv_gift);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvGift, item.pic, R.mipmap.icon_gift_def);
        holder.setText(R.id.tv_gift_name, item.name);
        // gs is converted to a String first, because passing the int itself to this setText would
        // be read as a string resource id.
        holder.setText(R.id.tv_gift_num, String.valueOf(item.gs));
    }

    /**
     * Only stores the mode; rows that are already bound change only after the adapter is
     * refreshed.
     */
    public void setType(int mCurrType) {
        mType = mCurrType;
    }
}

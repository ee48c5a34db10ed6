/*
 * Binds MhLogInfo log entries to rows with a gift image, the gift name with its count, a formatted
 * price, how the gift was obtained, the time and the anchor name. This layout shows the gift's
 * image and price where the record adapter shows the user's avatar and name, and LoadMoreModule
 * supports paging.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhLogInfo;
import com.lib.base.util.StringUtil;

public class LiveRoomBlindBoxRecordMineAdapter extends BaseQuickAdapter<MhLogInfo, BaseViewHolder> implements LoadMoreModule {

    public LiveRoomBlindBoxRecordMineAdapter() {
        super(R.layout.item_blind_box_mine_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, MhLogInfo item) {
        AppCompatImageView mIvGift = holder.findView(R.id.iv_gift);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvGift, item.pic, R.mipmap.icon_gift_def);
        String giftName = item.name;
        holder.setText(R.id.tv_gift_name, item.gs > 1 ? giftName + "x" + item.gs : giftName);
        // Uses the same StringUtil.formatStarStringK formatting as the alchemy adapter.
        holder.setText(R.id.tv_gift_value, StringUtil.formatStarStringK(item.price));
        // Shows hqfs after a fixed label prefix, as the record adapter does.
        holder.setText(R.id.tv_content, "获得方式：" + item.hqfs);
        holder.setText(R.id.tv_send_time, item.cTime);
        holder.setText(R.id.tv_anchor_name, item.luName);
    }
}

/*
 * Binds each prize entry of an egg-type gift to one row showing its formatted charm value and its
 * picture.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.desc;

import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftMagicPrizeInfo;
import com.lib.base.util.StringUtil;

/**
 * 蛋蛋礼物描述
 */
public class LiveRoomGiftSelectDescEggsAdapter extends BaseQuickAdapter<GiftMagicPrizeInfo, BaseViewHolder> {

    public LiveRoomGiftSelectDescEggsAdapter(){
        // Every row inflates this one layout; the adapter uses no view types.
        super(R.layout.item_live_room_gift_select_desc_eggs);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftMagicPrizeInfo item) {
        helper.setText(R.id.tv_gift_price, StringUtil.formatStarStringK(item.charm));
        ImageView iv_gift = helper.findView(R.id.iv_gift);
        // The picture loads through the shared Glide wrapper, with icon_gift_def passed as the
        // default image.
        GlideManager.getImageLoad().loadImage(getContext(), iv_gift, item.pic, R.mipmap.icon_gift_def);
    }

}

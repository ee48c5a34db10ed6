/*
 * Binds MhLogInfo log entries to rows with the user's circular avatar, the user name, the gift
 * name, how the gift was obtained, the time and the anchor name. LoadMoreModule lets the list load
 * further entries page by page.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui.adapter;

import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhLogInfo;

public class LiveRoomBlindBoxRecordAdapter extends BaseQuickAdapter<MhLogInfo, BaseViewHolder> implements LoadMoreModule {
    public LiveRoomBlindBoxRecordAdapter() {
        super(R.layout.item_blind_box_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, MhLogInfo item) {
        ImageView mIvUserAvater = holder.findView(R.id.iv_user_avater);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvater, item.uAvatar, R.mipmap.icon_user_avater);
        holder.setText(R.id.tv_user_name, item.uName);
        String giftName = item.name;
        // A count above 1 is appended: a name of "Rose" with gs 3 shows "Rosex3", and a gs of 1 or
        // less shows only the name.
        holder.setText(R.id.tv_gift_name, item.gs > 1 ? giftName + "x" + item.gs : giftName);
        holder.setText(R.id.tv_content, "获得方式：" + item.hqfs);
        holder.setText(R.id.tv_send_time, item.cTime);
        holder.setText(R.id.tv_anchor_name, item.luName);
    }
}

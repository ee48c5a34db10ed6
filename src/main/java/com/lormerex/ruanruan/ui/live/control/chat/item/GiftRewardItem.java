/*
 * Shows a gift reward notice. Its text comes from the entry's zwf data through UiUtil.analysisZwf,
 * and uiType chooses one of three icon and background pairs. Every entry must be a GiftRewardInfo,
 * and the rows are not clickable.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.chat.GiftRewardInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;

import java.util.List;

/**
 * 礼物奖励
 */
public class GiftRewardItem extends ChatItem<ChatTypeInfo> {

    public GiftRewardItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View itemView) {
        return new BaseViewHolder<ChatTypeInfo>(itemView) {

            private LinearLayout mVgGiftPrize;
            private ImageView mIvGift;
            private TextView mTvContent;

            @Override
            public void initView(View view) {
                mVgGiftPrize = view.findViewById(R.id.vg_gift_prize);
                mIvGift = view.findViewById(R.id.iv_gift);
                mTvContent = view.findViewById(R.id.tv_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> mList, int position) {
                // Cast to the subclass; binding any other ChatTypeInfo here throws
                // ClassCastException.
                GiftRewardInfo giftRewardInfo = (GiftRewardInfo) mList.get(position);
                try {
                  	ZwfInfo zwfInfo = giftRewardInfo.zwf;
                    CharSequence text = UiUtil.analysisZwf(mContext, zwfInfo);
                    // The parsed text is used if there is any; otherwise the raw zwf text, or an
                    // empty string when zwf itself is null.
                    mTvContent.setText(text != null ? text : zwfInfo != null ? zwfInfo.text : "");
                } catch (Exception e) {
                    // A parse failure is printed and the raw zwf text (or an empty string) is shown;
                    // the icon and background below are still applied.
                    e.printStackTrace();
                    mTvContent.setText(giftRewardInfo.zwf != null ? giftRewardInfo.zwf.text : "");
                }

                // Values 1, 2 and 3 each set an icon and a background. Any other value sets
                // neither, so the row keeps whatever the layout or an earlier bind left in place.
                if (giftRewardInfo.uiType == 1) {
                    mIvGift.setImageResource(R.mipmap.icon_live_room_chat_tjk);
                    mVgGiftPrize.setBackgroundResource(R.drawable.bg_live_room_chat_item_tjk);
                } else if (giftRewardInfo.uiType == 2) {
                    mIvGift.setImageResource(R.mipmap.icon_live_room_chat_love);
                    mVgGiftPrize.setBackgroundResource(R.drawable.bg_live_room_chat_item_anchor_777);
                } else if (giftRewardInfo.uiType == 3) {
                    mIvGift.setImageResource(R.mipmap.icon_live_room_chat_777);
                    mVgGiftPrize.setBackgroundResource(R.drawable.bg_live_room_chat_item_user_777);
                }
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_gift_reward;
    }

    /**
     * Empty override: no tag or listener, so reward rows ignore taps.
     */
    @Override
    protected void setItemViewClick(View itemView, ChatTypeInfo mInfo) {

    }
}

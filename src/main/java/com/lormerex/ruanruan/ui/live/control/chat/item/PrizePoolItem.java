/*
 * Renders the user's version of the gift prize-pool message on the shared
 * item_live_room_chat_gift_reward layout. On each bind it sets the user background and icon, then
 * shows poolWinnerInfo.msg after UiUtil.analysisZwf has processed it. The empty setItemViewClick
 * override means the row has no tap handling through that hook.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.chat.PrizePoolUserInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;

import java.util.List;

/*
 * 直播间礼物打赏资金池消息
 */
public class PrizePoolItem extends ChatItem<ChatTypeInfo>{

    public PrizePoolItem(Context context) {
        super(context);
    }

    @Override
    protected void setItemViewClick(View itemView, ChatTypeInfo item) {

    }


    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View ItemView) {
        return new BaseViewHolder<ChatTypeInfo>(ItemView){

            private LinearLayout mVgGiftPrize;
            private ImageView mIvGift;
            private TextView mTvContent;

            @Override
            public void initView(View itemView) {
                mVgGiftPrize = itemView.findViewById(R.id.vg_gift_prize);
                mIvGift = itemView.findViewById(R.id.iv_gift);
                mTvContent = itemView.findViewById(R.id.tv_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> listData, int position) {
                // Entries here must be PrizePoolUserInfo instances; any other ChatTypeInfo subtype
                // throws ClassCastException on the cast.
                PrizePoolUserInfo chatInfo = (PrizePoolUserInfo) listData.get(position);
                // The same resource slots are set by PrizePoolAnchorItem with anchor-specific
                // values, so both must be assigned on each bind.
                mVgGiftPrize.setBackgroundResource(R.drawable.bg_live_room_chat_item_user_777);
                mIvGift.setImageResource(R.mipmap.icon_live_room_chat_777);
                mTvContent.setText(UiUtil.analysisZwf(mContext, chatInfo.poolWinnerInfo.msg));
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_gift_reward;
    }

}

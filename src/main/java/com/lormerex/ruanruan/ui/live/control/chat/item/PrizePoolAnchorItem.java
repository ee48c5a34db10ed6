/*
 * Renders the anchor's version of the gift prize-pool message. It shares the
 * item_live_room_chat_gift_reward layout with the user version and tells the two apart only by the
 * icon and background it sets on each bind. The message text passes through UiUtil.analysisZwf
 * with the context before display. setItemViewClick is overridden with an empty body, so the row
 * gets no tap handling through it.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.chat.PrizePoolAnchorInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;

import java.util.List;

/*
 * 直播间礼物打赏资金池主播消息
 */
public class PrizePoolAnchorItem extends ChatItem<ChatTypeInfo>{

    public PrizePoolAnchorItem(Context context) {
        super(context);
    }

    /**
     * An empty override, so the row gets no click behaviour through this hook.
     */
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
                // The entry at this position must be a PrizePoolAnchorInfo, and its poolWinnerInfo
                // must be non-null for the msg read below.
                PrizePoolAnchorInfo chatInfo = (PrizePoolAnchorInfo) listData.get(position);
                // The icon and background are set on every bind, not left to the layout, because
                // the shared layout is also styled differently by PrizePoolItem.
                mIvGift.setImageResource(R.mipmap.icon_live_room_chat_love);
                mVgGiftPrize.setBackgroundResource(R.drawable.bg_live_room_chat_item_anchor_777);
                mTvContent.setText(UiUtil.analysisZwf(mContext,chatInfo.poolWinnerInfo.msg));
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_gift_reward;
    }

}

/*
 * Shows a gift message: the gift picture is loaded through Glide along with a default gift icon,
 * and a text line names the sender and the gift. Every entry must be a GiftMsgInfo, since both
 * binding and clicking cast the ChatTypeInfo. Tapping the row opens the sender's details dialog.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.chat.GiftMsgInfo;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;

import java.util.List;

/**
 * 礼物
 */
public class GiftMsgItem extends ChatItem<ChatTypeInfo> {

    public GiftMsgItem(Context context) {
        super(context);
    }

    @Override
    protected void runItemViewClick(ChatTypeInfo mInfo) {
        // This cast throws ClassCastException if the item is bound to a plain ChatTypeInfo.
        GiftMsgInfo giftMsgInfo = (GiftMsgInfo) mInfo;
        LiveRoomUserDetailsDialog.getInstance(((AppCompatActivity) mContext), giftMsgInfo.sUser);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View itemView) {
        return new BaseViewHolder<ChatTypeInfo>(itemView) {

            private ImageView mIvGift;
            private TextView mTvContent;

            @Override
            public void initView(View view) {
                mIvGift = view.findViewById(R.id.iv_gift);
                mTvContent = view.findViewById(R.id.tv_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> mList, int position) {
                GiftMsgInfo giftMsgInfo = (GiftMsgInfo) mList.get(position);
                // giftInfo must be non-null; its pic is passed to the loader together with the
                // default gift mipmap.
                GlideManager.getImageLoad().loadImage(mContext, mIvGift, giftMsgInfo.giftInfo.pic, R.mipmap.icon_gift_def);
                // The parts are joined without spaces: sender "Tom" and gift "Rose" give
                // "Tom送出Rose".
                mTvContent.setText(giftMsgInfo.sUser.name + "送出" + giftMsgInfo.giftInfo.name);
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_gift;
    }
}

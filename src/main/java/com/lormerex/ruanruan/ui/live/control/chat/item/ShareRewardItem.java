/*
 * Renders a "user shared the live room" message with the sharer's avatar and name. Tapping the row
 * opens the room's share dialog through a single click listener shared by every row this item
 * creates. The empty setItemViewClick override keeps that hook from adding its own click handling,
 * so the listener attached in setData is the one that handles taps.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.ui.live.control.set.share.LiveRoomShareDialog;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;

import java.util.List;

/**
 * 直播间-分享直播间消息
 */
public class ShareRewardItem extends ChatItem<ChatTypeInfo>{

    public ShareRewardItem(Context context) {
        super(context);
    }

    @Override
    protected void setItemViewClick(View itemView, ChatTypeInfo item) {

    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View ItemView) {
        return new BaseViewHolder<ChatTypeInfo>(ItemView){

            private LiveUserAvater mUserAvater;
            private TextView mTvChatContent;
            private TextView mBtnChatShareToo;

            @Override
            public void initView(View itemView) {
                mUserAvater = itemView.findViewById(R.id.user_avater);
                mTvChatContent = itemView.findViewById(R.id.tv_chat_content);
                mBtnChatShareToo = itemView.findViewById(R.id.btn_chat_share_too);
            }

            @Override
            public void setData(List<ChatTypeInfo> listData, int position) {
                ChatTypeInfo chatInfo = listData.get(position);
                // The text is the sender's name joined directly to a fixed suffix, with no
                // formatting resource and no colour span.
                mTvChatContent.setText(chatInfo.sUser.name + "分享了直播间");
                mUserAvater.setUserInfo(chatInfo.sUser);
                // The same listener is set again on each bind, replacing any earlier one. Because
                // it ignores the row's data, every share row opens the same dialog.
                itemView.setOnClickListener(mClick);
            }
        };
    }

    /**
     * A single field instance for the item. Its only input is mContext, which must be an
     * AppCompatActivity for the cast to succeed.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LiveRoomShareDialog.getInstance((AppCompatActivity) mContext);
        }
    };

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_share_reward;
    }

}

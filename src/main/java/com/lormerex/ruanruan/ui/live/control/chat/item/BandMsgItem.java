/*
 * Shows a mute notice in the chat list as plain text taken directly from the message content,
 * using the band layout that ControlMsgItem also uses.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;

import java.util.List;

/**
 * 禁言提示
 */
public class BandMsgItem extends ChatItem<ChatTypeInfo> {

    public BandMsgItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View itemView) {
        return new BaseViewHolder<ChatTypeInfo>(itemView) {

            private TextView mTvChatContent;

            @Override
            public void initView(View view) {
                mTvChatContent = view.findViewById(R.id.tv_chat_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> mList, int position) {
                final ChatTypeInfo chatTypeInfo = mList.get(position);
                // The content is shown as-is, with no badges, colour spans or per-user background.
                mTvChatContent.setText(chatTypeInfo.content);
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_band;
    }

    /**
     * The empty body means no tag or listener is set, so runItemViewClick is never reached for
     * this row.
     */
    @Override
    protected void setItemViewClick(View itemView, ChatTypeInfo mInfo) {

    }
}

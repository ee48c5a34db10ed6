/*
 * Shows a control notice as the message content in a fixed green, reusing the mute-notice layout.
 * The row is not clickable because setItemViewClick is overridden with an empty body.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;

import java.util.List;

/**
 * 控制消息提示
 */
public class ControlMsgItem extends ChatItem<ChatTypeInfo> {

    public ControlMsgItem(Context context) {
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
                mTvChatContent.setText(chatTypeInfo.content);
                // The colour is set on every bind, so each row shows the green; the constant is a
                // valid colour string, so parsing it cannot throw.
                mTvChatContent.setTextColor(Color.parseColor("#23FFB5"));
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_band;
    }

    /**
     * No tag or listener is set, so tapping a control notice does nothing.
     */
    @Override
    protected void setItemViewClick(View itemView, ChatTypeInfo mInfo) {

    }
}

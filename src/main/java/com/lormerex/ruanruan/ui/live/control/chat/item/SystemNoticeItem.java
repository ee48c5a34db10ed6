/*
 * Shows a system notice as the message's content text on its own layout. The empty
 * setItemViewClick override leaves the row without tap handling through that hook.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;

import java.util.List;

/*
 * 直播间系统类型消息
 */
public class SystemNoticeItem extends ChatItem<ChatTypeInfo>{

    public SystemNoticeItem(Context context) {
        super(context);
    }

    @Override
    protected void setItemViewClick(View itemView, ChatTypeInfo item) {

    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View ItemView) {
        return new BaseViewHolder<ChatTypeInfo>(ItemView){

            private TextView mTvChatContent;

            @Override
            public void initView(View itemView) {
                mTvChatContent = itemView.findViewById(R.id.tv_chat_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> listData, int position) {
                // Only content is read, so system notices need no sUser, unlike the chat rows that
                // style a sender name.
                ChatTypeInfo chatInfo = listData.get(position);
                mTvChatContent.setText(chatInfo.content);
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_system_notice;
    }

}

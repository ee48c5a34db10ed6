/*
 * Supplies the row type for other live-room messages: it inflates item_live_room_chat_other_msg
 * and finds its text view.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;

import java.util.List;

/*
 * 直播间其它消息
 */
public class OtherMsgItem extends ChatItem<ChatTypeInfo>{

    public OtherMsgItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View ItemView) {
        return new BaseViewHolder<ChatTypeInfo>(ItemView){
            private AppCompatTextView mTvChatContent;
            @Override
            public void initView(View itemView) {
                mTvChatContent = itemView.findViewById(R.id.tv_chat_content);
            }

            // No fields are written on bind, so the row shows only what the layout itself
            // provides.
            @Override
            public void setData(List<ChatTypeInfo> listData, int position) {

            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_other_msg;
    }

}

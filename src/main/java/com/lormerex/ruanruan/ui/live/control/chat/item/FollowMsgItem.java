/*
 * Shows a follow notice built from the sender's name and fixed text in its own follow layout, and
 * leaves the row unclickable.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;

import java.util.List;

/**
 * 关注提示
 */
public class FollowMsgItem extends ChatItem<ChatTypeInfo> {

    public FollowMsgItem(Context context) {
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
                // sUser and its name must be set. Unlike the anchor upgrade row, the name is not
                // shortened, so "Tom" gives "路转粉：Tom 关注了主播".
                mTvChatContent.setText("路转粉：" + chatTypeInfo.sUser.name + " 关注了主播");
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_follow;
    }

    /**
     * The empty override means runItemViewClick is never triggered for follow rows.
     */
    @Override
    protected void setItemViewClick(View itemView, ChatTypeInfo mInfo) {

    }
}

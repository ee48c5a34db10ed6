/*
 * Shows a PK result line whose text and colour both come from pkResultItemInfo. setItemViewClick
 * is overridden with an empty body, so these rows get no tap handling through it.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.chat.PkResultChatTypeInfo;

import java.util.List;

public class PkResultMsgItem extends ChatItem<ChatTypeInfo> {

    public PkResultMsgItem(Context context) {
        super(context);
    }

    @Override
    protected void setItemViewClick(View itemView, ChatTypeInfo item) {

    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View heepView) {
        return new BaseViewHolder<ChatTypeInfo>(heepView) {

            private TextView mTvContent;
            @Override
            public void initView(View itemView) {
                mTvContent = itemView.findViewById(R.id.tv_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> listData, int position) {
                // Each entry at this position must be a PkResultChatTypeInfo, or the cast throws
                // ClassCastException.
                PkResultChatTypeInfo chatInfo = (PkResultChatTypeInfo) listData.get(position);
                // ys is passed straight to Color.parseColor with no fallback, so it must be a
                // colour string the parser accepts, such as "#RRGGBB".
                mTvContent.setTextColor(Color.parseColor(chatInfo.pkResultItemInfo.ys));
                mTvContent.setText(chatInfo.pkResultItemInfo.msg);
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_pk_result;
    }

}

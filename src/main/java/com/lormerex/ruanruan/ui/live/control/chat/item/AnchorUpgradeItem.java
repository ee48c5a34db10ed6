/*
 * Renders an anchor level-up notice in the live-room chat list. The holder looks up its container
 * and text view once, then on each bind builds a congratulation line from the sending user's name
 * and level and applies the fixed upgrade background. Tapping the row opens the details dialog for
 * that same sender.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;

import java.util.List;

/**
 * 主播升级提示
 */
public class AnchorUpgradeItem extends ChatItem<ChatTypeInfo> {

    public AnchorUpgradeItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View itemView) {
        return new BaseViewHolder<ChatTypeInfo>(itemView) {

            private LinearLayout mVgChatUpgrade;
            private TextView mTvChatContent;

            @Override
            public void initView(View view) {
                mVgChatUpgrade = view.findViewById(R.id.vg_chat_upgrade);
                mTvChatContent = view.findViewById(R.id.tv_chat_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> mList, int position) {
                final UserInfo userInfo = mList.get(position).sUser;
                String nName = userInfo.name;
                // The name must be non-null, and names longer than four characters are cut to
                // their first four plus an ellipsis, so "abcdefg" shows as "abcd…".
                if (userInfo.name.length() > 4) {
                    nName = userInfo.name.substring(0, 4) + "…";
                }
                mTvChatContent.setText("恭喜"+nName+"，主播等级升级至"+userInfo.lLv+"级");
                mVgChatUpgrade.setBackground(mContext.getDrawable(R.drawable.bg_live_room_chat_item_upgrade_anchor));
            }
        };
    }

    @Override
    protected void runItemViewClick(ChatTypeInfo mInfo) {
        // The cast requires the Context given to the constructor to be an AppCompatActivity,
        // otherwise the click throws ClassCastException.
        LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) mContext, mInfo.sUser);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_user_upgrade;
    }
}

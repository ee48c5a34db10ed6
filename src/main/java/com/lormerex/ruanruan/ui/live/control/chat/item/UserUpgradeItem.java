/*
 * Builds the chat row that congratulates a user on a level-up and opens that user's details dialog
 * when the row is tapped. The view holder made in getViewHolder takes the ChatTypeInfo at the
 * given position and writes the user's name and new level into the row's one text view.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;

import java.util.List;

public class UserUpgradeItem extends ChatItem<ChatTypeInfo> {

    public UserUpgradeItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(final View view) {
        return new BaseViewHolder<ChatTypeInfo>(view) {

            private TextView mTvChatContent;


            @Override
            public void initView(View view) {
                mTvChatContent = (TextView) view.findViewById(R.id.tv_chat_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> data, int position) {
                ChatTypeInfo chatTypeInfo = data.get(position);
                UserInfo sUser = chatTypeInfo.sUser;
                String name = sUser.name;
                // Names longer than four characters keep their first four plus an ellipsis: a
                // six-character name shows its first four, then "…". sUser and its name must be
                // non-null here.
                if (sUser.name.length() > 4) {
                    name = sUser.name.substring(0, 4) + "…";
                }
                mTvChatContent.setText("恭喜" + name + "，用户等级升级至" + sUser.lv + "级");
            }
        };
    }

    @Override
    protected void runItemViewClick(ChatTypeInfo chatTypeInfo) {
        // Casts mContext to AppCompatActivity, so the item must be created with a context of that
        // type.
        LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) mContext, chatTypeInfo.sUser);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_user_upgrade;
    }
}

/*
 * Shows a room-entry line for a user: the avatar, a badge prefix from getStyle, then text
 * formatted from the sender name and content with the name tinted in the ordinary-name colour, all
 * inside the sender's chat bubble. Tapping the row opens the sender's details dialog.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;

import java.util.List;

/**
 * 进房
 */
public class NearbyUserJoinItem extends ChatItem<ChatTypeInfo> {

    public NearbyUserJoinItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View itemView) {
        return new BaseViewHolder<ChatTypeInfo>(itemView) {
            private LiveUserAvater mUserAvater;
            private AppCompatTextView mTvChatContent;

            @Override
            public void initView(View view) {
                mUserAvater = view.findViewById(R.id.user_avater);
                mTvChatContent = view.findViewById(R.id.tv_chat_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> mList, int position) {
                ChatTypeInfo chatTypeInfo = mList.get(position);
                mUserAvater.setUserInfo(chatTypeInfo.sUser);
                // mList.get(position) is the same entry as chatTypeInfo, so the text and the
                // badges both describe the sender.
                SpannableStringBuilder stringBuilder = setStyle(getStyle(chatTypeInfo.sUser), mList.get(position));
                mTvChatContent.setText(stringBuilder);
                setBackground(chatTypeInfo.sUser.ltbk, mTvChatContent);
            }
        };
    }

    private SpannableStringBuilder setStyle(SpannableStringBuilder stringBuilder, ChatTypeInfo chatTypeInfo) {
        // The colour span below assumes chat_msg begins with the sender's name; the name and the
        // content are the two format arguments.
        String content = String.format(mContext.getString(R.string.chat_msg), chatTypeInfo.sUser.name, chatTypeInfo.content);

        // The text starts after the badges; for example, one badge gives offset 2.
        int startToIndex = stringBuilder.toString().length();
        stringBuilder.append(content);

        // With offset 2 and the name "Amy", the colour covers 2 to 5. SPAN_EXCLUSIVE_INCLUSIVE
        // also extends the colour to text inserted right at the end of the name.
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ordinary_name)), startToIndex, startToIndex + chatTypeInfo.sUser.name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return stringBuilder;
    }

    @Override
    protected void runItemViewClick(ChatTypeInfo mInfo) {
        // Requires mContext to be an AppCompatActivity, as in the other clickable rows.
        LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) mContext, mInfo.sUser);
    }

    @Override
    int getLayoutId() {
        // Shares the ordinary chat layout with AtChatItem, so the holder finds the same avatar and
        // text ids.
        return R.layout.item_live_room_chat_ordinary;
    }
}

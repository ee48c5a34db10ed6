/*
 * Renders a chat message aimed at another user. The line starts with the sender's badge images
 * from getStyle, followed by text formatted from the sender name, the target name and the message,
 * with both names tinted by their level colours. The holder also shows the sender's avatar and
 * applies the sender's chat bubble through setBackground, and tapping the row opens the sender's
 * details dialog.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lib.base.util.StringUtil;

import java.util.List;

/**
 * @ 谁 说: 消息内容
 */
public class AtChatItem extends ChatItem<ChatTypeInfo> {

    @Override
    protected void runItemViewClick(ChatTypeInfo mInfo) {
        // Like the other clickable rows, this depends on mContext being an AppCompatActivity.
        LiveRoomUserDetailsDialog.getInstance(((AppCompatActivity) mContext), mInfo.sUser);
    }

    public AtChatItem(Context context) {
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
                final ChatTypeInfo chatTypeInfo = mList.get(position);
                mUserAvater.setUserInfo(chatTypeInfo.sUser);
                // getStyle returns a builder that already holds the badge spans, and setStyle
                // appends the text after them, so all text offsets are counted from the end of the
                // badges.
                SpannableStringBuilder stringBuilder = setStyle(getStyle(chatTypeInfo.sUser), chatTypeInfo);

                mTvChatContent.setText(stringBuilder);

                setBackground(chatTypeInfo.sUser.ltbk, mTvChatContent);
            }
        };
    }

    /**
     * 设置 @谁 风格
     */
    private SpannableStringBuilder setStyle(SpannableStringBuilder stringBuilder, ChatTypeInfo chatTypeInfo) {
        // The colour spans below assume chat_ta_msg begins with the sender name, then exactly one
        // character, then the target name; changing that layout in the string resource would put
        // the colours on the wrong characters.
        String content = String.format(mContext.getString(R.string.chat_ta_msg), chatTypeInfo.sUser.name, chatTypeInfo.rUser.name, chatTypeInfo.content);

        // This is where the appended text starts. For example, two badges of "图 " give length 4,
        // so the sender name span covers 4 up to 4 plus the name length.
        int startToIndex = stringBuilder.toString().length();
        stringBuilder.append(content);

        String sUserColor = SourceManager.getInstance().getSourceDataModell().getUseColorResId(chatTypeInfo.sUser.lv);
        String rUserColor = SourceManager.getInstance().getSourceDataModell().getUseColorResId(chatTypeInfo.rUser.lv);
        // A level with no configured colour falls back to the fixed light blue, so
        // Color.parseColor always receives a string.
        sUserColor = StringUtil.isEmpty(sUserColor) ? "#8EE7FE" : sUserColor;
        rUserColor = StringUtil.isEmpty(rUserColor) ? "#8EE7FE" : rUserColor;
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(sUserColor)), startToIndex, startToIndex + chatTypeInfo.sUser.name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Steps past the sender name plus one separator character: with sender "Tom" starting at
        // 4, the target name starts at 8.
        startToIndex += chatTypeInfo.sUser.name.length() + 1;
        //修改谁的颜色
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(rUserColor)), startToIndex, startToIndex + chatTypeInfo.rUser.name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return stringBuilder;
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_ordinary;
    }
}

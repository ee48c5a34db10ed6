/*
 * Renders a public chat message as a row in the live room's chat list. Tapping the row opens the
 * sender's detail dialog. The view holder fills in the sender's avatar and builds the text in two
 * stages: getStyle supplies a builder for the sender, then setStyle appends the formatted message
 * and colours the sender's name by user level. Last, setBackground applies the sender's ltbk value
 * to the text view.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.ui.live.control.chat.TgImageView;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lib.base.util.StringUtil;

import java.util.List;

/*
 * 直播间公聊
 */
public class OrdinaryChatItem  extends ChatItem<ChatTypeInfo>{

    public OrdinaryChatItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View ItemView) {
        return new BaseViewHolder<ChatTypeInfo>(ItemView){

            private LiveUserAvater mUserAvater;
            private AppCompatTextView mTvChatContent;
            private TgImageView mTgView;

            @Override
            public void initView(View itemView) {
                mUserAvater = itemView.findViewById(R.id.user_avater);
                mTvChatContent = itemView.findViewById(R.id.tv_chat_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> listData, int position) {
                ChatTypeInfo chatInfo = listData.get(position);
                mUserAvater.setUserInfo(chatInfo.sUser);
                SpannableStringBuilder styledText = getStyle(chatInfo.sUser);
                // setStyle appends to the same builder that getStyle returned, so anything
                // getStyle placed in it stays ahead of the message text.
                styledText = setStyle(styledText, chatInfo);
                mTvChatContent.setText(styledText);

                setBackground(chatInfo.sUser.ltbk, mTvChatContent);
            }
        };
    }


    /**
     * Formats chat_msg with the sender name and the content and appends it. It then colours a span
     * that starts where the earlier text ended and is as long as the name, so the name gets the
     * colour only if the chat_msg format puts the name first. Example: a 4-character prefix and
     * the name "Ann" give a span from 4 to 7.
     */
    private SpannableStringBuilder setStyle(SpannableStringBuilder styledText, ChatTypeInfo chatInfo) {
        String chatMsg = String.format(mContext.getString(R.string.chat_msg), chatInfo.sUser.name, chatInfo.content);
        int startI = styledText.toString().length();
        styledText.append(chatMsg);

        // The level colour comes back as a colour string. If it is empty the fixed fallback is
        // used, because Color.parseColor throws on text it cannot parse.
        String lvColor = SourceManager.getInstance().getSourceDataModell().getUseColorResId(chatInfo.sUser.lv);
        if (StringUtil.isEmpty(lvColor)) {
            lvColor = "#8EE7FE";
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(lvColor));
        int endI = startI + chatInfo.sUser.name.length();
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at the span's end takes the colour,
        // but text inserted at its start does not.
        styledText.setSpan(colorSpan, startI, endI, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledText;
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_ordinary;
    }

    @Override
    protected void runItemViewClick (ChatTypeInfo chatInfo) {
        // Casts mContext to AppCompatActivity, so this item needs an activity context of that
        // type.
        LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) mContext, chatInfo.sUser);
    }

}

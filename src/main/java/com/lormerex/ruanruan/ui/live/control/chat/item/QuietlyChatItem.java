/*
 * Renders a whisper between two users in the live room's chat list. The holder binds the sender's
 * avatar and ltbk background. setStyle fills the chat_quietly_msg format with the sender name, the
 * receiver name and the content, then colours both names. When the current user takes part, their
 * own name is replaced with "你" and shown in white, and the other party is coloured by level.
 * Tapping opens the sender's detail dialog.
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
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lib.base.util.StringUtil;

import java.util.List;

/*
 * 直播间悄悄话
 */
public class QuietlyChatItem extends ChatItem<ChatTypeInfo>{

    public QuietlyChatItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View ItemView) {
        return new BaseViewHolder<ChatTypeInfo>(ItemView){
            private LiveUserAvater mUserAvater;
            private AppCompatTextView mTvChatContent;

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
                styledText = setStyle(styledText, chatInfo);
                mTvChatContent.setText(styledText);

                setBackground(chatInfo.sUser.ltbk, mTvChatContent);
            }
        };
    }


    private SpannableStringBuilder setStyle(SpannableStringBuilder styledText, ChatTypeInfo chatInfo) {
        String chatMsg = mContext.getString(R.string.chat_quietly_msg);
        String sName = chatInfo.sUser.name;
        String rName = chatInfo.rUser.name;
        // Both names start with the fixed fallback colour. They change only if the current user's
        // uid matches the sender or the receiver.
        String sColor = "#8EE7FE";
        String rColor = "#8EE7FE";

        //当前用户是发送人，自己的名字用白色
        if (UserManagerImp.getInstance().getUid() == chatInfo.sUser.uid) {
            sColor = "#ffffff";
            sName = "你";
            String lvColor = SourceManager.getInstance().getSourceDataModell().getUseColorResId(chatInfo.rUser.lv);
            if (StringUtil.isEmpty(lvColor)) {
                lvColor = "#8EE7FE";
            }
            rColor = lvColor;
        }

        //当前用户是接受人，自己的名字用白色
        if (UserManagerImp.getInstance().getUid() == chatInfo.rUser.uid) {
            rColor = "#ffffff";
            rName = "你";
            String lvColor = SourceManager.getInstance().getSourceDataModell().getUseColorResId(chatInfo.sUser.lv);
            if (StringUtil.isEmpty(lvColor)) {
                lvColor = "#8EE7FE";
            }
            sColor = lvColor;
        }


        // chat_quietly_msg must take the sender name, the receiver name and the content in that
        // order, because the span offsets below assume that layout.
        String chatMsg2 = String.format(chatMsg, sName, rName, chatInfo.content);



        int startI = styledText.toString().length();
        styledText.append(chatMsg2);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(sColor));
        int endI = startI + sName.length();
        styledText.setSpan(colorSpan, startI, endI, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The receiver span starts four characters after the sender name ends, so the format must
        // place exactly four characters between the two names. Example: a 3-character prefix and
        // sName "你" give a sender span of 3 to 4 and a receiver start of 8.
        startI = startI + sName.length() + 4;

        colorSpan = new ForegroundColorSpan(Color.parseColor(rColor));
        endI = startI + rName.length();
        styledText.setSpan(colorSpan, startI, endI, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledText;
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_ordinary;
    }

    @Override
    protected void runItemViewClick (ChatTypeInfo chatInfo) {
        // Only the sender is opened on tap, even when the current user is the sender.
        LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) mContext, chatInfo.sUser);
    }

}

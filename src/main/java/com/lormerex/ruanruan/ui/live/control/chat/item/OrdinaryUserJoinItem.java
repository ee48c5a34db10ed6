/*
 * Renders the public-chat row for a user joining the room, using the same ordinary chat layout and
 * the same build steps as a normal chat message. The holder sets the avatar from sUser and joins
 * the getStyle prefix to the formatted chat_msg text, with the name coloured by level. It then
 * applies the sender's ltbk background. Tapping the row opens the detail dialog for sUser.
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
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lib.base.util.StringUtil;

import java.util.List;

/*
 * 直播间公聊-用户加入房间
 */
public class OrdinaryUserJoinItem extends ChatItem<ChatTypeInfo>{

    public OrdinaryUserJoinItem(Context context) {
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
                // This relies on sUser being set on every join message, because the avatar, the
                // name and the background all read it.
                ChatTypeInfo chatInfo = listData.get(position);
                mUserAvater.setUserInfo(chatInfo.sUser);
                SpannableStringBuilder styledText = getStyle(chatInfo.sUser);
                styledText = setStyle(styledText, chatInfo);
                mTvChatContent.setText(styledText);

                setBackground(chatInfo.sUser.ltbk, mTvChatContent);
            }
        };
    }


    /**
     * The name span starts at the builder's length before the append and runs for name.length()
     * characters. Example: an empty prefix and the name "Bo" colour characters 0 to 2, which
     * matches the name only if chat_msg starts with the name.
     */
    private SpannableStringBuilder setStyle(SpannableStringBuilder styledText, ChatTypeInfo chatInfo) {
        String chatMsg = String.format(mContext.getString(R.string.chat_msg), chatInfo.sUser.name, chatInfo.content);
        int startI = styledText.toString().length();
        styledText.append(chatMsg);

        String lvColor = SourceManager.getInstance().getSourceDataModell().getUseColorResId(chatInfo.sUser.lv);
        // An empty level colour falls back to the fixed value so that Color.parseColor always gets
        // a parsable string.
        if (StringUtil.isEmpty(lvColor)) {
            lvColor = "#8EE7FE";
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(lvColor));
        int endI = startI + chatInfo.sUser.name.length();
        styledText.setSpan(colorSpan, startI, endI, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledText;
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_ordinary;
    }

    @Override
    protected void runItemViewClick (ChatTypeInfo chatInfo) {
        // The activity cast requires the list to be built with an AppCompatActivity context.
        LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) mContext, chatInfo.sUser);
    }

}

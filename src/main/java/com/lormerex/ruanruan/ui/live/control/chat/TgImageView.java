/*
 * Icon on a chat row that is visible only when the message has tg equal to 1 and was sent by the
 * room's live user, and hidden with GONE otherwise.
 */
package com.lormerex.ruanruan.ui.live.control.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;

public class TgImageView extends AppCompatImageView {
    public TgImageView(Context context) {
        super(context);
    }

    public TgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        // init only sets the image, and setData only switches visibility, so init is needed for
        // the icon to show anything.
        setImageResource(R.mipmap.icon_live_room_chat_item_ta);
    }

    public void setData(final MsgWrapperInfo info) {
        boolean isHaveT = false;
        // Both conditions must hold. For example, tg 1 from a sender whose uid differs from the
        // live user's hides the view.
        if (info.tg == 1
                && info.data.sUser.uid == LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo().uid) {
            isHaveT = true;
        }

        setVisibility(isHaveT ? View.VISIBLE : View.GONE);
    }
}

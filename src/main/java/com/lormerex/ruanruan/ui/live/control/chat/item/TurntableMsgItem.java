/*
 * Renders a blind-box critical-hit broadcast in the chat list and acts on taps. The text comes
 * from the message's zwf value after UiUtil.analysisZwf has processed it. The order of checks on
 * tap decides the outcome: a message from the room being watched opens the blind-box dialog right
 * away. If the user is broadcasting, an event reports that they cannot leave. Otherwise a confirm
 * dialog asks the user to leave, and on confirm a JumpLiveRoom event is posted to switch to the
 * message's room with the box type.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.widget.dlg.HintDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.BlindBoxCriticalChatInfo;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 直播间转盘开奖
 */
public class TurntableMsgItem extends ChatItem<ChatTypeInfo>{

    public TurntableMsgItem(Context context) {
        super(context);
    }

    @Override
    BaseViewHolder<ChatTypeInfo> getViewHolder(View ItemView) {
        return new BaseViewHolder<ChatTypeInfo>(ItemView){

            private AppCompatTextView mTvChatContent;
            private View view;

            @Override
            public void initView(View itemView) {
                this.view = itemView;
                mTvChatContent = itemView.findViewById(R.id.tv_chat_content);
            }

            @Override
            public void setData(List<ChatTypeInfo> listData, int position) {
                // The entry must be a BlindBoxCriticalChatInfo, because zwf exists only on that
                // subtype.
                BlindBoxCriticalChatInfo chatInfo = (BlindBoxCriticalChatInfo) listData.get(position);
                mTvChatContent.setText(UiUtil.analysisZwf(mContext, chatInfo.zwf));
            }
        };
    }

    @Override
    int getLayoutId() {
        return R.layout.item_live_room_chat_turntable;
    }

    @Override
    protected void runItemViewClick(ChatTypeInfo chatInfo) {
        // The outer try catches a failed cast and any null lInfo or bjzInfo hit before the dialog,
        // so a bad message makes the tap do nothing rather than crash.
        try {

            BlindBoxCriticalChatInfo blindBoxCriticalInfo  = (BlindBoxCriticalChatInfo) chatInfo;

            //在当前直播间，直接展示盲盒对话框
            if (LiveRoomDataManager.getInstance().getDataModel().isLive(blindBoxCriticalInfo.lInfo.lid)) {
                LiveRoomBlindBoxDialog.getInstance(((AppCompatActivity)mContext).getSupportFragmentManager(), blindBoxCriticalInfo.bjzInfo.mhType);
                return;
            }

            if (LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
                // The event carries the value 100, true and the notice text, and what it displays
                // is left to its subscriber.
                EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(100, true, "您正在直播,无法跳转直播间！"));
            } else {
                HintDialog.showDialog(mContext).binData("是否离开当前直播间",
                        "取消",
                        "确认",
                        new HintDialog.HintCallBack() {
                            @Override
                            public void sure() {
                                try {
                                    // lInfo was already read in the isLive check above, but by the
                                    // time confirm is pressed it is checked again before its
                                    // fields are copied.
                                    LiveInfo liveInfo = blindBoxCriticalInfo.lInfo;
                                    if (liveInfo != null) {
                                        // Only pullUrl, luid and pic are copied into the list-item
                                        // form that JumpLiveRoom takes; pic is stored as lPic.
                                        LiveListItemInfo listItemInfo = new LiveListItemInfo();
                                        listItemInfo.pullUrl = liveInfo.pullUrl;
                                        listItemInfo.luid = liveInfo.luid;
                                        listItemInfo.lPic = liveInfo.pic;
                                        //离开直播间再显示盲盒
                                        EventBus.getDefault().post(new Event.JumpLiveRoom(listItemInfo, true, blindBoxCriticalInfo.bjzInfo.mhType));
                                    }
                                } catch (Exception exception) {
                                    // Failures inside the confirm callback are caught here,
                                    // because that callback runs later, outside the outer try.
                                    exception.printStackTrace();
                                }
                            }

                            @Override
                            public void cancle() {

                            }
                        });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

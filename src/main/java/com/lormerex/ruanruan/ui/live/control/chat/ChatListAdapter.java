/*
 * Shows a mixed list of live-room chat messages by handing each row to a handler object chosen by
 * the message's integer type. getItemViewType gives the raw type to RecyclerView. The create,
 * holder and bind callbacks each convert that type with ChatType.mapIntToValue and look up the
 * matching ChatItem in a map built once at construction. All rows of one type share a single
 * ChatItem instance, which does the actual view creation and binding.
 */
package com.lormerex.ruanruan.ui.live.control.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;
import com.lormerex.ruanruan.ui.live.control.chat.item.AnchorUpgradeItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.AtChatItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.BandMsgItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.ChatItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.ControlMsgItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.FollowMsgItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.GiftMsgItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.GiftRewardItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.NearbyUserJoinItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.OrdinaryChatItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.OrdinaryUserJoinItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.OtherMsgItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.PkResultMsgItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.PrizePoolAnchorItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.PrizePoolItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.QuietlyChatItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.ShareRewardItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.SystemNoticeItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.TurntableMsgItem;
import com.lormerex.ruanruan.ui.live.control.chat.item.UserUpgradeItem;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BaseRecyclerAdapter<ChatTypeInfo> {

    /**
     * Holds one handler per ChatType; init fills it and the callbacks only read from it afterward.
     */
    private Map<ChatType, ChatItem> mChatItems;

    public ChatListAdapter(Context context) {
        super(context);
        init();
    }

    public ChatListAdapter(Context context, List<ChatTypeInfo> data) {
        super(context, data);
        init();
    }

    /**
     * Both constructors call this after super has run, so each item is built with the adapter's
     * mContext. If the same ChatType were put twice, only the later item would be kept.
     */
    private void init() {
        mChatItems = new HashMap<>();
        mChatItems.put(ChatType.ORDINARY_CHAT, new OrdinaryChatItem(mContext));//文本聊天
        mChatItems.put(ChatType.SYSTEM_NOTICE, new SystemNoticeItem(mContext));//系统公告
        mChatItems.put(ChatType.ANCHOR_UPGRADE, new AnchorUpgradeItem(mContext));//主播升级
        mChatItems.put(ChatType.USER_UPGRADE, new UserUpgradeItem(mContext));//用户升级
        mChatItems.put(ChatType.AT_CHAT, new AtChatItem(mContext));//@聊天
        mChatItems.put(ChatType.FOLLOW_MSG, new FollowMsgItem(mContext));//关注主播
        mChatItems.put(ChatType.NEARBY_USER_JOIN, new NearbyUserJoinItem(mContext));//附近用户进场
        mChatItems.put(ChatType.ORDINARY_USER_JOIN, new OrdinaryUserJoinItem(mContext));//普通用户进场
        mChatItems.put(ChatType.SHARE_REWARD, new ShareRewardItem(mContext));//分享
        mChatItems.put(ChatType.OTHER_MSG, new OtherMsgItem(mContext));//其他消息
        mChatItems.put(ChatType.QUIETLY_CHAT, new QuietlyChatItem(mContext));//悄悄话
        mChatItems.put(ChatType.BAND, new BandMsgItem(mContext));//禁言
        mChatItems.put(ChatType.CONTROL, new ControlMsgItem(mContext));//控场
        mChatItems.put(ChatType.GIFT_REWARD, new GiftRewardItem(mContext));//送礼
        mChatItems.put(ChatType.ALL_BLIND_BOX, new TurntableMsgItem(mContext));//房间转盘
        mChatItems.put(ChatType.GIFT_MSG, new GiftMsgItem(mContext));//礼物消息
        mChatItems.put(ChatType.PRIZE_POOL_USER, new PrizePoolItem(mContext));//用户奖池
        mChatItems.put(ChatType.PRIZE_POOL_ANCHOR, new PrizePoolAnchorItem(mContext));//主播奖池
        mChatItems.put(ChatType.PK_RESULT, new PkResultMsgItem(mContext));//PK组战果
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // viewType here is the raw int returned by getItemViewType, so it is converted back to a
        // ChatType before the lookup; a type with no registered item gives null.
        ChatItem chatItem = mChatItems.get(ChatType.mapIntToValue(viewType));
        if(null != chatItem) {
            return chatItem.onCreateView(parent, viewType);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Uses the same type-to-item lookup as onCreateView, so a row's view and its holder come
        // from the same ChatItem.
        ChatItem chatItem = mChatItems.get(ChatType.mapIntToValue(viewType));
        if(null != chatItem) {
            return chatItem.createViewHolder(view, viewType);
        }
        return null;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<ChatTypeInfo> data) {
        // The type is read from mData at this position, while the data list passed in is what the
        // item receives for binding; when no item is registered for the type, the row is left
        // unbound.
        ChatItem chatItem = mChatItems.get(ChatType.mapIntToValue(mData.get(position).type));
        if(null != chatItem) {
            chatItem.onMyBindViewHolder(holder, position, data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored int unchanged, so a message whose type maps to ChatType.GIFT_MSG is
        // created and bound by GiftMsgItem.
        return mData.get(position).type;
    }
}

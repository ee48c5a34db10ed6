/*
 * Binds UserInfo rows for a room management list, showing an avatar, name, an ID line and
 * attributes. The action button's label depends on the list type set by setOnBtnItemClick and on
 * whether the user's isOn flag is 1. The load-more module marks the adapter for paged loading.
 */
package com.lormerex.ruanruan.ui.live.control.set.list;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute;

public class LiveRoomUserListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * Must be set before any row is bound, because convert calls equals on it.
     */
    private LiveRoomUserListType mType;

    public LiveRoomUserListAdapter() {
        super(R.layout.item_live_room_user_contorl);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfo userInfo) {
        ((LiveUserAvater) baseViewHolder.getView(R.id.user_avater)).setUserInfo(userInfo);
        baseViewHolder.setText(R.id.tv_user_name, userInfo.name);
        // The ID line shows the user's liang field after the "ID:" prefix.
        baseViewHolder.setText(R.id.tv_user_id, "ID:" + userInfo.liang);
        ((UserAttribute) baseViewHolder.getView(R.id.user_attribute)).setData(userInfo, 6);
        TextView tvConfirm = baseViewHolder.getView(R.id.btn_confirm);
        // Exactly one of the three checks matches a given type. isOn == 1 picks the label that
        // removes the user from that list, and any other value picks the label that adds the user.
        if (mType.equals(LiveRoomUserListType.CONTROL)) {
            tvConfirm.setText(userInfo.isOn == 1 ? "取消场控" : "设为场控");
        }
        if (mType.equals(LiveRoomUserListType.BLACK)) {
            tvConfirm.setText(userInfo.isOn == 1 ? "移除" : "拉黑");
        }
        if (mType.equals(LiveRoomUserListType.BANSPEAK)) {
            tvConfirm.setText(userInfo.isOn == 1 ? "取消禁言" : "禁言");
        }
    }

    public void setOnBtnItemClick(LiveRoomUserListType mType) {
        this.mType = mType;
    }
}

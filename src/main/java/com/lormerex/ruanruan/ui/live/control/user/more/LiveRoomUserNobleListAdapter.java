/*
 * Binds each UserInfo to a noble-list row: the avatar, the name, attribute badges, the liang value
 * shown after "ID:", and a follow button. The adapter supports load-more paging through
 * LoadMoreModule.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute;

public class LiveRoomUserNobleListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> implements LoadMoreModule {


    public LiveRoomUserNobleListAdapter() {
        super(R.layout.item_live_room_user_noble);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        ((LiveUserAvater) holder.getView(R.id.user_avater)).setUserInfo(item, false);
        // The follow button shows only when the row's uid differs from UserManagerImp's uid and
        // isGz is not 1; for example, a row with isGz 1 hides it.
        holder.setVisible(R.id.btn_live_room_user_follow, item.uid != UserManagerImp.getInstance().getUid() && item.isGz != 1);
        holder.setText(R.id.tv_user_name, item.name);
        ((UserAttribute) holder.getView(R.id.user_attribute)).setData(item, 6);
        // item.liang, not uid, is the value shown after the "ID:" prefix.
        holder.setText(R.id.tv_user_id, "ID:" + item.liang);
    }
}

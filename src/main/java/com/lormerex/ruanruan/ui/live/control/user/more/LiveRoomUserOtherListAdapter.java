/*
 * Binds one UserInfo to each row of the other-users list: an avatar, a name, an attribute view and
 * a follow button; the adapter also supports load-more paging.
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

public class LiveRoomUserOtherListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> implements LoadMoreModule {
    public LiveRoomUserOtherListAdapter() {
        super(R.layout.item_live_room_user_other);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ((LiveUserAvater)helper.getView(R.id.user_avater)).setUserInfo(item , false);
        // The follow button shows only for a user who is not the logged-in user and whose isGz is
        // not 1, so a follow event that sets isGz to 1 hides it once the row is redrawn.
        helper.setVisible(R.id.btn_live_room_user_follow , item.uid !=  UserManagerImp.getInstance().getUid() && item.isGz != 1);
        helper.setText(R.id.tv_user_name, item.name);
        ((UserAttribute)helper.getView(R.id.user_attribute)).setData(item , 6);
    }
}

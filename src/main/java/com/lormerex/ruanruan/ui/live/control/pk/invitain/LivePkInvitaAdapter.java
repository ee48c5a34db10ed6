/*
 * Binds each PK invite candidate to a row of item_pk_invita, showing the user's name, "ID:"
 * followed by the liang value, and a circular avatar loaded through GlideManager. It then shows
 * exactly one of the btn_invita and btn_enable buttons, chosen by the pkbnyq flag. Load-more
 * paging comes through the LoadMoreModule interface, and LivePkInvitaDialog handles the btn_invita
 * taps.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.pk.PkInviteUiInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class LivePkInvitaAdapter extends BaseQuickAdapter<PkInviteUiInfo, BaseViewHolder> implements LoadMoreModule {
    public LivePkInvitaAdapter() {
        super(R.layout.item_pk_invita);
    }

    @Override
    protected void convert(BaseViewHolder holder, PkInviteUiInfo item) {
        UserInfo info = item.info;
        holder.setText(R.id.tv_user_name, info.name);
        holder.setText(R.id.tv_user_id, "ID:" + info.liang);
        GlideManager.getImageLoad().loadCircleImage(getContext(), (ImageView)holder.findView(R.id.iv_user_avater), info.avatar, R.mipmap.icon_user_avater);
        // Only a pkbnyq of exactly 1 swaps in btn_enable. Any other value, 0 included, keeps
        // btn_invita visible, so only those rows can raise the child click that the dialog
        // forwards to invitaClick.
        if (item.info.pkbnyq == 1) {
            holder.setVisible(R.id.btn_invita, false);
            holder.setVisible(R.id.btn_enable, true);
        } else {
            holder.setVisible(R.id.btn_invita, true);
            holder.setVisible(R.id.btn_enable, false);
        }
    }
}

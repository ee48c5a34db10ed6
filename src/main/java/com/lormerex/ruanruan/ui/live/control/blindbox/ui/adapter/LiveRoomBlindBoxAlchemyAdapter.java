/*
 * Binds MhLdlPloyInfo entries to rows that show two circular images, a formatted price, a name and
 * a count. One row is highlighted by its position, and every row is restyled when the mode is 2.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhLdlPloyInfo;
import com.lib.base.util.StringUtil;

public class LiveRoomBlindBoxAlchemyAdapter extends BaseQuickAdapter<MhLdlPloyInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectIndex is called.
     */
    private int mSelectIndex;
    private int myType;

    public LiveRoomBlindBoxAlchemyAdapter() {
        super(R.layout.item_blind_box_alchemy_s);
    }

    @Override
    protected void convert(BaseViewHolder holder, MhLdlPloyInfo item) {
        LinearLayout vgRoot = holder.findView(R.id.vg_blind_box_alchemy_item);
        vgRoot.setSelected(myType == 2);
        View viewById = holder.findView(R.id.root_view);
        // Compares against the holder's current adapter position, so the highlight follows the
        // index and not a particular item.
        if (mSelectIndex == holder.getAdapterPosition()) {
            viewById.setSelected(true);
        } else {
            viewById.setSelected(false);
        }
        AppCompatImageView mIvAlchemyGift = holder.findView(R.id.iv_alchemy_gift);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvAlchemyGift, item.pic, R.mipmap.icon_gift_def);
        AppCompatImageView mIvGift = holder.findView(R.id.iv_gift);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvGift, item.dhPic, R.mipmap.icon_gift_def);
        holder.setText(R.id.tv_alchemy_gift_num, StringUtil.formatStarStringK(item.price));
        holder.setText(R.id.tv_alchemy_gift_name, item.name);
        // dhgs is followed by a fixed unit suffix, so a value of 5 becomes "5/个".
        holder.setText(R.id.tv_gift_num, item.dhgs + "/个");
    }

    /**
     * Only stores the index; rows that are already bound update only after the caller refreshes
     * the adapter.
     */
    public void setSelectIndex(int mine) {
        mSelectIndex = mine;
    }

    public void setMhtype(int mtype) {
        myType = mtype;
    }
}

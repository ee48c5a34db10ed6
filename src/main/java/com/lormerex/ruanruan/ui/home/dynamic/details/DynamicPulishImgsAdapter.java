/*
 * Binds picked media to grid cells. An item flagged isAdd shows only the add placeholder. Any
 * other item shows its image from path with rounded corners, along with a delete icon.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;

import org.jetbrains.annotations.NotNull;

public class DynamicPulishImgsAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    private View.OnClickListener mClick;

    public DynamicPulishImgsAdapter() {
        super(R.layout.item_dynamic_pulish_img);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MediaBean data) {
        FrameLayout iv_dynamic_select_img_add_fl = helper.getView(R.id.iv_dynamic_select_img_add_fl);
        ImageView iv_dynamic_select_img = helper.getView(R.id.iv_dynamic_select_img);
        ImageView iv_dynamic_select_img_del = helper.getView(R.id.iv_dynamic_select_img_del);
        // Both branches set all three views because holders are reused; a placeholder cell reused
        // for a photo must hide the placeholder and show the image and delete icon.
        if (data.isAdd) {
            iv_dynamic_select_img_add_fl.setVisibility(View.VISIBLE);
            iv_dynamic_select_img.setVisibility(View.GONE);
            iv_dynamic_select_img_del.setVisibility(View.GONE);
        } else {
            iv_dynamic_select_img_add_fl.setVisibility(View.GONE);
            iv_dynamic_select_img.setVisibility(View.VISIBLE);
            iv_dynamic_select_img_del.setVisibility(View.VISIBLE);
            // The 8dp dimension is converted to pixels and used as the corner radius.
            GlideManager.getImageLoad().loadRoundImage(getContext(), iv_dynamic_select_img, data.path, (int) getContext().getResources().getDimension(R.dimen.dp8));
        }
    }

}

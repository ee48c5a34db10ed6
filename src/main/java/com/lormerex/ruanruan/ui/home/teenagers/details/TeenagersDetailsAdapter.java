/*
 * Binds each TeenagersDetailsItemBean to teenagers_details_item: the cover image is loaded through
 * GlideManager with rounded corners, and the title is set as text.
 */
package com.lormerex.ruanruan.ui.home.teenagers.details;

import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;

public class TeenagersDetailsAdapter extends BaseQuickAdapter<TeenagersDetailsItemBean, BaseViewHolder> {
    public TeenagersDetailsAdapter() {
        super(R.layout.teenagers_details_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeenagersDetailsItemBean item) {
        ImageView cover = helper.getView(R.id.iv_teenagers_detail_item_cover);
        // getDimension turns the dp8 dimension into pixels, truncated to int for the corner
        // radius; bg_normal_default is passed along as the default image.
        GlideManager.getImageLoad().loadRoundImage(getContext(), cover, item.coverUrl, R.mipmap.bg_normal_default, (int) getContext().getResources().getDimension(R.dimen.dp8));
        helper.setText(R.id.tv_teenagers_detail_item_title, item.title);
    }
}

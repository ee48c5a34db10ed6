/*
 * Binds each liking user to a list row with circular avatar, name, attribute view and time;
 * LoadMoreModule turns on the adapter library's load-more support.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute;

import org.jetbrains.annotations.NotNull;

public class LikeAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> implements LoadMoreModule {

    public LikeAdapter() {
        super(R.layout.item_like);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, UserInfo item) {
        ImageView iv_user_avater = helper.findView(R.id.iv_user_avater);
        UserAttribute user_attribute = helper.findView(R.id.user_attribute);

        user_attribute.setData(item, 6);
        helper.setText(R.id.tv_user_name, item.name);
        // dlTime is shown as the text it already is.
        helper.setText(R.id.tv_time, item.dlTime);
        GlideManager.getImageLoad().loadCircleImage(getContext(), iv_user_avater, item.avatar, R.mipmap.icon_user_avater);
    }
}

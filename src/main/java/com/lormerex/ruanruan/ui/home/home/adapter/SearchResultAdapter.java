/*
 * Binds user search results into a load-more list row. Each row gets the name, an ID line built
 * from the liang field, a circular avatar, the attribute widget in search mode, a living badge and
 * a gender icon.
 */
package com.lormerex.ruanruan.ui.home.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute;
import com.lib.base.util.StringUtil;

public class SearchResultAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> implements LoadMoreModule {
    public SearchResultAdapter() {
        super(R.layout.item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tv_user_name, item.name);
        // For a liang of 123 the label reads ID:123.
        helper.setText(R.id.tv_user_id, "ID:" + item.liang);
        GlideManager.getImageLoad().loadCircleImage(getContext(), (ImageView) helper.getView(R.id.iv_user_avater), item.avatar, R.mipmap.icon_user_avater);
        UserAttribute userAttribute = helper.getView(R.id.user_attribute);
        userAttribute.setData(item, UserAttribute.UserAttributeFromType.SEARCH);
        helper.setVisible(R.id.iv_search_living, !StringUtil.isEmpty(item.pullUrl));
        setSex(item, (ImageView) helper.findView(R.id.iv_user_sex));
    }

    private void setSex(UserInfo info, ImageView imageView) {
        // Gender 0 hides the icon, 1 shows the men icon, and any other non-zero value shows the
        // women icon. Setting visibility in both branches resets rows that are recycled.
        if (info.gender == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(info.gender == 1 ? R.mipmap.icon_search_result_men : R.mipmap.icon_search_result_women);
        }
    }
}

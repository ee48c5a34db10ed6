/*
 * Binds each PermissionBean to an item_permission_app row for PermissionAppFragment: title and
 * description come straight from the bean, while hasPermission picks the status text and its
 * color.
 */
package com.lormerex.ruanruan.ui.home.set;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.PermissionBean;

public class PremissionSetAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {
    public PremissionSetAdapter() {
        super(R.layout.item_permission_app);

    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {
        helper.setText(R.id.tv_app_power_name, item.name);
        helper.setText(R.id.tv_app_power_content, item.intro);

        // Text and color follow the same flag, so a granted row gets the first label and color and
        // a denied row the second pair.
        helper.setText(R.id.tv_app_power_enable, item.hasPermission ? "已允许" : "已禁用");
        helper.setTextColor(R.id.tv_app_power_enable, Color.parseColor(item.hasPermission ? "#1AA993" : "#EC5051"));
    }
}

/*
 * Binds one UserInfo into the detail rows of fragment_zone_user_details: hometown, the p and c
 * fields, sex, birthday, constellation and height, with empty text where values are missing.
 */
package com.lormerex.ruanruan.ui.user.detalis.ui.dapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.tools.util.ZodiacUtil;
import com.lib.base.util.StringUtil;
import com.netease.lava.base.util.StringUtils;

public class UserDetailsDataAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public UserDetailsDataAdapter() {
        super(R.layout.fragment_zone_user_details);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo info) {
        holder.setText(R.id.tv_user_details_hometown, StringUtil.isEmpty(info.home) ? "" : info.home);
        // A blank p or c becomes empty but the joining space stays, so p "X" with a blank c gives
        // "X ".
        holder.setText(R.id.tv_user_details_position, (StringUtils.isNotBlank(info.p) ? info.p : "") + " " + (StringUtils.isNotBlank(info.c) ? info.c : ""));
        // Gender 0 shows the not-yet-filled text, 2 shows the female label, and any other value
        // shows the male label.
        holder.setText(R.id.tv_user_details_sex, info.gender == 0 ? "待完善" : info.gender == 2 ? "女" : "男");
        holder.setText(R.id.tv_user_details_briday, info.uBirth);
        // The constellation row is set only when a birthday exists; otherwise it keeps whatever
        // text it already had.
        if(!StringUtil.isEmpty(info.uBirth)){
            holder.setText(R.id.tv_user_details_constellation, ZodiacUtil.date2Constellation(info.uBirth));
        }

        // An empty height shows nothing; otherwise "cm" is appended, so 170 becomes "170cm".
        holder.setText(R.id.tv_user_details_height, StringUtil.isEmpty(info.height) ? "" : info.height+"cm");
    }
}

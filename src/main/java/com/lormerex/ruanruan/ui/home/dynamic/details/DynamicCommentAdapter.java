/*
 * Binds each comment item into the item_comment row: name, avatar, user attributes, time and text.
 * When a reply target name is present, the text becomes "@name " plus the content, with only the
 * "@name" part colored green. The reply button is hidden on the current user's own comments.
 * LoadMoreModule adds paged loading to the adapter.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.CommentItemInfo;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute;
import com.lormerex.ruanruan.ui.user.widget.UserAvater;
import com.lib.base.util.StringUtil;

public class DynamicCommentAdapter extends BaseQuickAdapter<CommentItemInfo,BaseViewHolder> implements LoadMoreModule {

    public DynamicCommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentItemInfo item) {
        UserAvater mIvUserHead = holder.findView(R.id.iv_user_avater);
        UserAttribute mUser = holder.findView(R.id.user_attribute);
        holder.setText(R.id.tv_user_name,item.uInfo.name);
        mIvUserHead.setUserInfo(item.uInfo);
        mUser.setData(item.uInfo, 10);
        holder.setText(R.id.tv_comment_time,item.dtcTime);
        // An empty reply target name means a plain comment, shown with no prefix.
        if(StringUtil.isEmpty(item.tuName))
            holder.setText(R.id.tv_comment,item.cont);
        else {
            String comment =  "@" + item.tuName+" "+item.cont;
            SpannableStringBuilder consumer = new SpannableStringBuilder();
            consumer.append(comment);
            // The span runs from 0 to the length of "@" plus the name. For tuName "Ann" and
            // content "hi", the text "@Ann hi" is colored on indices 0 to 4, so the space and "hi"
            // keep the default color.
            consumer.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.green_1aa993)), 0, ("@" + item.tuName).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.setText(R.id.tv_comment,consumer);

        }
        // The comment's uid is compared with the logged-in user's uid, so the reply button shows
        // only on other users' comments.
        holder.setVisible(R.id.btn_comment_reply, UserManagerImp.getInstance().getUid() != item.uInfo.uid);
    }


}

/*
 * Comment-count header that inflates its own layout into itself in initView and formats the label
 * in setData.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lib.base.widget.list.BaseView;

public class DynamiceCommentTitleHeadView extends BaseView {

    private TextView mTvDynamicCommentNum;

    public DynamiceCommentTitleHeadView(Context context) {
        super(context);
    }

    public DynamiceCommentTitleHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamiceCommentTitleHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dynamice_comment_title_head, this, true);
        mTvDynamicCommentNum = findViewById(R.id.tv_dynamic_comment_num);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public void setData(int count) {
        // Zero or a negative count shows the bare label; a count of 3 shows "评论(3)".
        if (count <= 0) {
            mTvDynamicCommentNum.setText("评论");
        } else {
            mTvDynamicCommentNum.setText("评论(" + count + ")");
        }
    }
}

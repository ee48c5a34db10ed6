/*
 * Shows a single line of heading text in a list head, inflated from view_head_title; setData
 * writes the given string into it and needs initView to have run first so the text view exists.
 */
package com.lormerex.ruanruan.ui.home.home.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lormerex.ruanruan.R;
import com.lib.base.widget.list.BaseView;

public class TitleHeadView extends BaseView {
    private TextView tvHeadTitle;

    public TitleHeadView(Context context) {
        super(context);
    }

    public TitleHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_head_title, this, true);
        tvHeadTitle = (TextView) findViewById(R.id.tv_head_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Replaces the heading on each call; the view stores no state besides the text view itself.
     */
    public void setData(String title) {
        tvHeadTitle.setText(title);
    }
}

/*
 * Base holder for chat rows: views are looked up once at construction, then setData fills them on
 * every bind from the list and position.
 */
package com.lormerex.ruanruan.ui.live.control.chat.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 绑定ViewHolder
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs inside the constructor before subclass field initialisers. Fields set here must
        // therefore have no initialiser, as in the anonymous holders, or they would be overwritten
        // afterwards.
        initView(itemView);
    }

    /**
     * 设置视图
     */
    public abstract void initView(View view);

    /**
     * 设置 数据
     */
    public abstract void setData(List<T> mList, int position);

}

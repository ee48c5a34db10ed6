/*
 * RecyclerView adapter of plain strings that draws each row from item_province_city and highlights
 * at most one row. The base adapter drives creation and binding through onCreateView,
 * createViewHolder and onMyBindViewHolder. Each row takes its text from the base class's mData at
 * its position.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ProvinceCityAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Index of the highlighted row. -1 matches no position, so no row is selected until setSelect
     * is called.
     */
    private int mIndex = -1;

    public ProvinceCityAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_province_city, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<String> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView mTvProvinceCity;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvProvinceCity = itemView.findViewById(R.id.tv_province_city);
        }

        public void setData(int position) {
            mTvProvinceCity.setSelected(mIndex == position);
            mTvProvinceCity.setText(mData.get(position));
        }
    }

    /**
     * Only stores the index. Rows already on screen keep their old highlight until they are bound
     * again.
     */
    public void setSelect(int index) {
        this.mIndex = index;
    }
}

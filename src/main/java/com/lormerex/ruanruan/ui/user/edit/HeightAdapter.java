/*
 * Lists height values in a RecyclerView, each row showing its string with "cm" appended, and marks
 * only the row at the stored index as selected. A caller sets the index with setSelect and then
 * refreshes the data; binding reads the index, so setSelect alone changes nothing on screen.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HeightAdapter extends BaseRecyclerAdapter<String> {

    /**
     * -1 matches no position, so no row is selected until setSelect is called.
     */
    private int mIndex = -1;

    public HeightAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_province_city, viewGroup, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int i) {
        return new ViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<String> list) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setData(i);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView mTvProvinceCity;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvProvinceCity = itemView.findViewById(R.id.tv_province_city);
        }

        public void setData(int i) {
            mTvProvinceCity.setSelected(mIndex == i);
            // Example: the entry "170" displays as "170cm".
            mTvProvinceCity.setText(mData.get(i)+"cm");
        }

    }

    public void setSelect(int index) {
        mIndex = index;
    }
}

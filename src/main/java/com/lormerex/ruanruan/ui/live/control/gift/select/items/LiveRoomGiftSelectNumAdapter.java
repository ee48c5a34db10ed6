/*
 * Shows a list of integer gift quantities in a RecyclerView, one row per value. The base adapter
 * calls onCreateView to inflate each row, then createViewHolder to wrap it, then
 * onMyBindViewHolder to write the value at the given position into the row's text view.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LiveRoomGiftSelectNumAdapter extends BaseRecyclerAdapter<Integer> {


    public LiveRoomGiftSelectNumAdapter(Context mContext) {
        super(mContext);
    }

    public LiveRoomGiftSelectNumAdapter(Context mContext, List<Integer> mData) {
        super(mContext, mData);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {

        return LayoutInflater.from(mContext).inflate(R.layout.item_live_room_gift_select_num, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Integer> data) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The cast holds because createViewHolder always returns this adapter's ViewHolder; the
        // value prints as plain decimal, so 10 shows as "10".
        viewHolder.tvLiveRoomGiftSelectNum.setText( "" + String.valueOf(data.get(position)));

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View root, int viewType) {
        return new ViewHolder(root);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLiveRoomGiftSelectNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLiveRoomGiftSelectNum =  itemView.findViewById(R.id.tv_live_room_gift_select_num);
        }
    }
}

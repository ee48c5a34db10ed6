/*
 * Feeds a ViewPager2 with gift pages. Each list element is one page of gifts, inflated from a
 * layout that holds a LiveRoomGiftItemListView. Binding hands that page's gift list, together with
 * the shared select callback, to the list view, which builds the item cells.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LiveRoomGiftItemAdapter extends BaseRecyclerAdapter<List<GiftShowInfo>> {

    /**
     * Shared by every page and read at bind time, so pages bound before setGiftItemSelectCallBack
     * keep whatever value was there then.
     */
    private LiveRoomGiftItemCallBack callBack;


    public LiveRoomGiftItemAdapter(Context context) {
        super(context);
    }

    public LiveRoomGiftItemAdapter(Context context, List<List<GiftShowInfo>> data) {
        super(context, data);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_live_room_gift_item, parent, false);
    }

    @Override
    public void onMyBindViewHolder( RecyclerView.ViewHolder holder, int position, List<List<GiftShowInfo>> data) {
        // The cast holds because createViewHolder only ever returns this ViewHolder.
        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.setData(data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private LiveRoomGiftItemListView mLiveRoomGiftItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mLiveRoomGiftItem = itemView.findViewById(R.id.live_room_gift_item);
        }

        public void setData(List<GiftShowInfo> infos) {
            mLiveRoomGiftItem.setData(infos, callBack);
        }

    }


    /**
     * Set this before pages are bound, since the value is only copied into a page when it binds.
     */
    public void setGiftItemSelectCallBack(LiveRoomGiftItemCallBack callBack) {
        this.callBack = callBack;
    }


}

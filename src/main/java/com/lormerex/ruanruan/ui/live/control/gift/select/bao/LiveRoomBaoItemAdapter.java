/*
 * Serves a pager in which each page is one list of items. Every page is inflated from a layout
 * holding a LiveRoomBaoItemListView, and that view receives the page's list together with the
 * callback stored on this adapter. The callback field is read when a page is bound, not when the
 * adapter is built.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LiveRoomBaoItemAdapter extends BaseRecyclerAdapter<List<DaoJuInfo>> {
    private LiveRoomBaoItemCallBack callBack;

    public LiveRoomBaoItemAdapter(Context context) {
        super(context);
    }

    public LiveRoomBaoItemAdapter(Context context, List<List<DaoJuInfo>> data) {
        super(context, data);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_live_room_bao_item, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<List<DaoJuInfo>> data) {
        ViewHolder tempHolder = (ViewHolder) viewHolder;
        // Each position maps to one inner list, so the page count equals the size of the outer
        // list.
        tempHolder.setData(data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    /**
     * Only pages bound after this call get the new callback; pages already bound keep the one they
     * were given.
     */
    public void setGiftItemSelectCallBack(LiveRoomBaoItemCallBack callBack) {
        this.callBack = callBack;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private LiveRoomBaoItemListView mLiveRoomGiftItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mLiveRoomGiftItem = itemView.findViewById(R.id.live_room_gift_item);
        }

        public void setData(List<DaoJuInfo> data) {
            mLiveRoomGiftItem.setData(data, callBack);
        }
    }
}

/*
 * Binds live-room list items into a paged adapter with load-more support, handing each row to a
 * LiveItemView. On every bind, the nearby and search flags stored on the adapter are pushed into
 * the item view before its data. Changing a flag therefore affects rows bound afterwards, not rows
 * already on screen.
 */
package com.lormerex.ruanruan.ui.home.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.item.LiveItemView;

public class LiveRoomAdapter extends BaseQuickAdapter<LiveListItemInfo, BaseViewHolder> implements LoadMoreModule {
    private boolean isNearby;
    private boolean isSearch;

    public LiveRoomAdapter() {
        super(R.layout.item_live_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListItemInfo item) {
        LiveItemView liveItemView = helper.getView(R.id.live_item_view);
        liveItemView.setNearby(isNearby);
        liveItemView.setSearch(isSearch);
        liveItemView.setData(item);
    }

    public void setNearby(boolean nearby) {
        isNearby = nearby;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }
}

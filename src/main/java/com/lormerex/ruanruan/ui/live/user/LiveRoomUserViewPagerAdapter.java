/*
 * Supplies the pages for the live-room pager as an endless list. The item count is fixed at
 * Integer.MAX_VALUE, and every adapter position maps to a real entry by taking it modulo the data
 * size. Each bound page gets a blurred cover image of the room and is tagged with its adapter
 * position, which the activity uses to find the page and to place fragments on it.
 */
package com.lormerex.ruanruan.ui.live.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LiveRoomUserViewPagerAdapter extends BaseRecyclerAdapter<LiveListItemInfo> {


    public LiveRoomUserViewPagerAdapter(Context context) {
        super(context);
    }

    public LiveRoomUserViewPagerAdapter(Context context, List<LiveListItemInfo> data) {
        super(context, data);
    }

    public LiveRoomUserViewPagerAdapter(Context context, List<LiveListItemInfo> data, IOnItemCilick itemClick, IOnItemLongCilick onItemLongCilick) {
        super(context, data, itemClick, onItemLongCilick);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_live_room_user_view_pager, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<LiveListItemInfo> list) {

        ViewHolder holder = (ViewHolder) viewHolder;
        // With no data there is nothing to map a position to, so the page stays unbound.
        if(mData == null || mData.size() == 0){
            return;
        }
        // Example: with 4 rooms, positions 2, 6 and 10 all show the entry at index 2.
        int index = position % mData.size();
        holder.setData(list.get(index), index, position);
    }

    @Override
    public int getItemCount() {
        // A very large count lets the pager scroll almost without end in both directions from the
        // middle start point set by the activity.
        return Integer.MAX_VALUE;
    }

    @Override
    public LiveListItemInfo getItem(int position) {
        // Uses the same modulo mapping as binding, so a raw pager position returns the room shown
        // on that page.
        int index = position % getData().size();
        return getData().get(index);
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvUserAvater;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvUserAvater = itemView.findViewById(R.id.icon_live_room_user_bg);
        }

        public void setData(LiveListItemInfo userInfo, int index, int position) {

            // Both the image and the root carry the adapter position, not the list index, because
            // the activity compares the tag with the pager's current item.
            mIvUserAvater.setTag(position);
            itemView.setTag(position);

            // The room picture lPic is loaded blurred as the page's placeholder background until
            // the room reports it has loaded.
            GlideManager.getImageLoad().loadBlurTransformationDt(mContext, mIvUserAvater, userInfo.lPic, 20);
        }

    }
}

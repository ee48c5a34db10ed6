/*
 * Passes each DynamicItemInfo row to the DynamicHeadView inside item_dynamic through setDataUser.
 * It supplies the holder's adapter position and this adapter's location code; LoadMoreModule adds
 * paged loading.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;

public class DynamicItemAdapter extends BaseQuickAdapter<DynamicItemInfo, BaseViewHolder> implements LoadMoreModule {
    private int viewLocation = 0;
    public DynamicItemAdapter() {
        super(R.layout.item_dynamic);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicItemInfo item) {
        DynamicHeadView dynamicHeadView = holder.getView(R.id.dynamic_head_view);
        // The adapter position becomes the view's position, which toPlayEvent.playPos is compared
        // against.
        dynamicHeadView.setDataUser(item,holder.getAdapterPosition(),viewLocation);
    }

    /**
     * Only rows bound after this call get the new location, so set it before filling the list.
     */
    public void setUserDetails(int location){
        this.viewLocation = location;
    }
}

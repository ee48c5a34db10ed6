/*
 * Lays out one page of gift cells as rows of four and keeps the cells in step with a
 * gift-selection event. setData rebuilds the child views, but gift data and the callback reach the
 * cells only in onAttachedToWindow, so a page filled while detached is populated on its next
 * attach. While attached it listens for Event.GiftSelect and redraws each cell's selected state
 * from that one event.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomGiftItemListView extends LinearLayout {

    private LiveRoomGiftItemCallBack itemSelectCallBack;

    /**
     * Cells in the same order as mInfos, so index i of one matches index i of the other.
     */
    private List<LiveRoomGiftItemView> mViews;

    private List<GiftShowInfo> mInfos;

    public LiveRoomGiftItemListView(Context context) {
        super(context);
        mViews = new ArrayList<>();
    }


    public LiveRoomGiftItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViews = new ArrayList<>();
    }

    public LiveRoomGiftItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViews = new ArrayList<>();
    }

    public void setData(List<GiftShowInfo> infos, LiveRoomGiftItemCallBack callBack) {
        itemSelectCallBack = callBack;
        mInfos = infos;
        // A recycled page view drops the rows of the page it showed before.
        removeAllViews();
        mViews.clear();
        setOrientation(LinearLayout.VERTICAL);
        // All rows share one params object; each row is dp116 tall and fills the width, with small
        // side and top margins.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp116));
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dp5);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dp5);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp6);
        layoutParams.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        columnParams.rightMargin = (int) getResources().getDimension(R.dimen.dp3);
        columnParams.leftMargin = (int) getResources().getDimension(R.dimen.dp3);
        LinearLayout view = null;
        for (int i = 0; i < mInfos.size(); i++) {
            // A new row starts at every fourth gift: 8 gifts give rows for indexes 0 to 3 and 4 to
            // 7, while 6 gifts give a row of 4 and a row of 2.
            if (i % 4 == 0) {
                view = new LinearLayout(getContext());
                this.addView(view, layoutParams);
            }
            LiveRoomGiftItemView itemView = new LiveRoomGiftItemView(getContext());
            view.addView(itemView, columnParams);
            mViews.add(itemView);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!Util.isCollectionEmpty(mViews)) {
            for (int i = 0; i < mViews.size(); i++) {
                mViews.get(i).setData(mInfos.get(i));
                mViews.get(i).setCallback(itemSelectCallBack);
            }
        }
        // Registered only while attached; onDetachedFromWindow unregisters, so a page off screen
        // gets no select events.
        Event.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftSelect(Event.GiftSelect event) {
        boolean isSelect = false;
        GiftShowInfo info = event.info;
        if (info != null) {
            isSelect = event.info.isSelect;
        }
        if (!Util.isCollectionEmpty(mViews)) {
            for (int i = 0; i < mViews.size(); i++) {
                // Only the cell whose gift id matches the event's gift takes the event's isSelect
                // value and every other cell is cleared, so at most one cell per page shows
                // selected, and a null gift clears them all.
                mViews.get(i).showSelect(info != null && mInfos.get(i).gid == event.info.gid ? isSelect : false);
            }
        }
    }


}

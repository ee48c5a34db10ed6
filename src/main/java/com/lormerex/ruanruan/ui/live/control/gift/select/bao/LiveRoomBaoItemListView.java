/*
 * Lays out one page of items as a vertical stack of horizontal rows, with up to four cells per
 * row, and fills the cells when the view is attached. While attached it listens on the event bus.
 * A selection event redraws every cell's highlight, and only cells whose gid matches the event's
 * item can show as selected. A count event writes the new count into the matching items and their
 * cells. setData must run before attachment, because onAttachedToWindow binds mViews to mInfos by
 * index.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomBaoItemListView extends LinearLayout {
    private List<LiveRoomBaoItemView> mViews = new ArrayList<>();
    private List<DaoJuInfo> mInfos;
    private LiveRoomBaoItemCallBack itemSelectCallBack;

    public LiveRoomBaoItemListView(Context context) {
        super(context);
    }

    public LiveRoomBaoItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomBaoItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only builds empty cells and stores the list and callback; the cells get their item and
     * callback later, in onAttachedToWindow.
     */
    public void setData(List<DaoJuInfo> mInfos, LiveRoomBaoItemCallBack itemSelectCallBack) {
        this.itemSelectCallBack = itemSelectCallBack;
        this.mInfos = mInfos;
        // A recycled row view drops the rows of the group it showed before.
        removeAllViews();
        mViews.clear();
        setOrientation(VERTICAL);

        // Each row fills the width at a fixed dp116 height with side and top margins; each cell
        // gets layoutParams2's small horizontal margins.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp116));
        layoutParams1.leftMargin = (int) getResources().getDimension(R.dimen.dp5);
        layoutParams1.rightMargin = (int) getResources().getDimension(R.dimen.dp5);
        layoutParams1.topMargin = (int) getResources().getDimension(R.dimen.dp6);
        layoutParams1.setLayoutDirection(HORIZONTAL);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin = (int) getResources().getDimension(R.dimen.dp3);
        layoutParams2.leftMargin = (int) getResources().getDimension(R.dimen.dp3);

        // Four items per row; a new row starts every fourth item
        LinearLayout layout = null;
        for (int i = 0; i < mInfos.size(); i++) {
            // With six items, indices 0 and 4 open rows, giving one row of four cells and one of
            // two.
            if (i % 4 == 0) {
                layout = new LinearLayout(getContext());
                addView(layout, layoutParams1);
            }

            LiveRoomBaoItemView view = new LiveRoomBaoItemView(getContext());
            layout.addView(view, layoutParams2);
            // The cell at index i in mViews always belongs to the item at index i in mInfos, which
            // the attach and event handlers rely on.
            mViews.add(view);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a page that comes back on screen is redrawn from the current
        // item objects, including counts changed by baoNumUpdate.
        if (!Util.isCollectionEmpty(mViews)) {
            for (int i = 0; i < mViews.size(); i++) {
                mViews.get(i).setData(mInfos.get(i));
                mViews.get(i).setCallback(itemSelectCallBack);
            }
        }

        // Registered only while attached; onDetachedFromWindow unregisters, so a page off the
        // window receives no selection or count events.
        Event.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baoSelect(Event.BaoSelect select) {
        DaoJuInfo info = select.info;
        boolean isSelect = false;
        if (info != null) {
            isSelect = select.info.isSelect;
        }

        if (!Util.isCollectionEmpty(mViews)) {
            for (int i = 0; i < mViews.size(); i++) {
                // A null event item clears every cell. Otherwise, with an event item of gid 7 and
                // isSelect true, the cell whose item has gid 7 is highlighted and all others are
                // cleared. Only the visuals change here; the isSelect flags of other items are
                // left as they are.
                mViews.get(i).showSelect(info == null ? false : mInfos.get(i).gid == select.info.gid ? isSelect : false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baoNumUpdate(Event.BaoNumUpdate update) {
        // Returns early if there are no items or no cells yet, for example when the event arrives
        // before setData.
        if (Util.isCollectionEmpty(mInfos)){
            return;
        }

        if (Util.isCollectionEmpty(mViews)) {
            return;
        }

        long id = update.id;
        for (int i = 0; i < mViews.size(); i++) {
            if (mInfos.get(i).gid == id) {
                // Writes the count into the item as well as the cell, so the next attach shows the
                // updated number.
                mInfos.get(i).gs = update.num;
                mViews.get(i).showGs(update.num);
            }
        }
    }
}

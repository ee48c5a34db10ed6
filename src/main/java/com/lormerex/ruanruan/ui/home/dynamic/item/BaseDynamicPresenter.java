/*
 * Base presenter for the dynamic feeds that keeps loaded items in step with app-wide events. It is
 * registered on the event bus between subscribe and unsubscribe. Delete, like, follow and comment
 * events find the matching items in mDatas, change them in place and ask the view to redraw.
 * Delete and follow handlers run on the main thread, while like and comment handlers run on a bus
 * background thread.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDynamicPresenter<V extends BaseDynamicContract.View>
        extends BaseDynamicContract.Presenter<V> {
    @Override
    public void subscribe() {
        super.subscribe();
        // Registration must be balanced by unsubscribe, or the bus keeps delivering events to this
        // presenter.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Override
    public void itemClick(int pos) {
        // pos indexes mDatas directly, so it must be a data index, not an adapter position shifted
        // by headers.
        mView.showDetails((DynamicItemInfo) mDatas.get(pos));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicDelete(Event.DynamicDelete event) {
        if (Util.isCollectionEmpty(mDatas)) {
            return;
        }

        // The match relies on DynamicItemInfo equality, and an absent item yields -1, which is
        // passed to deleteItem unchanged.
        int index = mDatas.indexOf(event.info);
        mView.deleteItem(index);
    }

    /**
     * Runs on a background thread, so updateItem is called off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void dynamicLike(Event.DynamicLike event) {
        if (Util.isCollectionEmpty(mDatas)) {
            return;
        }
        int index = mDatas.indexOf(event.info);
        if (index != -1) {
            DynamicItemInfo tempInfo = (DynamicItemInfo) mDatas.get(index);
            tempInfo.like = event.info.like;
            // Always set to 1: the handler records likes only and copies the like count from the
            // event's item.
            tempInfo.isLike = 1;
            mView.updateItem(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(Event.Follow event) {
        if (Util.isCollectionEmpty(mDatas)) {
            return;
        }
        DynamicItemInfo info;
        for (int i = 0; i < mDatas.size(); i++) {
            info = (DynamicItemInfo) mDatas.get(i);
            // Every item by that user is updated, not only the first, and then the whole list is
            // sent back through showData.
            if (info.equalsByUserId(event.uid)) {
                info.isGz = event.tType;
            }
        }
        mView.showData(mDatas);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void comment(Event.Comment event) {
        if (Util.isCollectionEmpty(mDatas)) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            DynamicItemInfo info = (DynamicItemInfo) mDatas.get(i);
            // Matches the event's did against each item's dtid and stops at the first match.
            if (event.did == info.dtid) //dt did
            {
                info.comment = event.comment;
                mView.updateItem(i);
                break;
            }
        }
    }
}

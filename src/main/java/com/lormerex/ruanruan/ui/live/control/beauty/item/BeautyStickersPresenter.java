/*
 * Loads the sticker list and the saved selection index from the DataManager init model and hands
 * them to the view. It then moves the highlight each time a StickersUiSelect event arrives on the
 * main thread.
 */
package com.lormerex.ruanruan.ui.live.control.beauty.item;

import android.os.Bundle;

import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeautyStickersPresenter extends BeautyStickersContract.Presenter {
    @Override
    public void initData(Bundle bundle) {
        mView.showData(DataManager.getInstance().getInitDataModel().getMytzInfos(), DataManager.getInstance().getInitDataModel().getSelectIndex());
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration lets stickersUiSelect receive events; unsubscribe removes it again.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickersUiSelect(Event.StickersUiSelect stickersSelect) {
        mView.showUpdate(stickersSelect.mPosition);
    }

}

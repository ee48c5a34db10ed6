/*
 * Supplies the mhMyMhList request for the base contract presenter, passing page and pageSize
 * straight through, and handles item clicks by doing nothing at all.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.presenter;

import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxRecordMineContract;

import io.reactivex.Observable;

public class LiveRoomBlindBoxRecordMinePresenter extends LiveRoomBlindBoxRecordMineContract.Presenter {
    @Override
    public void itemClick(int position) {

    }

    @Override
    protected Observable createHttpObservable(int page, int pageSize) {
        return HttpManager.getInstance().mhMyMhList(page, pageSize);
    }
}

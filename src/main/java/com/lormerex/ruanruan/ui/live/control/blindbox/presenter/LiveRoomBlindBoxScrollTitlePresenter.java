/*
 * Keeps a queue of ZwfInfo items for a rolling title, fed by mhMsgList requests for the bundle's
 * type and by setData. Items are shown one at a time from the head: next advances and refills, and
 * run shows an item only while the view is idle.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.presenter;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxScrollTitleContract;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomBlindBoxScrollTitlePresenter extends LiveRoomBlindBoxScrollTitleContract.Presenter {

    private int mhType;
    private List<ZwfInfo> mInfos;

    public LiveRoomBlindBoxScrollTitlePresenter() {
        mInfos = new ArrayList<>();
    }

    @Override
    public void subscribe() {
        super.subscribe();
    }

    @Override
    public void next() {
        // An empty queue returns without fetching.
        if (mInfos == null || mInfos.isEmpty()) return;
        ZwfInfo info = mInfos.remove(0);
        if (info != null) {
            mView.showData(info);
        }
        // E.g. 6 items left become 5 after this step and trigger a request, which appends to the
        // end.
        if (mInfos.size() < 6) {
            loadMhMsgList();
        }
    }

    @Override
    public void setData(List<ZwfInfo> infos) {
        if (!Util.isCollectionEmpty(infos)) {
            // Inserted at the front so these items show before the ones already queued.
            mInfos.addAll(0, infos);
            run();
        }
    }

    @Override
    public void initData(Bundle bundle) {
        mhType = bundle.getInt("bundle_type");
        loadMhMsgList();
    }

    private void run() {
        // Shows the head only when the view isn't showing; otherwise it waits for next.
        if (!mView.isShow()) {
            ZwfInfo info = mInfos.remove(0);
            if (info != null) {
                mView.showData(info);
            }
        }
    }

    private void loadMhMsgList() {
        mHttpTask.startTask(HttpManager.getInstance().mhMsgList(mhType), new Consumer<List<ZwfInfo>>() {
            @Override
            public void accept(List<ZwfInfo> infos) throws Exception {
                // Appended to the end; failed requests are ignored and leave the queue unchanged.
                mInfos.addAll(infos);
                run();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}

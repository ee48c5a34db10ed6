/*
 * Gives the shared dynamic presenter the nearby-feed request, dtList for each page. When a
 * DynamicPulish event arrives, it handles it on the main thread by putting the published info at
 * the top of the list.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicNearbyPresenter extends DynamicNearbyContract.Presenter {


    @Override
    protected Observable createHttpObservable(int pageIndex, int pageSize) {
        return HttpManager.getInstance().dtList(pageIndex, pageSize);
    }

    /**
     * 动态发布后回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicPulish(Event.DynamicPulish pulish) {
        // The item is inserted before showTop is called so the scroll lands on the new first row.
        mView.addItem(pulish.info);
        mView.showTop();
    }


}

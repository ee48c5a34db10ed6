/*
 * Feeds the nearby live list to the shared paging presenter. Requests take only the page and page
 * size, so no arguments are read.
 */
package com.lormerex.ruanruan.ui.home.home.nearby;

import android.os.Bundle;

import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.Observable;

public class NearbyPresenter extends NearbyContract.Presenter {

    @Override
    protected Observable createHttpObservable(int page, int pageSize) {
        return HttpManager.getInstance().nearbyList(page, pageSize);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void itemClick(int position) {

    }
}
